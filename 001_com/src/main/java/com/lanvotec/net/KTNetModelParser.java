package com.lanvotec.net;

/**
 * Turns a parsed response body (the MIME object) into the request's result.
 */
public interface KTNetModelParser {
    boolean checkSuccess(KTNetRequest request, KTNetResponse response, Object mimeObject);

    Object parseSuccessModel(KTNetRequest request, KTNetResponse response, Object mimeObject);

    Object parseFailureModel(KTNetRequest request, KTNetResponse response, Object mimeObject);
}
