/*
 * Runs a KTNetRequest end to end on a background executor. perform tells the listeners it started,
 * builds an OkHttp request from the URL, headers, parameters and files, and executes it. It then
 * turns the status and body into a success flag and two models. The parsers run on the worker
 * thread, while each listener notice goes through deliver, which posts it to the main looper or
 * runs it in place. Upload progress comes from ProgressBody, which wraps the built body and counts
 * bytes as OkHttp writes them.
 */
package com.lanvotec.net;

import android.os.Handler;
import android.os.Looper;

import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.sdk.kit.YLog;
import com.lanvotec.util.ThreadPool;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends a request on its executor (the shared pool when it names none) through the SDK's HTTP
 * client. A GET carries its parameters in the query; a POST sends them with its files as
 * multipart form data, except that a POST typed application/octet-stream sends its file as the
 * body and its parameters in the query. The listeners hear start, upload progress and the result,
 * on the main thread unless the request says otherwise.
 */
public class KTNetDefaultDispatcher {
    private static final String TAG = "KTNetDispatcher";
    private static final String OCTET_STREAM = "application/octet-stream";

    public void dispatchRequest(final KTNetRequest request) {
        (request.executor != null ? request.executor : ThreadPool.getExecutor()).execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(final KTNetRequest request) {
        deliver(request, new Runnable() {
            @Override
            public void run() {
                for (KTNetRequestListener listener : request.listeners) {
                    listener.onNetRequestStart(request);
                }
            }
        });
        KTNetResponse response;
        try {
            // The call is stored before the cancelled check, so a cancel() on another thread
            // either sees the call and cancels it or has already set the flag checked here; either
            // way the call is cancelled.
            request.call = Yodo1HttpManage.getInstance().newCall(build(request));
            if (request.cancelled) {
                request.call.cancel();
            }
            // try-with-resources closes the response and frees its connection once the body has
            // been read.
            try (Response answer = request.call.execute()) {
                response = new KTNetResponse(answer.code(), answer.body() == null ? null : answer.body().bytes());
            }
        } catch (IOException e) {
            YLog.d(TAG, request.url + ": " + e);
            response = new KTNetResponse(-1, null);
        }
        // Without a MIME parser, the raw bytes are passed on as the parsed body.
        Object mime = request.mimeParser == null ? response.body : request.mimeParser.parse(response.body);
        final boolean success;
        final Object successModel;
        final Object failureModel;
        if (request.modelParser == null) {
            // For example, a 404 gives success false with the body as failureModel, and -1 fails
            // the same way.
            success = response.statusCode >= 200 && response.statusCode < 300;
            successModel = success ? mime : null;
            failureModel = success ? null : mime;
        } else {
            // The status gate keeps a failed exchange (-1) away from checkSuccess.
            success = response.statusCode > 0 && request.modelParser.checkSuccess(request, response, mime);
            successModel = success ? request.modelParser.parseSuccessModel(request, response, mime) : null;
            failureModel = success ? null : request.modelParser.parseFailureModel(request, response, mime);
        }
        deliver(request, new Runnable() {
            @Override
            public void run() {
                for (KTNetRequestListener listener : request.listeners) {
                    listener.onNetRequestComplete(request, success, successModel, failureModel);
                }
            }
        });
    }

    private Request build(final KTNetRequest request) {
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Example: a POST typed application/octet-stream with parameter a=1 and one file goes out
        // as url?a=1, with the file's bytes as the whole body.
        boolean rawBody = OCTET_STREAM.equals(request.contentType);
        if (request.httpMethod != KTNetRequest.HTTP_POST || rawBody) {
            for (Map.Entry<String, Object> parameter : request.parameters.entrySet()) {
                url.addQueryParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
        }
        builder.url(url.build());
        // Any method other than POST is sent as GET.
        if (request.httpMethod != KTNetRequest.HTTP_POST) {
            return builder.get().build();
        }
        RequestBody body;
        if (rawBody) {
            // Only the first file in insertion order is sent, and with no files the body is empty.
            byte[] data = request.files.isEmpty() ? new byte[0] : request.files.values().iterator().next();
            body = RequestBody.create(MediaType.get(OCTET_STREAM), data);
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> parameter : request.parameters.entrySet()) {
                multipart.addFormDataPart(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                // A file added with null data is left out, and each part uses its name as both the
                // field name and the file name.
                if (file.getValue() != null) {
                    multipart.addFormDataPart(file.getKey(), file.getKey(), RequestBody.create(MediaType.get(OCTET_STREAM), file.getValue()));
                }
            }
            body = multipart.build();
        }
        return builder.post(new ProgressBody(request, body)).build();
    }

    /**
     * With main-thread dispatch the runnable is posted and runs later, so perform does not wait
     * for the listeners.
     */
    private void deliver(KTNetRequest request, Runnable runnable) {
        if (request.dispatchResponseInMainThread) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    /** A body that tells the request's listeners how much of it is sent. */
    private class ProgressBody extends RequestBody {
        private final KTNetRequest request;
        private final RequestBody body;

        ProgressBody(KTNetRequest request, RequestBody body) {
            this.request = request;
            this.body = body;
        }

        /**
         * Delegating the type and length leaves the wrapped body's headers unchanged.
         */
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final int total = (int) contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private int sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Each chunk is reported after it reaches the real sink; now is copied because
                    // sent keeps changing before a posted runnable runs.
                    super.write(source, byteCount);
                    sent += (int) byteCount;
                    final int now = sent;
                    final int increased = (int) byteCount;
                    deliver(request, new Runnable() {
                        @Override
                        public void run() {
                            for (KTNetRequestListener listener : request.listeners) {
                                listener.onNetRequestProgress(request, now, total, increased, now);
                            }
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The buffer holds written bytes until it is flushed; without this, the tail of the
            // body would not reach OkHttp's sink.
            counting.flush();
        }
    }
}
