// Stand-in for Tencent's LiteAV live SDK: the served AAR's classes fail the JVM's bytecode verifier
// and its native libraries are Android-only, so it can't load under Robolectric. The app only
// switches its console log on.
package com.tencent.rtmp;

public class TXLiveBase {
    private static boolean consoleEnabled;

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }
}
