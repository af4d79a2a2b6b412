package x3;

/** Stand-in for Firebase Remote Config's settings; the stand-in uses none. */
public final class i_2 {
    private i_2() {}

    /** The settings' builder. */
    public static final class b_2 {
        /** Builds the settings. */
        public i_2 c() {
            return new i_2();
        }
    }
}
