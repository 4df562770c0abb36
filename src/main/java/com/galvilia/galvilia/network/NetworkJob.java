/*
 * execute queues this job with the BackgroundJobManager singleton and returns; run builds the URL
 * or POST body from the NetworkRequest parameters, sends it through HttpURLConnection, classifies
 * the reply and hands each result it produces to deliver. deliver is the one route to the client,
 * posting the chosen callback to the main looper tagged with the request code.
 */
package com.galvilia.galvilia.network;

import android.os.Handler;
import android.os.Looper;

import com.galvilia.galvilia.threading.BackgroundJob;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.threading.BackgroundJobManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a NetworkRequest on the BackgroundJobManager's pool and reports the outcome to the client
 * on the main thread: complete (2xx with a body), error (I/O failure or other status) or abort
 * (the worker was interrupted).
 */
public class NetworkJob extends BackgroundJob {

    /**
     * 30 seconds, applied separately to connecting and to each read wait.
     */
    private static final int TIMEOUT_MS = 30000;
    private static final String CHARSET = "UTF-8";

    private static final int COMPLETE = 0;
    private static final int ERROR = 1;
    private static final int ABORT = 2;

    private final BackgroundJobClient client;
    private final NetworkRequest request;

    public NetworkJob(BackgroundJobClient client, NetworkRequest request) {
        this.client = client;
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        BackgroundJobManager.getInstance().submitJob(this);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            String query = encode(request.getParameters());
            String url = request.getUrl();
            boolean post = request.getMethodType() == NetworkRequest.MethodType.POST;
            // For non-POST requests the parameters go in the URL: "/list" with {q: "a b"} becomes
            // "/list?q=a+b", and a URL already holding "?" gets "&q=a+b" instead; an empty query
            // leaves the URL untouched.
            if (!post && query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethodType().name());
            if (post) {
                // The body is encoded before streaming mode is set because
                // setFixedLengthStreamingMode needs its exact byte length; URL-encoded text is
                // ASCII, so the byte count equals the character count.
                byte[] body = query.getBytes(CHARSET);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        request.getContentType().getMimeType() + "; charset=" + CHARSET);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                String body = read(connection.getInputStream());
                // An empty 2xx body counts as an error; e.g. a 204 reply reaches
                // onBackgroundJobError with an empty NetworkResponse.
                if (body.length() > 0) {
                    deliver(COMPLETE, new NetworkResponse(body));
                } else {
                    deliver(ERROR, new NetworkResponse(body));
                }
            } else {
                // getErrorStream can be null when there is no body; read turns that into "", so
                // the client still gets a NetworkResponse here.
                deliver(ERROR, new NetworkResponse(read(connection.getErrorStream())));
            }
        } catch (SocketTimeoutException e) {
            deliver(ERROR, e);
        } catch (InterruptedIOException e) {
            deliver(ABORT, e);
        } catch (IOException e) {
            deliver(ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(final int outcome, final Object result) {
        // Checked once on the worker thread before posting; when false, no callback is scheduled
        // at all.
        if (!client.needResponse()) {
            return;
        }
        final int jobId = request.getRequestCode();
        // Posting to the main looper puts every client callback on the main thread, whatever
        // thread run used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == COMPLETE) {
                    client.onBackgroundJobComplete(jobId, result);
                } else if (outcome == ABORT) {
                    client.onBackgroundJobAbort(jobId, result);
                } else {
                    client.onBackgroundJobError(jobId, result);
                }
            }
        });
    }

    private static String encode(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), CHARSET));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are collected in 8 KiB chunks and decoded only at the end, so a multi-byte UTF-8
        // character split across two chunks still decodes correctly.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(CHARSET);
    }
}
