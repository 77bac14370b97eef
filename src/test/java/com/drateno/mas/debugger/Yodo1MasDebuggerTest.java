/*
 * Checks the MAS debugger screens on top of a MAS started by the test host. opened starts MAS,
 * sets GDPR and opens the main activity, after which the tests read its screen dump and state
 * icons. The tests cover the main values, the integration list and detail screens, the load and
 * show buttons of each format, and a banner that fails to load. One test builds the integration
 * activities directly with Robolectric from its own items. icon finds the row by its title and
 * returns the resource name of its last image, which is a check pass or check error drawable.
 */
package com.drateno.mas.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.mas.MasHost;
import com.drateno.mas.debugger.integration.Yodo1MasDebuggerIntegrationActivity;
import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailActivity;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItem;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItemDrateno;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItemMmy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import stubs.server.LocalServer;
import stubs.server.MasEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasDebuggerTest {

    @BeforeClass
    public static void servers() throws Exception {
        // The local server is started once for the class; MasHost resets its MAS data for each
        // test.
        LocalServer.start();
    }

    /** MAS up for the example's app key, then the debugger opened as Android opens it. */
    private static MasHost opened() throws Exception {
        MasHost mas = new MasHost();
        // setGDPR true is what the main screen's GDPR row later shows; the waits let the init and
        // the activity start finish.
        mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "com.drateno.mas.helper.Yodo1MasHelper.setGDPR [true]",
                "wait 500", "start com.drateno.mas.debugger.main.Yodo1MasDebuggerActivity", "wait 800");
        return mas;
    }

    @Test
    public void theMainScreenListsTheValuesAndTheFormats() throws Exception {
        MasHost mas = opened();
        // "screen" prints each text on the screen as a "text" line, in screen order, so a label
        // and its value sit on adjacent lines.
        String printed = mas.play("screen");
        // The local server's debug info: this MAS version is the latest, and the caller's address.
        assertTrue(printed, printed.contains("text MAS SDK Version\ntext " + MasEndpoints.LATEST_SDK_VERSION));
        assertEquals("drateno_mas_check_pass", icon(mas.host.activity(), "App Version"));
        assertTrue(printed, printed.contains("text IP\ntext 127.0.0.1"));
        assertTrue(printed, printed.contains("text GDPR Value\ntext true"));
        // CCPA is never set here, so it reads false.
        assertTrue(printed, printed.contains("text CCPA Value\ntext false"));
        // Each format's first network, from the config (AdMob runs first; native is the house network's).
        assertTrue(printed, printed.contains("text Rewarded Video\ntext admob"));
        assertTrue(printed, printed.contains("text App Open\ntext admob"));
        assertTrue(printed, printed.contains("text Native\ntext drateno"));
    }

    @Test
    public void integrationStatusListsTheNetworksAndADetailItsAdaptersAndPermissions() throws Exception {
        MasHost mas = opened();
        // Networks whose SDK is not in the app fail the whole integration.
        assertEquals("drateno_mas_check_error", icon(mas.host.activity(), "Integration Status"));
        // Clicking the status row opens the list of networks; each row shows its name with the
        // version on the next line.
        String printed = mas.play("click Integration Status", "screen");
        assertTrue(printed, printed.contains("text Google AdMob\ntext 22.0.0"));
        assertEquals("drateno_mas_check_pass", icon(mas.host.activity(), "Google AdMob"));
        assertEquals("drateno_mas_check_pass", icon(mas.host.activity(), "Drateno"));
        // InMob's row shows the error icon.
        assertEquals("drateno_mas_check_error", icon(mas.host.activity(), "InMob"));

        printed = mas.play("click Google AdMob", "screen");
        assertTrue(printed, printed.contains("text Initialization Status\ntext Initialized"));
        // The adapters are listed as name and value pairs; an adapter missing from the build shows
        // Not integrated.
        assertTrue(printed, printed.contains("text Drateno Mas Adapter\ntext 4.8.10-beta.1-SNAPSHOT\ntext AppLovin Adapter\ntext Not integrated"));
        assertEquals("drateno_mas_check_pass", icon(mas.host.activity(), "ACCESS_NETWORK_STATE"));
        // A permission the app's manifest does not request.
        mas.play("back", "click Pangle");
        assertEquals("drateno_mas_check_error", icon(mas.host.activity(), "WAKE_LOCK"));
    }

    @Test
    public void aNetworkWithoutItsAdapterShowsAsFailed() throws Exception {
        MasHost mas = new MasHost();
        // mmy: an in-house network whose status follows MAS, with no adapter in this build.
        Yodo1MasDebuggerIntegrationItem mmy = new Yodo1MasDebuggerIntegrationItemMmy(mas.host.activity());
        // List.of is immutable and putParcelableArrayListExtra takes an ArrayList, so the items
        // are copied into one.
        List<Yodo1MasDebuggerIntegrationItem> items = List.of(mmy, new Yodo1MasDebuggerIntegrationItemDrateno(mas.host.activity()));
        Intent intent = new Intent().putParcelableArrayListExtra("data_source", new ArrayList<>(items));
        // buildActivity with setup runs the activity through create, start and resume with this
        // intent as its data source.
        Activity integration = Robolectric.buildActivity(Yodo1MasDebuggerIntegrationActivity.class, intent).setup().get();
        assertEquals("drateno_mas_check_error", icon(integration, "mmy"));
        assertEquals("drateno_mas_check_pass", icon(integration, "Drateno"));

        Activity detail = Robolectric.buildActivity(Yodo1MasDebuggerIntegrationDetailActivity.class, new Intent().putExtra("item", mmy)).setup().get();
        // The value is the second child of the row that holds the adapter's label.
        assertEquals("Not integrated", ((TextView) ((ViewGroup) Host.find(detail.getWindow().getDecorView(), "Drateno Mas Adapter").getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void eachFormatsScreenLoadsAndShowsATestAd() throws Exception {
        MasHost mas = opened();
        // Each pair holds the button label and the name that the full-screen callback lines print
        // for that format.
        String[][] formats = {{"Rewarded Video", "reward"}, {"Interstitial Video", "interstitial"},
                {"Rewarded Interstitial", "rewardedInterstitial"}, {"App Open", "appOpenAd"}};
        for (String[] format : formats) {
            // "back" after every format returns to the main screen, so the next click finds its
            // button.
            String printed = mas.play("click " + format[0], "click Load AD", "wait 300", "screen", "click Show AD", "wait 300", "back");
            assertTrue(printed, printed.contains("text Ad loaded\ntext Show AD"));
            assertTrue(printed, printed.contains("onAdShowedFullScreenContent, " + format[1]));
            assertTrue(printed, printed.contains("onAdDismissedFullScreenContent, " + format[1]));
        }
        // For the banner, Show AD comes before the screen dump, so the dump holds the banner's
        // text.
        String printed = mas.play("click Banner", "click Load AD", "wait 300", "click Show AD", "screen", "back");
        assertTrue(printed, printed.contains("text AdMob banner ca-app-pub-0000000000000000/1000000004"));
        printed = mas.play("click Native", "click Load AD", "wait 300", "click Show AD", "screen");
        assertTrue(printed, printed.contains("text Play our new game (native)"));
    }

    @Test
    public void aBannerThatFailsToLoadShowsTheFailure() throws Exception {
        MasHost mas = new MasHost();
        // AdMob's only banner unit is not one AdMob knows.
        MasEndpoints.configs.get("mas-app-key").getJSONObject("ad_network_config").getJSONObject("banner").getJSONArray("fallback_waterfall").getJSONObject(0)
                .getJSONArray("placements").getJSONObject(0).put("network_code", "not-an-admob-unit");
        mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 500",
                "start com.drateno.mas.debugger.main.Yodo1MasDebuggerActivity", "wait 800");
        String printed = mas.play("click Banner", "click Load AD", "wait 300", "screen");
        // The failure message replaces the loaded text, and Load AD stays on the screen.
        assertTrue(printed, printed.contains("text fail: no banner loaded\ntext Load AD"));
    }

    /** The drawable's name of the state icon (the row's last image) in the row showing that title. */
    private static String icon(Activity activity, String title) {
        // The title's text view sits in the row, so its parent is the row.
        ViewGroup row = (ViewGroup) Host.find(activity.getWindow().getDecorView(), title).getParent();
        ImageView icon = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // The loop keeps the last ImageView in the row, skipping any image before it.
            icon = row.getChildAt(i) instanceof ImageView ? (ImageView) row.getChildAt(i) : icon;
        }
        // The drawable's shadow gives the resource id it was created from, and the resources turn
        // that id into its entry name.
        return activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
