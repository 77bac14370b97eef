/*
 * Plays Unity's C# calls to Yodo1SdkManager's static methods as host script lines and checks what
 * the plugin prints back. That output includes return values, UnitySendMessage lines, dialogs,
 * toasts, started activities and analytics forwarded to UMeng. The host, output, last and forget
 * helpers are inherited from PurchaseTestBase; last(prefix) is compared as the text after the
 * prefix on a printed line, and null means no such line. The before hook clears the singleton and
 * the login so each test starts like a fresh game, and the after hook undoes stub switches and
 * served online values.
 */
package com.drateno.sdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.drateno.android.sdk.PurchaseTestBase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.google.android.gms.games.GamesSignInClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Arrivals;
import stubs.server.LocalServer;
import stubs.server.OpsEndpoints;

/**
 * Unity's static API as Unity's C# calls it (the start's lines); the Unity game's activity has
 * handed Yodo1SdkManager's listeners on.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SdkManagerTest extends PurchaseTestBase {
    private static final String SDK = "com.drateno.sdkManager.Yodo1SdkManager.";
    private static final String PURCHASE = "UnitySendMessage Shop OnPurchase ";
    private static final String LOGIN = "UnitySendMessage Player OnLogin ";

    @Before
    public void unityStarts() {
        Yodo1SdkManager.m_instance = null;
        Yodo1UserCenter.getUser().setIsLogin(false);
    }

    @After
    public void restore() {
        GamesSignInClient.refused = false;
        // These are the online keys that the tests below serve; left in place, they would change
        // OnlineValue, debug mode and the video switch in later tests.
        for (String key : new String[]{"u_coins", "u_coins1.4.71", "Debuger", "Advert_Video_Switch"}) {
            LocalServer.onlineConfig.remove(key);
        }
    }

    @Test
    public void initializeSendsTheLogoEventAndTheProgressDialogShowsUntilDismissed() {
        host.line(SDK + "new []");
        // Initialize runs after new and sends the logo-screen event to UMeng.
        host.line("it.Initialize []");
        assertTrue(output.toString().contains("eventAnalytics ShowLogoScreen {data=null} -> UMeng"));

        host.line(SDK + "showProgressDialog [\"Loading...\"]");
        // The dialog line reads title, then " | ", then message, and this dialog has an empty
        // title.
        assertEquals(" | Loading...", last("dialog "));
        host.line(SDK + "dismissProgressDialog []");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void progressDialogBeforeInitializeShowsNothingAndTheGameGoesOn() {
        forget();
        // With no Yodo1SdkManager created, showProgressDialog prints neither an error nor a
        // dialog.
        host.line(SDK + "showProgressDialog [\"Loading...\"]");
        assertNull(last("error"));
        assertNull(last("dialog"));
    }

    @Test
    public void deviceIdAndVersionsComeFromTheDeviceAndThePackage() {
        host.line(SDK + "GetDeviceId []");
        assertEquals(Yodo1DeviceUtils.getDeviceId(host.activity()), last("return "));
        host.line(SDK + "GetVersion []");
        // The version is the package's, build number included; the online-value test relies on its
        // 1.4.71 part.
        assertEquals("1.4.71.1503", last("return "));
    }

    @Test
    public void toastAndAlertShowAndTheAlertClosesOnItsButton() {
        host.line(SDK + "PopMessgae [\"Saved\",0]");
        assertEquals("Saved", last("toast "));
        host.line(SDK + "showAlert [\"Notice\",\"Season 2\",\"OK\"]");
        assertEquals("Notice | Season 2", last("dialog "));
        host.line("click OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This alert has two buttons and a Unity target, and pressing No reaches Game OnAlert as
        // -2.
        host.line("com.drateno.android.sdk.unity.UnityYodo1Utils.showAlert [\"Notice\",\"Quit?\",\"Yes\",\"No\",\"\",\"Game\",\"OnAlert\"]");
        host.line("click No");
        assertEquals("-2", last("UnitySendMessage Game OnAlert "));
    }

    @Test
    public void shareOpensAndroidsChooserAndReviewThePlayStorePage() {
        host.line(SDK + "ShareIntent [\"Play with me\",\"My game\",\"Share via\",null]");
        String chooser = last("activity android.intent.action.CHOOSER ");
        assertTrue(chooser, chooser.contains("act=android.intent.action.SEND typ=text/plain") && chooser.contains("TITLE=Share via"));
        host.line(SDK + "ShareIntent [\"Play with me\",\"My game\",\"Share via\",\"src/main/res/drawable/app_icon.png\"]");
        chooser = last("activity android.intent.action.CHOOSER ");
        assertTrue(chooser, chooser.contains("typ=image/* flg=0x1 clip={image/* {T(12) U(content)}}"));
        host.line(SDK + "OpenReviewPageInPlayStore []");
        // The review link is the Play Store details page for the app's package.
        assertEquals("  {} https://play.google.com/store/apps/details?id=com.drateno.roda", last("activity android.intent.action.VIEW"));
    }

    @Test
    public void purchaseEndsCancelledInTheStoreAndAPaidOneGivesTheProductAndIsRestored() throws Exception {
        // The stub store cancels an unpaid product, so after the wait Unity receives arg1 0 with
        // TXT_ORDER_CANCELLED.
        host.line(SDK + "PurchaseConsumable [\"coins_100\",\"Shop\",\"OnPurchase\"]");
        host.line("wait 1500");
        assertEquals("{\"arg1\":0,\"msg\":\"TXT_ORDER_CANCELLED\"}", last(PURCHASE));

        // coins_500 is marked paid on both the ops server and the billing stub, under its store
        // SKU, so this purchase succeeds with arg1 1.
        OpsEndpoints.paidItems.add("coins_500");
        IabHelper.paidSkus.add("com.drateno.roda.coins500");
        host.line(SDK + "PurchaseConsumable [\"coins_500\",\"Shop\",\"OnPurchase\"]");
        host.line("wait 2000");
        assertEquals("{\"arg1\":1,\"msg\":\"coins_500\"}", last(PURCHASE));
        host.line(SDK + "Restore [\"Shop\",\"OnRestore\"]");
        host.line("wait 800");
        // Restore reports the paid order whose goods were not sent, as coins_500 on Shop
        // OnRestore.
        assertTrue("the paid order, its goods not sent", output.toString().contains("UnitySendMessage Shop OnRestore coins_500\n"));
    }

    @Test
    public void productsReachUnityInOneMessageWithTheStorePrices() throws Exception {
        host.line(SDK + "RequestProductData [\"Shop\",\"OnProducts\"]");
        host.line("wait 500");
        JSONObject products = lastJson("UnitySendMessage Shop OnProducts ");
        // All products arrive in one JSON object keyed from product_0 onward, and each value is a
        // JSON string carrying the store price.
        assertEquals(3, products.length());
        JSONObject first = new JSONObject(products.getString("product_0"));
        assertEquals("coins_100", first.getString("marketId"));
        assertEquals("0.99", first.getString("price"));
    }

    @Test
    public void chargeRequestThenSuccessReachesTheAnalyticsPlugInsAsPayChannel1() {
        host.line(SDK + "ChargeRequestAnalytics [\"order-u1\",\"coins_100\",0.99,\"USD\",100,\"4\"]");
        host.line(SDK + "ChargeSuccessAnalytics [\"order-u1\",1]");
        // The request passes "4" as its pay channel, yet the success line forwarded to UMeng shows
        // pay channel 1.
        assertTrue(output.toString().contains("onChargeSuccess, order order-u1, product coins_100, price 0.99 USD, coin 100.0, pay channel 1 -> UMeng"));
    }

    @Test
    public void loginAndLogoutTellUnity() {
        host.line(SDK + "Login [\"Player\",\"OnLogin\"]");
        // Login answers Unity with arg1 1 and msg success, and logout later clears the user
        // center's login.
        assertEquals("{\"arg1\":1,\"msg\":\"success\"}", last(LOGIN));
        host.line(SDK + "isLogin []");
        assertEquals("true", last("return "));
        host.line(SDK + "Loginout [\"Player\",\"OnLogout\"]");
        assertEquals("{\"arg1\":1,\"msg\":\"success\"}", last("UnitySendMessage Player OnLogout "));
        assertFalse(Yodo1UserCenter.isLogin());
    }

    @Test
    public void refusedLoginReachesUnityAsAFailure() {
        // The stub Games sign-in refuses, so Unity receives arg1 0 with msg failed; the after hook
        // resets the flag.
        GamesSignInClient.refused = true;
        host.line(SDK + "Login [\"Player\",\"OnLogin\"]");
        assertEquals("{\"arg1\":0,\"msg\":\"failed\"}", last(LOGIN));
    }

    @Test
    public void leaderboardsAndAchievementsOpenAfterALoginThatTheyStart() {
        forget();
        // With no login, the first OpenLeaderboards only signs in: nothing goes to Unity and no
        // activity starts. The second call opens the leaderboard view.
        host.line(SDK + "OpenLeaderboards []");
        assertNull("no Unity target for this login", last("UnitySendMessage"));
        assertNull(last("activity "));
        assertTrue(Yodo1UserCenter.isLogin());

        host.line(SDK + "OpenLeaderboards []");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS  {}", last("activity "));
        host.line(SDK + "UpdateLeaderboardsScore [\"board\",2400]");
        assertEquals(Long.valueOf(2400), com.google.android.gms.games.LeaderboardsClient.scores.get("board"));
        host.line(SDK + "OpenAchievement []");
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS  {}", last("activity "));
        host.line(SDK + "UnlockAchievement [\"first\"]");
        host.line(SDK + "UnlockAchievement [\"steps\",4]");
        assertTrue(com.google.android.gms.games.AchievementsClient.unlocked.contains("first"));
        host.line(SDK + "getAchievementSteps [\"steps\"]");
        assertTrue(output.toString().contains("getAchievementSteps Success"));
    }

    @Test
    public void cloudLoadGivesTheSavedDataToTheLogAndCaptureIsNotOffered() {
        host.line(SDK + "Login []");
        host.line(SDK + "SaveToCloud [\"slot3\",\"{\\\"level\\\":8}\"]");
        host.line(SDK + "LoadToCloud [\"slot3\"]");
        // The cloud load prints the saved JSON back unchanged.
        assertTrue(output.toString().contains("loadToCloud msg:{\"level\":8}"));
        host.line(SDK + "captureScreen []");
        // Screen capture is refused with a toast, and the call does not fail.
        assertEquals("Current device does not support capture screen.", last("toast "));
    }

    @Test
    public void playerLevelGoesToAnalyticsWithTheDevicesPlayer() {
        host.line(SDK + "SetPlayerLevel [8]");
        // Setting a level reports a registered login under the device ID to UMeng.
        assertTrue(output.toString().contains("login " + Yodo1DeviceUtils.getDeviceId(host.activity()) + " (REGISTERED) -> UMeng"));
    }

    @Test
    public void videoFinishReachesUnityOnce() throws Exception {
        // Video availability follows the served Advert_Video_Switch, and with the switch on,
        // HasAdVideo returns true.
        Arrivals.serveOnline("Advert_Video_Switch", "on");
        host.line(SDK + "HasAdVideo []");
        assertEquals("true", last("return "));
        forget();
        host.line(SDK + "ShowAdVideo [\"AdObject\",\"OnVideo\"]");
        host.line("wait 1200");
        host.line("click Close");
        host.line("wait 700");
        // split with limit -1 keeps empty trailing pieces, so the piece count minus one equals the
        // number of occurrences: "a OnVideo b OnVideo" gives three pieces, which means two
        // messages. Here exactly one finish message must reach Unity.
        assertEquals(1, output.toString().split("UnitySendMessage AdObject OnVideo", -1).length - 1);
        assertTrue(last("UnitySendMessage AdObject OnVideo "), last("UnitySendMessage AdObject OnVideo ").startsWith("{\"arg1\":1,"));
    }

    @Test
    public void customEventTakesItsJsonAsTheEventsMapNestedObjectsToo() {
        host.line(SDK + "CustomEvent [\"level_up\",\"hero\",\"{\\\"level\\\":3,\\\"hero\\\":{\\\"name\\\":\\\"ann\\\"}}\"]");
        String event = last("D/Yodo1Analytics: eventAnalytics level_up ");
        // The third argument's JSON becomes the event's map, with nested objects as nested maps,
        // as in hero={name=ann}.
        assertTrue(event, event.contains("level=3") && event.contains("hero={name=ann}"));
    }

    @Test
    public void gameEventsReachTheAnalyticsPlugIns() {
        host.line(SDK + "BuyAnalytics [\"sword\",1,300]");
        host.line(SDK + "CustomEventNoParam [\"shop_open\"]");
        host.line(SDK + "StartMission [\"2-1\"]");
        host.line(SDK + "FinishMission [\"2-1\"]");
        host.line(SDK + "FailMission [\"2-2\"]");
        host.line(SDK + "RewardAnalytics [50,1]");
        // A use of -3 potions is forwarded as x3.
        host.line(SDK + "UseAnalytics [\"potion\",-3,20]");
        // Each forwarded event appears as its printed form followed by " -> UMeng".
        for (String sent : new String[]{"onPurchanse sword x1, price 300.0", "eventAnalytics shop_open {data=null}", "missionBegin 2-1",
                "missionCompleted 2-1", "missionFailed 2-2, cause ", "onReward 50.0, source 1, ", "onUse potion x3, price 20.0"}) {
            assertTrue(sent, output.toString().contains(sent + " -> UMeng"));
        }
    }

    @Test
    public void onlineValueTakesTheVersionedKeyFirstAndDebugModeTheDeviceList() throws Exception {
        Arrivals.serveOnline("u_coins", "100");
        Arrivals.serveOnline("u_coins1.4.71", "150");
        host.line(SDK + "OnlineValue [\"u_coins\"]");
        // OnlineValue prefers the key suffixed with the app version, u_coins1.4.71, over the plain
        // key, while GetGameConfigFromUmeng reads the plain key as it is.
        assertEquals("150", last("return "));
        host.line(SDK + "GetGameConfigFromUmeng [\"u_coins\"]");
        assertEquals("100", last("return "));
        host.line(SDK + "OnlineValue [\"u_none\"]");
        // A key with no online value returns an empty string.
        assertEquals("", last("return "));

        host.line(SDK + "OpenDebugMode []");
        assertEquals("0", last("return "));
        // Debug mode turns on, returning 1, when the comma-separated Debuger value lists this
        // device's ID in upper case.
        Arrivals.serveOnline("Debuger", "other-device," + Yodo1DeviceUtils.getDeviceId(host.activity()).toUpperCase());
        host.line(SDK + "OpenDebugMode []");
        assertEquals("1", last("return "));
    }
}
