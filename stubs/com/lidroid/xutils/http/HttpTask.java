// Part of the xUtils stand-in: sends one request with HttpURLConnection on a background thread and
// reports start, progress and the result or failure on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.e.c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpTask {
    private static final String TAG = "HttpTask";
    /**
     * Threads are made as needed with no limit, where xUtils runs requests on a fixed pool of
     * three.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "xutils-http");
        thread.setDaemon(true);
        return thread;
    });

    public interface Callback<T> {
        void start();

        void loading(long total, long current);

        void success(T result);

        void failure(String msg);
    }

    private HttpTask() {
    }

    /** Sends the request; the body comes back as text. */
    public static void send(String method, String url, RequestParams params, int timeout, Callback<String> callback) {
        execute(method, url, params, timeout, null, new AtomicBoolean(), callback);
    }

    /**
     * Sends the request and writes the body to target, reporting progress. Once cancelled is set,
     * the transfer ends, the partial file is deleted and no further callback comes.
     */
    public static void download(String method, String url, File target, int timeout, AtomicBoolean cancelled,
            Callback<File> callback) {
        execute(method, url, null, timeout, target, cancelled, callback);
    }

    @SuppressWarnings("unchecked")
    private static void execute(final String method, final String url, final RequestParams params, final int timeout,
            final File target, final AtomicBoolean cancelled, final Callback<?> callback) {
        final Handler main = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (!cancelled.get()) {
                    super.dispatchMessage(msg);
                }
            }
        };
        main.post(callback::start);
        EXECUTOR.execute(() -> {
            if (c.b) {
                Log.d(TAG, method + " " + url.split("\\?")[0]);
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method);
                if (params != null && !"GET".equals(method)) {
                    writeBody(conn, params);
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(main, callback, code + " " + conn.getResponseMessage());
                    return;
                }
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream()) {
                    if (target == null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // No handler is passed, so a text response gets no loading callbacks,
                        // unlike xUtils, which reports progress for text too.
                        copy(in, out, total, null, null, null);
                        final String text = new String(out.toByteArray(), charsetOf(conn.getContentType()));
                        main.post(() -> ((Callback<String>) callback).success(text));
                    } else {
                        File parent = target.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        try (OutputStream out = new FileOutputStream(target)) {
                            copy(in, out, total, main, cancelled, callback);
                        } catch (IOException e) {
                            target.delete();
                            throw e;
                        }
                        main.post(() -> ((Callback<File>) callback).success(target));
                    }
                }
            } catch (IOException | RuntimeException e) {
                fail(main, callback, e.getMessage() != null ? e.getMessage() : e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private static void fail(Handler main, final Callback<?> callback, final String msg) {
        if (c.c) {
            Log.e(TAG, msg);
        }
        main.post(() -> callback.failure(msg));
    }

    /** Copies the body; with a handler, reports progress once per percent when the length is known. */
    private static void copy(InputStream in, OutputStream out, final long total, Handler main, AtomicBoolean cancelled,
            final Callback<?> callback) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        long lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (cancelled != null && cancelled.get()) {
                throw new IOException("cancelled");
            }
            out.write(buffer, 0, n);
            current += n;
            // Progress is posted at each new whole percent and only when the length is known,
            // where xUtils paces updates by a time interval.
            if (main != null && total > 0 && current * 100 / total != lastPercent) {
                lastPercent = current * 100 / total;
                final long done = current;
                main.post(() -> callback.loading(total, done));
            }
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    /** Form fields go url-encoded; with a file, the fields and the file go as multipart/form-data. */
    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        conn.setDoOutput(true);
        if (params.files.isEmpty()) {
            StringBuilder body = new StringBuilder();
            for (String[] field : params.fields) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field[0] == null ? "" : field[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return;
        }
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (String[] field : params.fields) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                        + "\"\r\n\r\n" + (field[1] == null ? "" : field[1]) + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : params.files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file.getValue())) {
                    copy(in, out, -1, null, null, null);
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }
}
