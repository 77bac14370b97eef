/*
 * Sends uploads as HTTP requests through the KTNet request library and passes every request event
 * on to a caller's ResponseHandler. post copies an HttpEntity into memory and sends it as one
 * "content" file part. postMul sends a file's bytes as a "file" part together with form
 * parameters. Both rewrite the URL host with a DNS answer first, run on one static thread pool,
 * and judge replies with the same JSON success rule. Cancellation is polled from the
 * CancellationHandler whenever a progress report arrives.
 */
package com.elmetia.qiniu.android.elmetia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvotec.net.KTNetDefaultDispatcher;
import com.lanvotec.net.KTNetJSONParser;
import com.lanvotec.net.KTNetModelParser;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.lanvotec.net.KTNetResponse;
import com.elmetia.qiniu.android.http.CancellationHandler;
import com.elmetia.qiniu.android.http.PostArgs;
import com.elmetia.qiniu.android.http.Proxy;
import com.elmetia.qiniu.android.http.ResponseHandler;
import com.qiniu.android.dns.DnsManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Each instance holds its own DNS manager and settings, but all instances share the single
 * executor built by getExecutor.
 */
public class QiniuHttpClient {
    /**
     * Pool sizing for getExecutor: two core threads take work first, and a third thread is added
     * only once QUEUE_SIZE tasks are already waiting. Idle threads end after THREAD_ALIVE_TIME
     * seconds.
     */
    private static final int THREAD_ALIVE_TIME = 15;
    private static final int CORE_THREADS = 2;
    private static final int MAX_THREADS = 3;
    private static final int QUEUE_SIZE = 50;

    private int connectTimeout;
    private int responseTimeout;
    private Proxy mProxy;
    /**
     * When this is null, applyDns returns URLs unchanged. There is no setter, so callers assign
     * the field directly.
     */
    public DnsManager dnsManager;
    private String userAgent;

    /**
     * Built lazily by getExecutor and shared by every instance of this class.
     */
    private static ThreadPoolExecutor sExecutor;

