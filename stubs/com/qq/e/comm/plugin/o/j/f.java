/*
 * Stand-in for part of the Tencent ad SDK, written from the calls of com.qq.e.comm.plugin.y.f: the
 * downloader. d() fetches the URL over HTTP into the file, trying up to the given number of times
 * with the settings' timeouts; on failure b() gives the HTTP status (-1 when there was no answer)
 * and a() the message.
 */
package com.qq.e.comm.plugin.o.j;

import com.qq.e.comm.plugin.o.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class f {
    private final String url;
    private final File file;
    private final int tries;
    private final c_2 settings;
    private int code = -1;
    private String message;

    public f(String url, File file, int tries, c_2 settings) {
        this.url = url;
        this.file = file;
        this.tries = tries;
        this.settings = settings;
    }

    public boolean d() {
        for (int i = 0; i < tries; i++) {
            if (download()) {
                return true;
            }
        }
        return false;
    }

    private boolean download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(settings.b);
            connection.setReadTimeout(settings.c);
            connection.setUseCaches(settings.a);
            code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                message = connection.getResponseMessage();
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            code = -1;
            message = e.toString();
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
