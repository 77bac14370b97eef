/*
 * Checks KTPromotePosition loading native units through AdMobNativeService: one position is taken
 * from the feed via KTPromoteManager after initSDK, and the rest are built directly from a JSON
 * configuration by position. loadUnits answers its callback with a PageLoadInfo, collected in
 * finished, holding insertion positions and the units that loaded. insertUnitsToList then places
 * one UI item per unit into a row list. The other tests cover a switched-off position, a unit id
 * that fails to load together with reuse of another position's loaded unit, a position without a
 * list strategy, and a banner's image.
 */
package com.elmetia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.CommunityTest;
import com.elmetia.promotion.ad.AdMobNativeService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;

@RunWith(RobolectricTestRunner.class)
public class KTPromotePositionTest extends CommunityTest {
    /**
     * Each loadUnits answer is appended here; a null entry means the position answered with no
     * page at all.
     */
    private final List<KTPromotePosition.PageLoadInfo> finished = new ArrayList<>();

    /**
     * Parses the JSON into a Configuration and applies it against the host's activity; onShow is
     * not called here, so tests that need it call it themselves before loading.
     */
    private static KTPromotePosition position(Host host, String json) throws Exception {
        KTPromotePosition.Configuration configuration = new KTPromotePosition.Configuration();
        configuration.fromJSON(new JSONObject(json));
        KTPromotePosition position = new KTPromotePosition();
        position.applyConfiguration(host.activity(), configuration);
        return position;
    }

    /**
     * Every directly built position uses these strategies, except the one in
     * aPositionWithoutAListStrategyStillAnswersABatchLoad, which keeps only shown.
     */
    private static final String LIST = "\"strategies\":[{\"code\":\"list\",\"first_position\":3,\"initial_count\":2,\"grow_step\":1,\"max_count\":4},{\"code\":\"shown\"}]";

