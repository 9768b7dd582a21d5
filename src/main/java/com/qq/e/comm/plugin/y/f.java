/*
 * Loads an image for an ImageView on a worker thread, taking it from a small in-memory bitmap
 * cache, from a file on disk, or by first downloading the url into that file. run() first waits up
 * to 5 s on any download of the same url already in progress, then tries the memory cache, then
 * decodes the file, and downloads only when the file is missing or decodes to nothing. A static
 * map of per-url lock objects is shared by all tasks, so concurrent requests for one url queue
 * behind one download. Results and errors reach the callback either on the running thread or
 * inside a Runnable handed to l0.a, which also updates the view.
 */
package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.cxm.qmxc.mi.R;
import com.qq.e.comm.plugin.i0.v;
import com.qq.e.comm.plugin.n0.j;
import com.qq.e.comm.plugin.util.l0;
import com.qq.e.comm.plugin.util.p;
import com.qq.e.comm.plugin.util.y0;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片下载任务
 */
public final class f implements Runnable {

    //正在下载的url对应的锁
    public static final ConcurrentHashMap<String, Object> i =
            new ConcurrentHashMap<String, Object>();

    //下载请求配置
    public static final com.qq.e.comm.plugin.o.c_2 j = new com.qq.e.comm.plugin.o.c_2.b_2()
            .a(false)
            .a(10 * 1000)
            .b(10 * 1000)
            .a();

    //静态内存缓存
    public static final LruCache<String, SoftReference<Bitmap>> k =
            new LruCache<String, SoftReference<Bitmap>>(5);

    //图片url
    public final String c;
    //目标ImageView
    public final WeakReference<ImageView> d;
    //回调
    public final c_2 e;
    //本地缓存文件
    public final File f_3;
    //仅下载，不解码
    public final boolean g;
    //是否在当前线程回调
    public final boolean h;

    /**
     * The placeholder is applied before the weak reference is taken. The cache file is
     * y0.f(imageUrl) inside y0.b(), so every task for the same url reads and writes the same file.
     */
    public f(String imageUrl, ImageView imageView, c_2 callback,
             boolean preload, boolean syncCallback, Bitmap placeholder) {
        this.c = imageUrl;
        setPlaceholder(imageView, placeholder);
        this.d = new WeakReference<ImageView>(imageView);
        this.e = callback;
        this.f_3 = new File(y0.b(), y0.f(imageUrl));
        this.g = preload;
        this.h = syncCallback;
    }

