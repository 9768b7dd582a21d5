/*
 * Checks the image task f end to end against a loopback HttpServer that is made fresh for each
 * test. Each task runs on its own worker thread, and then the main looper is drained so anything
 * the task posted there runs before the asserts. Callback records which of its two a methods was
 * called, with their arguments and the calling thread; the thread tells a result posted to the
 * main thread from one given on the worker. The cases are a full download with decode, display and
 * a second task answered from the cached file; HTTP and decode failures with their codes; and a
 * preload that only writes the file.
 */
package com.qq.e.comm.plugin.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The image download task against a loopback HTTP server: /img.png is an image, /bad is not, any
 * other path is a 404.
 */
@RunWith(RobolectricTestRunner.class)
public class fTest {
    private HttpServer server;
    /**
     * Counts every request the server gets in a test; the cache test needs it to stay at 1.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG encoded in memory once per test and served for /img.png.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/img.png") ? png.toByteArray() : "not an image".getBytes();
            // /bad answers 200 with plain text, so its download succeeds and only decoding fails;
            // every other path gets a 404 with that same body.
            exchange.sendResponseHeaders(path.equals("/img.png") || path.equals("/bad") ? 200 : 404, body.length);
            // Closing the response body finishes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** A new URL each time, so no file cached by an earlier run is found. */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path + "?" + System.nanoTime();
    }

    private static class Callback implements c_2 {
        String url;
        ImageView view;
        g result;
        int errorCode;
        Thread thread;

        /**
         * Success: keeps the URL, the view and the result.
         */
        @Override
        public void a(String url, ImageView imageView, g result) {
            this.url = url;
            this.view = imageView;
            this.result = result;
            thread = Thread.currentThread();
        }

        /**
         * Failure: keeps the URL and the code; the exception is not kept.
         */
        @Override
        public void a(String url, int errorCode, Exception e) {
            this.url = url;
            this.errorCode = errorCode;
            thread = Thread.currentThread();
        }
    }

    /** Runs the task on a worker thread, as its callers do, then lets the main thread run what it posted. */
    private static Thread run(f task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        worker.join();
        // Callbacks posted to the main looper run only once it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return worker;
    }

    private static ImageView view() {
        return new ImageView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadsDecodesShowsAndReportsThenServesTheCache() throws Exception {
        String url = url("/img.png");
        ImageView view = view();
        Callback callback = new Callback();
        // The fourth argument is true only in the preload test, and the fifth only for the cached
        // run below.
        f task = new f(url, view, callback, false, false, null);
        run(task);
        // The success callback arrives on the main thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), callback.thread);
        assertEquals(url, callback.url);
        assertSame(view, callback.view);
        assertTrue(task.f_3.exists());
        assertNotNull(callback.result.bitmap);
        assertSame(callback.result.bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());

        // Same URL as the first run, so the file it wrote is there to be found.
        Callback again = new Callback();
        Thread worker = run(new f(url, view(), again, false, true, null));
        // This result comes on the worker itself rather than through the main looper, and the
        // server saw no second request.
        assertSame(worker, again.thread);
        assertTrue(again.result.cached);
        assertEquals(1, requests.get());
    }

    @Test
    public void failedDownloadAndBadFileReportTheirCodes() throws Exception {
        Callback missing = new Callback();
        run(new f(url("/missing"), view(), missing, false, false, null));
        // The HTTP status, 404, comes back as the error code, again on the main thread.
        assertEquals(404, missing.errorCode);
        assertSame(Looper.getMainLooper().getThread(), missing.thread);

        // Robolectric's legacy graphics makes a bitmap of any data unless told not to.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Callback bad = new Callback();
        run(new f(url("/bad"), view(), bad, false, false, null));
        // A 200 response whose body does not decode reports 102 rather than an HTTP status.
        assertEquals(102, bad.errorCode);
    }

    @Test
    public void preloadOnlyDownloads() throws Exception {
        ImageView view = view();
        Callback callback = new Callback();
        f task = new f(url("/img.png"), view, callback, true, false, null);
        run(task);
        assertTrue(task.f_3.exists());
        // The file is written, but no bitmap is made and none is put on the view.
        assertNull(callback.result.bitmap);
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
