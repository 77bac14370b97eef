/*
 * Keeps static registries of layouts, ad services, configured positions and shown positions. The
 * static block fixes the layout heights and registers AdMob as the only service. loadConfiguration
 * fetches the position list, then builds and configures a KTPromotePosition for each entry and
 * stores it by positionId, where position(code) finds it. Shown positions add themselves through
 * registerPosition, and the unit methods walk that set to count cached units or to borrow a loaded
 * ad for another unit.
 */
package com.elmetia.promotion;

import android.content.Context;

import com.drateno.sdk.kit.YLog;
import com.elmetia.core.api.KTApi;
import com.elmetia.promotion.ad.AdMobNativeService;
import com.elmetia.session.BaseModel;
import com.lanvotec.net.KTNetDefaultDispatcher;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The promotion positions and the ad services that fill them. loadConfiguration reads the
 * positions' configurations from the community server's promotion feed; a position that shows
 * registers here, so that units are counted and shared across positions.
 */
public class KTPromoteManager {
    public static final String[] SUPPORTED_LAYOUTS = {"card", "banner", "fullscreen", "popup"};
    private static final Map<String, KTPromoteLayout> layouts = new HashMap<>();
    private static final Map<String, KTPromoteService> services = new ConcurrentHashMap<>();
    private static final Map<String, KTPromotePosition> configured = new ConcurrentHashMap<>();
    /**
     * The set keeps insertion order, so cloneDataForUnit tries positions in the order they
     * registered; a position registered twice is held once.
     */
    private static final Set<KTPromotePosition> positions = new LinkedHashSet<>();

    static {
        // Heights pair with SUPPORTED_LAYOUTS by index (card 600, banner 200, fullscreen -1, popup
        // 800), so both arrays must keep the same length and order.
        int[] heights = {600, 200, -1, 800};
        for (int i = 0; i < SUPPORTED_LAYOUTS.length; i++) {
            layouts.put(SUPPORTED_LAYOUTS[i], new KTPromoteLayout(SUPPORTED_LAYOUTS[i], heights[i]));
        }
        KTPromoteService adMob = new AdMobNativeService();
        services.put(adMob.serviceName(), adMob);
    }

    public static void loadConfiguration(final Context context) {
        // BaseModel is the model here so that its json field can be read field by field below.
        KTNetRequest request = KTApi.request("/promotion/positions", BaseModel.class, new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest request, boolean success, Object successModel, Object failureModel) {
                if (!success) {
                    YLog.d("Promotion", "positions not loaded: " + failureModel);
                    return;
                }
                JSONArray array = ((BaseModel) successModel).json.optJSONArray("positions");
                // The null check sits in the loop condition, so a missing positions array runs no
                // iterations.
                for (int i = 0; array != null && i < array.length(); i++) {
                    KTPromotePosition.Configuration configuration = new KTPromotePosition.Configuration();
                    configuration.fromJSON(array.optJSONObject(i));
                    KTPromotePosition position = new KTPromotePosition();
                    position.applyConfiguration(context, configuration);
                    // A later entry with the same positionId replaces the earlier one.
                    configured.put(configuration.positionId, position);
                }
                YLog.i("Promotion", "positions " + configured.keySet());
            }
        });
        new KTNetDefaultDispatcher().dispatchRequest(request);
    }

    /** The position configured under code, or null. */
    public static KTPromotePosition position(String code) {
        return configured.get(code);
    }

    public static KTPromoteStrategy strategyFromJSON(JSONObject json) {
        // A null object, or a code that is missing or empty, yields no strategy.
        if (json == null || json.optString("code").isEmpty()) {
            return null;
        }
        KTPromoteStrategy strategy;
        if ("list".equals(json.optString("code"))) {
            KTPromoteStrategy.List list = new KTPromoteStrategy.List();
            // List fields that are missing read as 0.
            list.firstPosition = json.optInt("first_position");
            list.initialCount = json.optInt("initial_count");
            list.growStep = json.optInt("grow_step");
            list.maxCount = json.optInt("max_count");
            strategy = list;
        } else {
            // Any other code gets the base strategy, which always allows display.
            strategy = new KTPromoteStrategy();
        }
        strategy.code = json.optString("code");
        return strategy;
    }

    public static KTPromoteService serviceByName(String name) {
        return services.get(name);
    }

    public static boolean isServiceEnabled(String name) {
        return services.containsKey(name);
    }

    public static KTPromoteLayout findLayout(String code) {
        // A null code, or one outside SUPPORTED_LAYOUTS, gives null.
        return code == null ? null : layouts.get(code);
    }

    /** Positions of types 1 to 3 (lists, pop-ups, interstitials) may show ads. */
    public static boolean checkDisplayableForType(int type) {
        // For example, type 2 passes, while 0 and 4 fail.
        return type >= 1 && type <= 3;
    }

    public static synchronized void registerPosition(KTPromotePosition position) {
        positions.add(position);
    }

    /** The units cached by all the positions shown. */
    public static synchronized int cachedUnitCount() {
        int count = 0;
        for (KTPromotePosition position : positions) {
            count += position.availableUnits().size();
        }
        return count;
    }

    /** Fills unit with the data of a unit another shown position has cached. */
    public static boolean cloneDataForUnit(KTPromoteUnit unit) {
        ArrayList<KTPromotePosition> shown;
        synchronized (KTPromoteManager.class) {
            // The set is copied under the lock and cloneDataTo then runs unlocked. The unit's own
            // position is skipped, and the first position that hands over data wins.
            shown = new ArrayList<>(positions);
        }
        for (KTPromotePosition position : shown) {
            if (position != unit.getPosition() && position.cloneDataTo(unit)) {
                return true;
            }
        }
        return false;
    }
}