    @Override
    public void run() {
        waitForRunningDownload();

        // Preload mode skips the memory cache, because it reports no pixels and only needs the
        // file to exist.
        Bitmap cached = g ? null : getCachedBitmap();
        if (!g && cached != null) {
            reportImage(new e(cached), true);
        } else {
            // decodeAndReport(true) returns false only when an existing file decoded to nothing and
            // was deleted, which falls through to a fresh download.
            if (!f_3.exists() || !decodeAndReport(true)) {
                // putIfAbsent returns the lock already there, so concurrent tasks for this url share
                // one lock object while the entry exists.
                Object thisLock = new Object();
                Object runningLock = i.putIfAbsent(c, thisLock);
                if (runningLock != null) thisLock = runningLock;
                synchronized (thisLock) {
                    try {
                        download();
                        // With cached set to false, a file that decodes to nothing is kept and
                        // reported as error 102 instead of being deleted and fetched again.
                        decodeAndReport(false);
                    } catch (com.qq.e.comm.plugin.o.d e) {
                        // The code comes from the exception that download() builds from the
                        // downloader's result.
                        reportError(e.a(), e);
                    } finally {
                        // The entry is removed under the lock before notifyAll, so tasks waiting
                        // in waitForRunningDownload() wake and later tasks skip the wait.
                        i.remove(c);
                        thisLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * When the result goes back on the running thread, the view is not touched here and the
     * callback gets the view as it is. Otherwise the Runnable sets the image first and then calls
     * back, which also covers a synchronous task that has no callback.
     */
    private void reportImage(final e decodedImage, final boolean cached) {
        if (h && e != null) {
            g imageRequest = buildResult(decodedImage, cached);
            ImageView imageView = d.get();
            e.a(c, imageView, imageRequest);
        } else {
            l0.a(new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = d.get();
                    showImage(imageView, decodedImage);
                    if (e != null) {
                        g imageRequest = buildResult(decodedImage, cached);
                        e.a(c, imageView, imageRequest);
                    }
                }
            });
        }
    }

    /**
     * Returns at once when no download of this url is registered. Otherwise it returns on the
     * notifyAll in run()'s finally block or after the 5 s timeout, and an interrupt is swallowed,
     * so the caller then goes on to check the caches.
     */
    private void waitForRunningDownload() {
        Object thisLock = i.get(c);
        if (thisLock != null) {
            synchronized (thisLock) {
                // Re-reading inside the monitor means a task arriving after the download finished
                // sees null or a newer lock and avoids a full 5000 ms wait.
                Object currentLock = i.get(c);
                if (currentLock == thisLock) {
                    try {
                        currentLock.wait(5000);//最多等待5s
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    /**
     * The key is the url plus the two values p.a gives for the view, joined by underscores. For
     * example, url "u" with values 200 and 100 gives "u_200_100", so the same url at another view
     * size misses.
     */
    private String memoryCacheKey() {
        //区分不同ImageView大小的缓存
        p.a_2 size = p.a(d.get(), 0, 0);
        return c + "_" + size.b() + "_" + size.a();
    }

    /**
     * In preload mode an empty e is reported without reading the file. Out-of-memory maps to code
     * 101, and any other decode failure maps to 102.
     */
    private boolean decodeAndReport(boolean cached) {
        if (g) {
            reportImage(new e(), cached);
        } else {
            try {
                e decodedImage = decode();
                if (decodedImage != null) {
                    reportImage(decodedImage, cached);
                } else {
                    if (cached) {
                        f_3.delete();
                        return false;
                    }
                    reportError(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError e) {
                reportError(101, new Exception(e));
            } catch (Exception e) {
                reportError(102, new Exception("DecodeFailed"));
            }
        }

        return true;
    }

    /**
     * A Movie is tried before a Bitmap. Only bitmaps enter the memory cache, so a Movie is decoded
     * from the file on every request.
     */
    private e decode() {
        Movie movie = p.a(f_3);
        if (movie != null) {
            return new e(movie);
        }

        Bitmap bitmap = p.a(f_3, d.get());
        if (bitmap != null) {
            // The LruCache keeps at most 5 entries, counted one per entry, and each is
            // soft-referenced, so the GC may still clear a bitmap that the LRU keeps.
            k.put(memoryCacheKey(), new SoftReference<Bitmap>(bitmap));
            return new e(bitmap);
        }

        return null;
    }

    private void download() throws com.qq.e.comm.plugin.o.d {
        com.qq.e.comm.plugin.o.j.f downloader = new com.qq.e.comm.plugin.o.j.f(c, f_3, 1, j);
        // The event is logged before downloading, with 1 for preload and 0 otherwise. On failure a
        // second event carries the downloader's code and the url under "rs".
        v.a(1402201, null, g ? 1 : 0);
        if (downloader.d()) {
            return;
        }

        com.qq.e.comm.plugin.i0.f extras = new com.qq.e.comm.plugin.i0.f();
        extras.a("rs", c);
        v.b(1402202, null, downloader.b(), extras);
        throw new com.qq.e.comm.plugin.o.d(downloader.b(), downloader.a());
    }

    private void setPlaceholder(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            // The tag under R.xml.gdt_file_path records which url the view currently belongs to.
            // showImage checks it before drawing.
            Object tag = imageView.getTag(R.xml.gdt_file_path);
            if (tag != null && tag.equals(c)) {
                //tag已经指向当前url时跳过bitmap的设置
            } else {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.xml.gdt_file_path, c);
            }
        }
    }

    private void showImage(ImageView imageView, e decodedImage) {
        if (imageView != null) {
            if (decodedImage.c() && imageView instanceof j) {
                ((j) imageView).a(decodedImage.b());
            } else if (decodedImage.a() != null) {
                Object tag = imageView.getTag(R.xml.gdt_file_path);
                // A view that was tagged with another url after this task began keeps its newer
                // image.
                if ((tag != null && tag.equals(c))) {//限制Bitmap加载
                    imageView.setImageBitmap(decodedImage.a());
                }
            }
        }
    }

    /**
     * Uses the same thread choice as reportImage. Without a callback the error is dropped.
     */
    private void reportError(final int errorCode, final Exception ex) {
        if (h && e != null) {
            e.a(c, errorCode, ex);
        } else {
            l0.a(new Runnable() {

                @Override
                public void run() {
                    if (e != null) {
                        e.a(c, errorCode, ex);
                    }
                }
            });
        }
    }

    private Bitmap getCachedBitmap() {
        final String key = memoryCacheKey();
        SoftReference<Bitmap> ref = k.get(key);
        Bitmap cached = ref != null ? ref.get() : null;
        // A cleared soft reference or a recycled bitmap counts as a miss. Its entry is removed so
        // it no longer takes one of the five slots.
        if (cached != null && cached.isRecycled()) {
            cached = null;
        }

        if (cached == null) {
            k.remove(key);
        }

        return cached;
    }

    private g buildResult(e decodedImage, boolean cached) {
        return new g.b_2()
                .a(decodedImage.b())
                .a(decodedImage.a())
                .a(cached)
                .a(f_3)
                .a();
    }

}
