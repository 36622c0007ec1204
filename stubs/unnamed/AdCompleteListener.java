// Stand-in for the ad library's callback: called when an interstitial is done.
package unnamed;

public interface AdCompleteListener {
    void onComplete();
}
