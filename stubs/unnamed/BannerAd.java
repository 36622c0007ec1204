// Stand-in for the ad library's banner: ads are not rebuilt here, so no banner is shown.
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAd {

    public BannerAd(Activity activity, AdConfig config, ViewGroup container) {
    }

    public void load() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
