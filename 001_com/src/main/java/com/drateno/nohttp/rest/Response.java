package com.drateno.nohttp.rest;

/**
 * The answer to a request: the HTTP code and body, or the exception that kept it from coming.
 */
public class Response<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /**
     * @return true when the server answered with a 2xx code
     */
    public boolean isSucceed() {
        return exception == null && responseCode / 100 == 2;
    }

    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
