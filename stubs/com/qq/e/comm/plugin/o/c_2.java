/*
 * Stand-in for part of the Tencent ad SDK (no registry serves it), written from the calls of
 * com.qq.e.comm.plugin.y.f: a download's settings, built with c_2.b_2. a: whether the HTTP cache
 * may be used; b, c: the connect and read timeouts in ms.
 */
package com.qq.e.comm.plugin.o;

public class c_2 {
    public final boolean a;
    public final int b;
    public final int c;

    private c_2(b_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
    }

    public static class b_2 {
        private boolean a;
        private int b;
        private int c;

        public b_2 a(boolean useCaches) {
            a = useCaches;
            return this;
        }

        public b_2 a(int connectTimeout) {
            b = connectTimeout;
            return this;
        }

        public b_2 b(int readTimeout) {
            c = readTimeout;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
