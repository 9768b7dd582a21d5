/*
 * Stand-in for part of the Tencent ad SDK: its telemetry. The telemetry server can't be had, so
 * each event is only logged.
 */
package com.qq.e.comm.plugin.i0;

import android.util.Log;

public class v {
    private static final String TAG = "gdt_telemetry";

    public static void a(int eventId, Object ad, int value) {
        Log.d(TAG, eventId + " " + value);
    }

    public static void b(int eventId, Object ad, int code, f extras) {
        Log.d(TAG, eventId + " " + code + " " + extras);
    }
}
