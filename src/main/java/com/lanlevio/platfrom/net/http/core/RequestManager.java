/*
 * Runs HTTP requests on pooled worker threads and delivers results through the main looper:
 * executeRequest hands the work to the pool, send writes the body and reads the reply, and deliver
 * parses it for a JSON callback. Every outcome, success or failure, reaches its callback as a
 * runnable posted to the main thread, so callback code never runs on a worker.
 */
package com.lanlevio.platfrom.net.http.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request's JSON body off the main thread and runs its callback on the main thread.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    /**
     * Applied to both connecting and reading, so a stalled server fails the request after 15
     * seconds at either stage.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * A cached pool makes a new thread when all are busy and reuses idle ones, so requests run
     * concurrently with no queue limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    public static RequestManager getInstance() {
        return instance;
    }

    public void executeRequest(final Request request) {
        executor.execute(() -> {
            try {
                String body = send(request);
                // The JSON callback wins when both are set; with neither, the reply is read and
                // dropped.
                if (request.josnCallback != null) {
                    deliver(request.josnCallback, body);
                } else if (request.stringCallback != null) {
                    onMainThread(() -> request.stringCallback.onSuccess(body));
                }
            } catch (IOException | JsonParseException e) {
                if (request.josnCallback != null) {
                    onMainThread(() -> request.josnCallback.onFailure(e));
                } else if (request.stringCallback != null) {
                    onMainThread(() -> request.stringCallback.onFailure(e));
                }
            }
        });
    }

    private <T> void deliver(final JosnCallback<T> callback, String body) throws IOException {
        // Parsing happens on the worker thread; only the finished object crosses to the main
        // thread.
        final T result = gson.fromJson(body, callback.getType());
        // Gson returns null for an empty body, which is turned into a failure instead of a null
        // result.
        if (result == null) {
            throw new IOException("Empty reply");
        }
        onMainThread(() -> callback.onSuccess(result));
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.requestType.name());
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.params.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Integer division groups codes by hundred: 200 and 204 pass, while 301, 404 or 500
            // throw and reach onFailure.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + request.url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
