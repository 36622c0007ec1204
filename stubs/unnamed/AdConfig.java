// Stand-in for the ad library's configuration: ads are not rebuilt here, the ids are only held.
package unnamed;

public class AdConfig {
    public String googleId;
    public String facebookId;
    public String secondaryId;
    public String tertiaryId;
    public boolean testMode;
}
