/*
 * Builds, signs and sends the tagging service's three POST requests (device init, account init and
 * data submit) to paths under the static baseUrl. Each public method gets a preconfigured request
 * from createRequest, adds its own parameters, and hands it to dispatch. dispatch signs the
 * request and sends it through a dispatcher onto one shared worker thread. If baseUrl is empty, no
 * request is built: the listener is told of the failure at once and the method returns 3. A server
 * reply counts as success only when its JSON "code" is 0.
 */
package com.elmetia.tagging;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.lanvotec.net.KTNetDefaultDispatcher;
import com.lanvotec.net.KTNetJSONParser;
import com.lanvotec.net.KTNetModelParser;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.net.KTNetResponse;
import com.drateno.sdk.kit.MD5EncodeUtil;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network requests of the tagging service
 */
public class TaggingApi {
	/**
	 * Must be set to a non-empty value before any request method is called, because each path is
	 * appended to it to form the URL.
	 */
	public static String baseUrl = null;
    private static String deviceInitPath = "/1/device/init";
    private static String accountInitPath = "/1/account/init";
    private static String accountSubmitPath = "/1/account/submit";

    /**
     * Like initAccount and submitData, returns 3 without sending anything when createRequest gives
     * null; by then the listener has already been called synchronously.
     */
    public static int initDevice(String appId, String deviceKey, String deviceType, String channel, String appVersion, KTNetRequestListener listener){
        KTNetRequest request = createRequest(baseUrl + deviceInitPath, listener);
        if(request == null){
            return 3;
        }
        request.addParameter("app_id", appId);
        request.addParameter("device_key", deviceKey);
        request.addParameter("device_type", deviceType);
        request.addParameter("channel_id", channel);
        request.addParameter("app_version", appVersion);
        request.setHttpMethod(1);
        return dispatch(request);
    }

    public static int initAccount(String deviceId, int type, String accountKey, String appVersion, KTNetRequestListener listener){
        KTNetRequest request = createRequest(baseUrl + accountInitPath, listener);
        if(request == null){
            return 3;
        }
        request.addParameter("device_id", deviceId);
        request.addParameter("type", type);
        request.addParameter("account_key", accountKey);
        request.addParameter("app_version", appVersion);
        request.setHttpMethod(1);
        return dispatch(request);
    }

    public static int submitData(String deviceId, String accountId, String appVersion, JSONArray datas, KTNetRequestListener listener){
        KTNetRequest request = createRequest(baseUrl + accountSubmitPath, listener);
        if(request == null){
            return 3;
        }
        request.addParameter("device_id", deviceId);
        request.addParameter("account_id", accountId);
        request.addParameter("app_version", appVersion);
        // The array is sent as one JSON text parameter, so the signature covers its whole
        // serialized form.
        request.addParameter("datas", datas.toString());
        request.setHttpMethod(1);
        return dispatch(request);
    }

	private static KTNetRequest createRequest(String url, KTNetRequestListener listener){
		KTNetRequest request = null;
		// Only baseUrl is checked, not the full url. On failure the listener gets a null request,
		// false and a JSON object whose code is 3, before this method returns null.
		if(TextUtils.isEmpty(baseUrl)){
            JSONObject object = new JSONObject();
            try {
                object.put("code", 3);
            } catch (JSONException e) {

            }
			listener.onNetRequestComplete(null, false, null, object);
		}
		else{
			request = new KTNetRequest();
			// Listener callbacks are not moved to the main thread, so they run on a background
			// thread.
			request.setDispatchResponseInMainThread(false);
			request.setURL(url);
			request.addListener(listener);
			request.setExecuteService(getExecutor());
			request.setContentType("multipart/form-data");
			
			// Parameters shared by every request, and so covered by every signature. The timestamp
			// is in whole seconds, e.g. 12345678 ms becomes 12345.
			request.addParameter("os", "android");
			request.addParameter("os_version", Build.VERSION.RELEASE);
			request.addParameter("country", Locale.getDefault().getCountry());
			request.addParameter("timestamp", System.currentTimeMillis()/1000);

			request.setMIMEDataParser(KTNetJSONParser.getInstance());
			request.setModelParser(new KTNetModelParser(){
				@Override
				public boolean checkSuccess(KTNetRequest request, KTNetResponse response, Object mimeObj) {
					boolean success = false;
					if(mimeObj != null && mimeObj instanceof JSONObject){
						// optString turns a numeric 0 into "0", so both 0 and "0" count as
						// success; a missing code gives "" and means failure.
						if("0".equalsIgnoreCase(((JSONObject)mimeObj).optString("code"))){
							success = true;
						}
					}
					return success;
				}
				@Override
				public Object parseSuccessModel(KTNetRequest request, KTNetResponse response, Object mimeObj) {
					return mimeObj;
				}
				@Override
				public Object parseFailureModel(KTNetRequest request, KTNetResponse response, Object mimeObj) {
					return mimeObj;
				}
			});
		}
		return request;
	}
	
	private static int dispatch(KTNetRequest request){
		// Signing must come after every parameter has been added; any parameter added after this
		// point would not be covered by the sign value.
		TaggingApi.addSignature(request);
		KTNetDefaultDispatcher dispatcher = new KTNetDefaultDispatcher();
		dispatcher.dispatchRequest(request);
		return  request.getTag();
	}
	
	// signs the request with a hash over the sorted parameter names and values, files excluded
	private final static void addSignature(KTNetRequest request){
		// The TreeSet sorts the names, so the signed string does not depend on the order in which
		// parameters were added. Any existing sign value and all file parameters are left out.
		Set<String> signParams = new TreeSet<String>(request.getParameterNames());
		if(signParams.contains("sign")){
			signParams.remove("sign");
		}
		Set<String> fileName = request.getFileNames();
		if(null != fileName){
			for(String name : fileName){
				signParams.remove(name);
			}
		}
		boolean first = true;
		String paramString = "";
		for(String s : signParams){
			// Pairs are joined with the URL-encoded forms of "=" and "&", and values are not
			// encoded, e.g. app_id=a and os=android give "app_id%3Da%26os%3Dandroid".
			paramString += (first?"":"%26")+s+"%3D"+request.getParameter(s);
			first = false;
		}
		// The final value is MD5(MD5("Tagging") + paramString).
		String sign = MD5EncodeUtil.MD5Encode("Tagging");
		request.addParameter("sign", MD5EncodeUtil.MD5Encode(sign + paramString));
	}
	
	private static ThreadPoolExecutor executor = null;
	@SuppressLint("NewApi")
	private static ThreadPoolExecutor getExecutor(){
		if(null == executor){
			// One worker runs requests in submission order. Up to 100 more can wait, and once the
			// queue is full the pool rejects new tasks.
			executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100));
			// allowCoreThreadTimeOut exists only from API 9. It lets the single idle thread exit
			// after 15 seconds and be recreated on demand.
			if(Build.VERSION.SDK_INT > 8){
				executor.allowCoreThreadTimeOut(true);
			}
			// The factory is set before any thread exists, so every worker carries this name.
			executor.setThreadFactory(new ThreadFactory(){
				@Override
				public Thread newThread(Runnable r) {
					return new Thread(r, "ElmeTia-Tagging-Networking");
				}
			});
		}
		return executor;
	}
}
