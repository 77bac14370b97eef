package com.lanvotec.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/**
 * One HTTP request: its URL, method, parameters, files and headers, the parsers that read its
 * answer and the listeners that hear it. KTNetDefaultDispatcher sends it.
 */
public class KTNetRequest {
    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;
    /** Tags start above the small numbers that callers use as codes of their own. */
    private static final AtomicInteger nextTag = new AtomicInteger(1000);

    private final int tag = nextTag.incrementAndGet();
    String url;
    int httpMethod = HTTP_GET;
    String contentType;
    boolean dispatchResponseInMainThread = true;
    final Map<String, Object> parameters = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<KTNetRequestListener> listeners = new ArrayList<>();
    Executor executor;
    KTNetJSONParser mimeParser;
    KTNetModelParser modelParser;
    volatile boolean cancelled;
    volatile Call call;

    public int getTag() {
        return tag;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDispatchResponseInMainThread(boolean inMainThread) {
        this.dispatchResponseInMainThread = inMainThread;
    }

    public void setExecuteService(Executor executor) {
        this.executor = executor;
    }

    public void setMIMEDataParser(KTNetJSONParser parser) {
        this.mimeParser = parser;
    }

    public void setModelParser(KTNetModelParser parser) {
        this.modelParser = parser;
    }

    public void addListener(KTNetRequestListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public Collection<String> getParameterNames() {
        return parameters.keySet();
    }

    public void addFile(String name, byte[] data) {
        files.put(name, data);
    }

    /**
     * @return the names of the files added, or null when there are none
     */
    public Set<String> getFileNames() {
        return files.isEmpty() ? null : files.keySet();
    }

    public void addHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Stops the request; its listeners hear it complete without success.
     */
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public String toString() {
        return "KTNetRequest#" + tag + " " + (httpMethod == HTTP_POST ? "POST " : "GET ") + url;
    }
}
