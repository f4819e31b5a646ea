// Stand-in for the build constants of the maker's ad library sollebex.nikunj.nikads.
package sollebex.nikunj.nikads;

public final class BuildConfig {
    /** Interstitial placement ids; none are real here. */
    public static final String[] facebook_interstial = {"YOUR_PLACEMENT_ID"};
}
