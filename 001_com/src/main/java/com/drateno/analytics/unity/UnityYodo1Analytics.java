/*
 * Turns Unity's analytics calls, whose parameters arrive as JSON or number text, into maps for the
 * SDK's eventAnalytics or for one named plug-in. Two static maps carry state across calls. Super
 * properties are merged under every event that goes through send. Saved tracks gather parameters
 * per event name until submitTrack removes and sends them. Every access to these maps is
 * synchronized on the class. Typed registrations parse their text first and drop values that fail
 * to parse, leaving earlier values in place.
 */
package com.drateno.analytics.unity;

import android.text.TextUtils;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyzeAdapterFactory;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Unity's events, which come with their parameters as JSON text. Super properties are
 * parameters that every event sent from here carries; a saved track gathers parameters under an
 * event name until submitTrack sends it. Swrve's and AppsFlyer's calls go to that plug-in only.
 */
public class UnityYodo1Analytics {
    private static final String TAG = "UnityYodo1Analytics";
    /**
     * Maps a name to its typed value. An event's own parameter with the same name wins, because
     * send copies these first and lays the event's parameters over them.
     */
    private static final Map<String, Object> superProperties = new HashMap<>();
    /**
     * Maps an event name to the parameters saved for it. An entry exists from its first save until
     * submitTrack removes it.
     */
    private static final Map<String, Map<String, Object>> savedTracks = new HashMap<>();

