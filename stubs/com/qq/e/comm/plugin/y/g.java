/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: what
 * the callback receives, built with g.b_2: the Movie or Bitmap, whether it came from a cache, and
 * the cache file.
 */
package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

public class g {
    public final Movie movie;
    public final Bitmap bitmap;
    public final boolean cached;
    public final File file;

    private g(b_2 builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        cached = builder.cached;
        file = builder.file;
    }

    public static class b_2 {
        private Movie movie;
        private Bitmap bitmap;
        private boolean cached;
        private File file;

        public b_2 a(Movie movie) {
            this.movie = movie;
            return this;
        }

        public b_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public b_2 a(boolean cached) {
            this.cached = cached;
            return this;
        }

        public b_2 a(File file) {
            this.file = file;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
