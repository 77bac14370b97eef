/*
 * Factory for string requests: a bare url gives a GET, otherwise the caller picks the method.
 */
package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;

/**
 * Makes the requests that Yodo1HttpManage.connect sends.
 */
public class NoHttp {

    public static Request<String> createStringRequest(String url) {
        return createStringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }
}
