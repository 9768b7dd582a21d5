/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: a
 * view's size, and image decoding. A file that does not decode gives null.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class p {

    /** A view's size: b() the width, a() the height. */
    public static class a_2 {
        private final int width;
        private final int height;

        a_2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int a() {
            return height;
        }

        public int b() {
            return width;
        }
    }

    /** The view's laid-out size, or the given one where the view has none. */
    public static a_2 a(ImageView view, int width, int height) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new a_2(view.getWidth(), view.getHeight());
        }
        return new a_2(width, height);
    }

    /** A GIF file as a Movie; null for any other file. */
    public static Movie a(File file) {
        byte[] header = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(header) != 4 || !new String(header, "US-ASCII").equals("GIF8")) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return Movie.decodeFile(file.getPath());
    }

    /** The file as a Bitmap, halved while it stays at least the view's size. */
    public static Bitmap a(File file, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        a_2 size = a(view, 0, 0);
        options.inSampleSize = 1;
        while (size.b() > 0 && options.outWidth / (options.inSampleSize * 2) >= size.b()
                && options.outHeight / (options.inSampleSize * 2) >= size.a()) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
