// Stand-in for the ad library's interstitial: ads are not rebuilt here, so no ad is shown and
// show() reports completion at once.
package unnamed;

import android.app.Activity;

public class InterstitialAdHelper {

    public InterstitialAdHelper(Activity activity, AdConfig config) {
    }

    public void load() {
    }

    public void show(AdCompleteListener listener) {
        listener.onComplete();
    }

    public void destroy() {
    }
}
