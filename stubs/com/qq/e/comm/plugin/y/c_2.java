/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: the
 * image task's callback, for a shown image and for an error code.
 */
package com.qq.e.comm.plugin.y;

import android.widget.ImageView;

public interface c_2 {
    void a(String url, ImageView imageView, g result);

    void a(String url, int errorCode, Exception e);
}
