package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its url and method, and either form parameters or a body of its own.
 */
public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String body;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * A form parameter: in the query of a GET, in the form body of a POST.
     */
    public void add(String key, String value) {
        params.put(key, value);
    }

    /**
     * A body that replaces the form parameters of a POST.
     */
    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public String url() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getDefineRequestBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
