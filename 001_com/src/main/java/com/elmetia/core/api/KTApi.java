/*
 * Builds a request to the community server and attaches a model parser that turns each answer into
 * a success model or a KTError, which the caller's listener then receives. The request is returned
 * without being sent, so callers dispatch it themselves, as BaseListPage.addRequest and
 * KTPromoteManager do.
 */
package com.elmetia.core.api;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.elmetia.open.KTError;
import com.elmetia.session.JsonModel;
import com.lanvotec.net.KTNetJSONParser;
import com.lanvotec.net.KTNetModelParser;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.net.KTNetResponse;

import org.json.JSONObject;

/**
 * Requests to the community server, whose address is the setting elmetia_server_url. It answers
 * {"code":0,"data":{...}} on success, the data read into the model class given, and
 * {"code":n,"message":"..."} otherwise, which becomes a KTError.
 */
public class KTApi {
    public static final String SERVER_URL_KEY = "elmetia_server_url";

    public static KTNetRequest request(String path, final Class<? extends JsonModel> model, KTNetRequestListener listener) {
        KTNetRequest request = new KTNetRequest();
        // The path is appended as given, so it needs its own leading slash, as in /moregames.
        request.setURL(Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SERVER_URL_KEY) + path);
        request.setMIMEDataParser(KTNetJSONParser.getInstance());
        request.addListener(listener);
        request.setModelParser(new KTNetModelParser() {
            @Override
            public boolean checkSuccess(KTNetRequest request, KTNetResponse response, Object mimeObject) {
                // A body that is not a JSON object, or has no code field (read as -1), counts as a
                // failure.
                return mimeObject instanceof JSONObject && ((JSONObject) mimeObject).optInt("code", -1) == 0;
            }

            @Override
            public Object parseSuccessModel(KTNetRequest request, KTNetResponse response, Object mimeObject) {
                try {
                    // The model class needs an accessible no-argument constructor; otherwise
                    // newInstance throws and the error is rethrown unchecked.
                    JsonModel result = model.newInstance();
                    // A missing data object is passed on as null, so each model's fromJSON has to
                    // accept null.
                    result.fromJSON(((JSONObject) mimeObject).optJSONObject("data"), null);
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Object parseFailureModel(KTNetRequest request, KTNetResponse response, Object mimeObject) {
                if (mimeObject instanceof JSONObject) {
                    JSONObject json = (JSONObject) mimeObject;
                    // Without a code field, the HTTP status is used as the code.
                    return new KTError(json.optInt("code", response.statusCode), json.optString("message"));
                }
                // For a body that is not JSON, a negative status gives "network error"; status
                // 503, for example, gives KTError(503, "HTTP 503").
                return new KTError(response.statusCode, response.statusCode < 0 ? "network error" : "HTTP " + response.statusCode);
            }
        });
        return request;
    }
}
