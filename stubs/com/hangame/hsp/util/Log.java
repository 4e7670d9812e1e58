// Stand-in for the HSP game platform (the host program that loads the login plug-ins): its log, written to
// Android's.
package com.hangame.hsp.util;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }
}