    /**
     * Replaces the first occurrence of the URL's host text with the first address dnsManager
     * returns, and keeps the scheme, port, path and query. For example, if an 11-character host is
     * found at index 7, the result is the first 7 characters, then ips[0], then everything from
     * index 18 on. With a null or empty answer the URL is kept.
     */
    private String applyDns(String url) {
        if (dnsManager != null) {
            // a URL that cannot be parsed or resolved is returned unchanged
            try {
                String host = new URL(url).getHost();
                String[] ips = dnsManager.query(host);
                if (ips != null && ips.length > 0) {
                    int at = url.indexOf(host);
                    url = url.substring(0, at) + ips[0] + url.substring(at + host.length());
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
        }
        return url;
    }

    @SuppressLint("NewApi")
    public static synchronized ThreadPoolExecutor getExecutor() {
        // Creation happens inside a synchronized static method, so concurrent first calls still
        // build only one pool.
        if (sExecutor == null) {
            // Under the default abort policy, a task submitted while three threads are busy and 50
            // tasks wait is rejected with RejectedExecutionException.
            sExecutor = new ThreadPoolExecutor(CORE_THREADS, MAX_THREADS,
                    THREAD_ALIVE_TIME, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(QUEUE_SIZE));

            // allowCoreThreadTimeOut exists only from API level 9. On older systems the two core
            // threads stay alive while idle; on newer ones every thread ends after 15 idle
            // seconds.
            if (android.os.Build.VERSION.SDK_INT > 8) {
                sExecutor.allowCoreThreadTimeOut(true);
            }

            // Every pool thread gets the same name, so upload threads are easy to find in a thread
            // dump but cannot be told apart from one another.
            sExecutor.setThreadFactory(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "ElmeTia-Video-Upload");
                }
            });
        }
        return sExecutor;
    }

    /**
     * Builds a new parser for each request. A reply counts as a success only when the JSON parser
     * produced a JSONObject whose "error" field is missing or empty, since optString gives "" for
     * a missing key. Success and failure both produce a two-element array of {parsed model,
     * response}, so readers take data[0] and data[1] either way.
     */
    private KTNetModelParser netModelParser() {
        return new KTNetModelParser() {


            @Override
            public boolean checkSuccess(KTNetRequest request, KTNetResponse response, Object mimeModel) {
                return mimeModel != null && mimeModel instanceof JSONObject && TextUtils.isEmpty(((JSONObject) mimeModel).optString("error"));
            }

            @Override
            public Object parseSuccessModel(KTNetRequest request, KTNetResponse response, Object mimeModel) {
                return new Object[]{mimeModel, response};
            }

            @Override
            public Object parseFailureModel(KTNetRequest request, KTNetResponse response, Object mimeModel) {
                return new Object[]{mimeModel, response};
            }
        };
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks and returns the bytes. If the file
     * cannot be opened or read, it prints the stack trace and returns null. An empty file gives an
     * empty array.
     */
    public byte[] getBytes(File file) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
            int bytesRead;
            byte[] buffer = new byte[8192];
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            input.close();
            output.close();
            return output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // On the success path the stream is already closed, and closing a FileInputStream a
            // second time does nothing.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds and dispatches one request. Headers are copied in array order, and a null array adds
     * none. The body type is always application/octet-stream, whatever contentType holds. A null
     * entity sends no file part.
     */
    public void post(Context context, String url, Header[] headers,
                     HttpEntity entity, String contentType, final ResponseHandler responseHandler,
                     final CancellationHandler cancellationHandler) {
        final KTNetRequest request = new KTNetRequest();
        request.setDispatchResponseInMainThread(false);
        request.setHttpMethod(1);
        request.setMIMEDataParser(KTNetJSONParser.getInstance());
        // The request is given the shared pool from getExecutor, so uploads from all instances
        // compete for its three threads at most.
        request.setExecuteService(getExecutor());
        request.setModelParser(netModelParser());
        if (headers != null) {
            for (Header header : headers) {
                request.addHttpHeader(header.getName(), header.getValue());
            }
        }
        request.setContentType("application/octet-stream");
        request.setURL(applyDns(url));

        // The entity is copied fully into memory. An empty entity gives an empty "content" part.
        // If reading throws, the error is logged, the handler hears a failure as for no answer,
        // and the request is not sent.
        if (entity != null) {
            InputStream is = null;
            try {
                is = entity.getContent();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] bytes = new byte[8192];
                int n;
                while ((n = is.read(bytes, 0, bytes.length)) > 0) {
                    output.write(bytes, 0, n);
                }
                request.addFile("content", output.toByteArray());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                responseHandler.onNetRequestComplete(request, false, null, new Object[]{null, new KTNetResponse(-1, null)});
                return;
            } catch (IOException e) {
                e.printStackTrace();
                responseHandler.onNetRequestComplete(request, false, null, new Object[]{null, new KTNetResponse(-1, null)});
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // The adapter passes start, progress and completion on to responseHandler unchanged.
        // Cancellation is checked only inside the progress callback, so a cancel is noticed only
        // when the next progress report arrives.
        request.addListener(new KTNetRequestAdapter() {
                                @Override
                                public void onNetRequestComplete(
                                        KTNetRequest request, boolean success,
                                        Object error, Object data) {
                                    responseHandler.onNetRequestComplete(request, success, error,
                                            data);
                                }

                                @Override
                                public void onNetRequestProgress(
                                        KTNetRequest request, int sent,
                                        int total, int increased,
                                        int increasedTotal) {
                                    responseHandler.onNetRequestProgress(request, sent, total,
                                            increased, increasedTotal);
                                    // This check runs after forwarding, so the handler still sees
                                    // the progress report during which the cancel is noticed.
                                    if (cancellationHandler.isCancelled()) {
                                        request.cancel();
                                    }
                                }

                                @Override
                                public void onNetRequestStart(KTNetRequest request) {
                                    responseHandler.onNetRequestStart(request);
                                }
                            }
        );
        // A new dispatcher is made for each call and receives the fully configured request, so the
        // body and listener must be set before this line.
        new KTNetDefaultDispatcher().dispatchRequest(request);

    }

    /**
     * Uses the same request setup as post, but with multipart/form-data. The whole file is read
     * into memory through getBytes and sent as a part named "file". Each entry of args.params is
     * added as a form parameter, in the map's iteration order.
     */
    public void postMul(Context context, String url, Header[] headers,
                        PostArgs args, String contentType,
                        final ResponseHandler responseHandler,
                        final CancellationHandler cancellationHandler) {
        final KTNetRequest request = new KTNetRequest();
        request.setDispatchResponseInMainThread(false);
        request.setHttpMethod(1);
        request.setMIMEDataParser(KTNetJSONParser.getInstance());
        request.setExecuteService(getExecutor());
        request.setModelParser(netModelParser());

        if (headers != null) {
            for (Header header : headers) {
                request.addHttpHeader(header.getName(), header.getValue());
            }
        }
        request.setContentType("multipart/form-data");
        request.setURL(applyDns(url));
        // data is null when getBytes cannot open or read the file, and it is passed on to addFile
        // as it is.
        byte[] data = getBytes(args.file);
        request.addFile("file", data);
        for (Map.Entry<String, String> entry : args.params.entrySet()) {
            request.addParameter(entry.getKey(), entry.getValue());
        }
        request.addListener(new KTNetRequestAdapter() {
                                @Override
                                public void onNetRequestComplete(
                                        KTNetRequest request, boolean success,
                                        Object error, Object data) {
                                    responseHandler.onNetRequestComplete(request, success, error,
                                            data);
                                }

                                @Override
                                public void onNetRequestProgress(
                                        KTNetRequest request, int sent,
                                        int total, int increased,
                                        int increasedTotal) {
                                    responseHandler.onNetRequestProgress(request, sent, total,
                                            increased, increasedTotal);
                                    if (cancellationHandler.isCancelled()) {
                                        request.cancel();
                                    }
                                }

                                @Override
                                public void onNetRequestStart(KTNetRequest request) {
                                    responseHandler.onNetRequestStart(request);
                                }
                            }
        );
        new KTNetDefaultDispatcher().dispatchRequest(request);
    }


    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public void setProxy(Proxy proxy) {
        this.mProxy = proxy;
    }

    public void setResponseTimeout(int timeout) {
        this.responseTimeout = timeout;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


}
