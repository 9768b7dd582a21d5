/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: the
 * image cache folder and a file name per URL.
 */
package com.qq.e.comm.plugin.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class y0 {
    /** A folder in the app's cache dir, which Android gives as java.io.tmpdir. */
    public static File b() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "gdt_img");
        dir.mkdirs();
        return dir;
    }

    /** The same name for the same URL (a name-based UUID, from its MD5). */
    public static String f(String url) {
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
