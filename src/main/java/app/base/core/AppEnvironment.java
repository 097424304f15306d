package app.base.core;

/**
 * Process-wide environment flags, read through {@code AppEnvironment.Companion} as Kotlin
 * callers would.
 */
public final class AppEnvironment {

    public static final Companion Companion = new Companion();

    /**
     * Volatile, so a change made through setTestMode is seen by ads code on any thread; false
     * until set.
     */
    private static volatile boolean testMode = false;

    private AppEnvironment() {}

    public static final class Companion {
        private Companion() {}

        /**
         * True when the ads should use the networks' test units; set from the debug option at
         * AdsManager.initialize.
         */
        public boolean isTestMode() {
            return testMode;
        }

        public void setTestMode(boolean testMode) {
            AppEnvironment.testMode = testMode;
        }
    }
}