    /**
     * @return the keys and values of the JSON object text; none when it is empty or not JSON
     */
    private static HashMap<String, Object> toMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        // Null and empty text give an empty map, so the event is still sent, with only super
        // properties.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A JSON null is stored as a Java null rather than JSONObject.NULL, so the key is
                // sent with no value.
                map.put(key, object.isNull(key) ? null : object.get(key));
            }
        } catch (Exception e) {
            YLog.e(TAG, "event parameters are not a JSON object: " + json);
        }
        return map;
    }

    private static synchronized void send(String eventId, Map<String, Object> params) {
        // This works on a copy, so the event gets a snapshot. For example, super {level: 3} plus
        // params {level: 5} sends level 5, and later registrations do not touch the map already
        // handed on.
        Map<String, Object> data = new HashMap<>(superProperties);
        data.putAll(params);
        Yodo1Analytics.eventAnalytics(eventId, data);
    }

    public static void onCustomEvent(String eventId, String jsonInfo) {
        send(eventId, toMap(jsonInfo));
    }

    public static void onTrack(String eventName) {
        // An event with no parameters of its own still carries every super property.
        send(eventName, new HashMap<String, Object>());
    }

    private static void toPlugin(String code, String eventId, String json) {
        AdapterAnalyzeBase adapter = Yodo1AnalyzeAdapterFactory.getInstance().getAdapter(code);
        // A code that is not listed in dmp_code, or whose class failed to load, gives null; the
        // event is then logged and dropped, not queued.
        if (adapter == null) {
            YLog.w(TAG, "no " + code + " analytics plug-in, event " + eventId + " dropped");
            return;
        }
        // The plug-in gets only the parsed parameters, without the super properties that send
        // adds.
        adapter.onEvent(Yodo1Builder.getInstance().getApplication(), eventId, toMap(json));
    }

    public static void onCustomEventSwrve(String eventId, String json) {
        toPlugin("Swrve", eventId, json);
    }

    public static void onCustomEventAppsflyer(String eventId, String json) {
        toPlugin("AppsFlyer", eventId, json);
    }

    public static void onUserUpdateSwrve(String jsonAttributes) {
        AdapterAnalyzeBase adapter = Yodo1AnalyzeAdapterFactory.getInstance().getAdapter("Swrve");
        if (adapter == null) {
            YLog.w(TAG, "no Swrve analytics plug-in, user update dropped");
            return;
        }
        // The attributes go to the plug-in's onUserUpdate, which the base class ignores unless
        // Swrve's plug-in overrides it.
        adapter.onUserUpdate(Yodo1Builder.getInstance().getApplication(), toMap(jsonAttributes));
    }

    public static void onValidateInAppPurchase(String productId, String currency, String price, String receipt, String transactionId) {
        // getAdapters returns a copy, so the loop runs outside the factory's lock. Each plug-in
        // hears the purchase; the base class ignores it.
        for (AdapterAnalyzeBase adapter : Yodo1AnalyzeAdapterFactory.getInstance().getAdapters()) {
            adapter.onValidateInAppPurchase(productId, currency, price, receipt, transactionId);
        }
    }

    /**
     * @return value as the type named (Int, Float, Double, else text), or null when it is no such number
     */
    private static Object typed(String type, String value) {
        try {
            switch (type) {
                case "Int":
                    // trim lets " 42 " parse as 42, while "4.2" under Int throws and gives null.
                    return Integer.parseInt(value.trim());
                case "Float":
                    return Float.parseFloat(value.trim());
                case "Double":
                    return Double.parseDouble(value.trim());
                default:
                    // Any other type name, here "String", returns the text as given, including
                    // null.
                    return value;
            }
        } catch (Exception e) {
            // This catches NumberFormatException for bad numbers and NullPointerException for a
            // null value of a number type.
            YLog.e(TAG, value + " is not a " + type + ", dropped");
            return null;
        }
    }

    private static synchronized void putSuperProperty(String name, String type, String value) {
        Object typed = typed(type, value);
        // A null result, from a failed number or a null string, leaves any earlier value under the
        // name untouched.
        if (typed != null) {
            superProperties.put(name, typed);
        }
    }

    public static void onRegisterSuperProperty(String name, String value) {
        putSuperProperty(name, "String", value);
    }

    public static void onRegisterSuperPropertyWithIntValue(String name, String value) {
        putSuperProperty(name, "Int", value);
    }

    public static void onRegisterSuperPropertyWithFloatValue(String name, String value) {
        putSuperProperty(name, "Float", value);
    }

    public static void onRegisterSuperPropertyWithDoubleValue(String name, String value) {
        putSuperProperty(name, "Double", value);
    }

    public static synchronized void onUnregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public static synchronized void onClearSuperProperties() {
        superProperties.clear();
    }

    /**
     * @return the super property's value as text, or null when there is none
     */
    public static synchronized String onGetSuperProperty(String name) {
        Object value = superProperties.get(name);
        // A stored number comes back as its toString; Float 1.5 gives "1.5".
        return value == null ? null : value.toString();
    }

    /**
     * @return every super property, as a JSON object
     */
    public static synchronized String onGetSuperPropertys() {
        // Numbers stay JSON numbers in the text; strings are quoted.
        return new JSONObject(superProperties).toString();
    }

    private static synchronized void saveTrack(String eventName, String name, String type, String value) {
        Object typed = typed(type, value);
        if (typed == null) {
            return;
        }
        // The first save for an event creates its map. A later save of the same name overwrites
        // the earlier value.
        Map<String, Object> params = savedTracks.get(eventName);
        if (params == null) {
            params = new HashMap<>();
            savedTracks.put(eventName, params);
        }
        params.put(name, typed);
    }

    public static void saveTrackWithEventName(String eventName, String name, String value) {
        saveTrack(eventName, name, "String", value);
    }

    public static void saveTrackWithEventNameIntValue(String eventName, String name, String value) {
        saveTrack(eventName, name, "Int", value);
    }

    public static void saveTrackWithEventNameFloatValue(String eventName, String name, String value) {
        saveTrack(eventName, name, "Float", value);
    }

    public static void saveTrackWithEventNameDoubleValue(String eventName, String name, String value) {
        saveTrack(eventName, name, "Double", value);
    }

    /**
     * Sends the event with the parameters saved for it, and forgets them.
     */
    public static synchronized void submitTrack(String eventName) {
        // remove both reads and clears the parameters. A second submitTrack, or one for an event
        // never saved, therefore sends only the super properties. send takes the same class lock,
        // which Java lets the holding thread re-enter.
        Map<String, Object> params = savedTracks.remove(eventName);
        send(eventName, params == null ? new HashMap<String, Object>() : params);
    }
}
