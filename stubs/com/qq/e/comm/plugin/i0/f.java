/*
 * Stand-in for part of the Tencent ad SDK: the extras of a telemetry event.
 */
package com.qq.e.comm.plugin.i0;

import java.util.LinkedHashMap;

public class f extends LinkedHashMap<String, String> {
    public void a(String key, String value) {
        put(key, value);
    }
}
