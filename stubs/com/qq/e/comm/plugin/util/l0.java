/*
 * Stand-in for part of the Tencent ad SDK: runs a task on the main thread.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public class l0 {
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