    @Test
    public void aPositionFromTheFeedLoadsItsUnitsAndBuildsTheirViews() {
        Host host = new Host();
        host.line("com.drateno.android.sdk.open.Yodo1Game.initSDK [\"game-a\",\"US\"]");
        host.line("wait 500");
        KTPromotePosition position = KTPromoteManager.position("ad_topic_list");
        position.onShow();
        // The count is read before loading so the assertion after the wait can compare it with the
        // count that loading leaves.
        int cached = KTPromoteManager.cachedUnitCount();
        position.loadUnits(host.activity(), 0, 10, 0, finished::add);
        host.line("wait 500");

        KTPromotePosition.PageLoadInfo info = finished.get(0);
        // list strategy: ads after rows 2, then 2 more, then 3 more
        assertEquals("[2, 5, 9]", info.insertionPos.toString());
        assertEquals(3, info.successUnits.size());
        AdMobNativeService.Unit unit = (AdMobNativeService.Unit) position.availableUnits().get(0);
        // The views are indexed by slot: 1 is a TextView whose text is checked, 2 and 5 are
        // ImageViews, and the array's length decides which slot names the ad's kind.
        View[] views = unit.getViews();
        assertTrue(((TextView) views[1]).getText().toString().startsWith("Stand-in ad"));
        // an app-install ad names its store (slot 7), a content ad its advertiser (slot 6)
        TextView kind = (TextView) views[views.length == 8 ? 7 : 6];
        assertTrue(kind.getText().toString().matches("Google Play|Advertiser \\d+"));
        assertTrue(((ImageView) views[5]).getDrawable() instanceof BitmapDrawable);
        // A positive width shows that the image view was given a real size; the WRAP_CONTENT and
        // MATCH_PARENT constants are negative, so either would fail this check.
        assertTrue(((ImageView) views[2]).getLayoutParams().width > 0);
        assertEquals(cached + 1, KTPromoteManager.cachedUnitCount());

        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add("row " + i);
        }
        // The provider returns slot 0 of each unit as that unit's row item, and each item lands at
        // its index from insertionPos, so rows 2, 5 and 9 must hold Views afterwards.
        position.insertUnitsToList(rows, info, new KTPromotePosition.UnitUIProvider() {
            @Override
            public Class unitClass() {
                return View.class;
            }

            @Override
            public Object unitUIItem(KTPromoteUnit unit) {
                return ((AdMobNativeService.Unit) unit).getViews()[0];
            }
        });
        assertTrue(rows.get(2) instanceof View);
        assertTrue(rows.get(5) instanceof View);
        assertTrue(rows.get(9) instanceof View);
    }

    @Test
    public void aDisabledPositionAnswersOnceWithNothingAndLoadsNothing() throws Exception {
        Host host = new Host();
        KTPromotePosition position = position(host, "{\"type\":1,\"code\":\"ad_inbox_list\",\"switch\":0,\"layout\":\"card\"," + LIST
                + ",\"ad_network\":[{\"code\":\"AdMobNative\",\"android_unit_id\":\"ca-app-pub-1/2\"}]}");
        // switch 0 turns the position off: the callback fires exactly once with null and no unit
        // is loaded, even though a network entry is configured.
        position.loadUnits(host.activity(), 0, 10, 0, finished::add);
        host.line("wait 300");
        assertEquals(1, finished.size());
        assertNull(finished.get(0));
        assertTrue(position.availableUnits().isEmpty());
    }

    @Test
    public void aUnitThatFailsToLoadIsLeftOutAndAnotherPositionsUnitIsReused() throws Exception {
        Host host = new Host();
        String network = ",\"ad_network\":[{\"code\":\"AdMobNative\",\"android_unit_id\":\"%s\"}]}";
        // An id of this form does not load, so the answer reports no data and the position keeps
        // no unit.
        KTPromotePosition failing = position(host, "{\"type\":1,\"code\":\"ad_reply_list\",\"switch\":1,\"layout\":\"banner\","
                + LIST + String.format(network, "not-an-admob-id"));
        failing.loadUnits(host.activity(), 0, 10, 0, finished::add);
        host.line("wait 300");
        assertFalse(finished.get(0).hasData());
        assertTrue(failing.availableUnits().isEmpty());

        KTPromotePosition loaded = position(host, "{\"type\":1,\"code\":\"ad_topic_simple_list\",\"switch\":1,\"layout\":\"popup\","
                + LIST + String.format(network, "ca-app-pub-1/3"));
        loaded.onShow();
        // loadUnit loads a single unit, and success is asserted inside its callback once the wait
        // has run.
        loaded.loadUnit(host.activity(), 0, (unit, success) -> assertTrue(success));
        host.line("wait 300");
        // With reuseUnitFromOtherPositions set on the public loadOptions, checkCache for the
        // failing position returns true, and its available units then hold a unit whose views are
        // built, taken from the position that did load.
        failing.loadOptions.reuseUnitFromOtherPositions = true;
        assertTrue(failing.checkCache(host.activity(), 0));
        assertNotNull(((AdMobNativeService.Unit) failing.availableUnits().get(0)).getViews());
    }

    @Test
    public void aPositionWithoutAListStrategyStillAnswersABatchLoad() throws Exception {
        Host host = new Host();
        // Type 2 with shown as its only strategy; a batch load still calls back exactly once, with
        // null, rather than never answering.
        KTPromotePosition position = position(host, "{\"type\":2,\"code\":\"ad_page_view_pop\",\"switch\":1,\"layout\":\"popup\","
                + "\"strategies\":[{\"code\":\"shown\"}],\"ad_network\":[{\"code\":\"AdMobNative\",\"android_unit_id\":\"ca-app-pub-1/5\"}]}");
        position.loadUnits(host.activity(), 0, 10, 0, finished::add);
        host.line("wait 300");
        assertEquals(1, finished.size());
        assertNull(finished.get(0));
    }

    @Test
    public void aBannerUnitShowsItsImage() throws Exception {
        Host host = new Host();
        KTPromotePosition position = position(host, "{\"type\":1,\"code\":\"ad_view_profile_banner\",\"switch\":1,\"layout\":\"banner\","
                + LIST + ",\"ad_network\":[{\"code\":\"AdMobNative\",\"android_unit_id\":\"ca-app-pub-1/4\"}]}");
        position.loadUnit(host.activity(), 0, (unit, success) -> assertTrue(success));
        host.line("wait 500");
        // In the banner layout slot 2 holds the image, and both its width and its height must be
        // positive.
        ImageView image = (ImageView) ((AdMobNativeService.Unit) position.availableUnits().get(0)).getViews()[2];
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getLayoutParams().width > 0 && image.getLayoutParams().height > 0);
    }
}
