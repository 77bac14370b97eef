package com.lanvotec.net;

/**
 * A response as it came: the HTTP status (-1 when no answer came) and the body.
 */
public class KTNetResponse {
    public final int statusCode;
    public final byte[] body;

    public KTNetResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        return "KTNetResponse{status=" + statusCode + ", bytes=" + (body == null ? 0 : body.length) + "}";
    }
}
