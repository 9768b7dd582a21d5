/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: a
 * decoded image, a Bitmap or a GIF Movie, or nothing after a preload.
 */
package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;

public class e {
    private final Bitmap bitmap;
    private final Movie movie;

    public e() {
        this(null, null);
    }

    public e(Bitmap bitmap) {
        this(bitmap, null);
    }

    public e(Movie movie) {
        this(null, movie);
    }

    private e(Bitmap bitmap, Movie movie) {
        this.bitmap = bitmap;
        this.movie = movie;
    }

    public Bitmap a() {
        return bitmap;
    }

    public Movie b() {
        return movie;
    }

    public boolean c() {
        return movie != null;
    }
}
