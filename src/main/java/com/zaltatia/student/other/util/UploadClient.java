/*
 * Runs network work on a shared cached thread pool and, for uploads, writes a multipart/form-data
 * POST by hand: each text parameter, then each file stream, then the closing boundary. The
 * response status decides which callback method runs. Every outcome, including an exception, is
 * reported through the callback on the pool thread, never on the caller's thread.
 */
package com.zaltatia.student.other.util;

import android.content.Context;

import com.zaltatia.student.other.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件上传：后台线程中以multipart提交参数和文件，结果在该线程中回调
 */
public final class UploadClient {

    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, so tasks never wait
     * in a queue; AlipayTask also runs here through execute.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void upload(Context context, final String url, final Map params, final Map files,
                              final ResultCallback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new random boundary for each request makes a clash with part content
                    // unlikely.
                    String boundary = UUID.randomUUID().toString();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // Each value is written in its string form, e.g. key "name" with value 5 gives
                    // a part named name whose body is 5.
                    for (Object key : params.keySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
                                + "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
                    }
                    // Each files value must be an InputStream; the key is used as both field name
                    // and filename, and the bytes are sent as octet-stream.
                    for (Object key : files.keySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
                                + "\"; filename=\"" + key + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                                .getBytes("UTF-8"));
                        // copy closes the stream after reading it; a null stream gives an empty
                        // part.
                        copy((InputStream) files.get(key), out);
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The trailing "--" ends the multipart body, and closing the stream completes
                    // the request body before the status is read.
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // For statuses of 400 or more the body is only in the error stream, so reading
                    // it here is what lets onError carry the server's message.
                    copy(code < 400 ? conn.getInputStream() : conn.getErrorStream(), body);
                    conn.disconnect();
                    // Only 200 counts as success; e.g. 201 or 204 reaches onError with that status
                    // and the body.
                    if (code == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess(body.toString("UTF-8"));
                    } else {
                        callback.onError(code, body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // -1 cannot be an HTTP status, so it marks a local failure; String.valueOf
                    // turns a null message into "null". An exception thrown inside onSuccess also
                    // ends up here.
                    callback.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
        if (in == null) return;
        byte[] buffer = new byte[4096];
        int n;
        // The loop ends when read returns -1 at end of stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
