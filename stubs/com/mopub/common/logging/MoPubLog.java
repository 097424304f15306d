// Stand-in for MoPub's log settings.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG,
        INFO
    }
}
