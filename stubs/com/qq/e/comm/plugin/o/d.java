/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: a
 * failed download, with the downloader's code.
 */
package com.qq.e.comm.plugin.o;

public class d extends Exception {
    private final int a;

    public d(int code, String message) {
        super(message);
        a = code;
    }

    public int a() {
        return a;
    }
}
