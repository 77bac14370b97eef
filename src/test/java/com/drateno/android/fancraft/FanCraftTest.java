/*
 * Tests that drive the SDK under Robolectric against the local stub server, either through Host
 * command lines (Unity bridge calls, clicks, waits) or through the Java API. All printed output
 * goes into one buffer, and the assertions read that text. awaitMatch keeps playing "wait 50"
 * until a pattern appears past the offset of the previous match, so the awaits in a test must be
 * met in the order they are written. Static state is reset in startTheGame and restore so tests
 * stay independent: FanCraftState.config, the notification manager's lists and the stub server's
 * notification list. Java callbacks are gathered by Recorder.
 */
package com.drateno.android.fancraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateno.android.fancraft.bean.FanCraftInitBean;
import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.bean.NotificationPushUX;
import com.drateno.android.fancraft.bean.UserTagResponse;
import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.biz.FanCraftNotificationManager;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.fancraft.open.FanCraftSDK;
import com.drateno.android.fancraft.ui.FanCraftPushService;
import com.drateno.android.fancraft.utils.FanCraftDialogUtils;
import com.drateno.android.fancraft.utils.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import example.Host;
import stubs.server.FanCraftEndpoints;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FanCraftTest {
    private static final String UNITY = "com.drateno.android.fancraft.unity.UnitySDK.";
    /**
     * A Unity bridge line: the method name followed by a JSON array of three strings, namely the
     * escaped config JSON, the receiving object "Game" and its method "OnFanCraft". Those two
     * names come back in every "UnitySendMessage Game OnFanCraft" line.
     */
    private static final String INIT = UNITY + "init [\"{\\\"appKey\\\":\\\"key-1\\\",\\\"userSetting\\\":{},\\\"privacySetting\\\":{},"
            + "\\\"pushSetting\\\":{\\\"enable\\\":true,\\\"device_token\\\":\\\"token-1\\\"},\\\"configSetting\\\":{}}\",\"Game\",\"OnFanCraft\"]";
    /**
     * Kept so restore can put the real stdout back after each test.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Host host;
    /**
     * Offset into output where the next awaitMatch starts searching; text that matched once cannot
     * satisfy a later await, so the same event expected twice must be printed twice.
     */
    private int from;

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Before
    public void startTheGame() {
        // Leaves the SDK uninitialised, so a test that never sends a valid init gets the 1102
        // errors.
        FanCraftState.config = null;
        // Autoflush makes each println reach the buffer before awaitMatch reads it.
        System.setOut(new PrintStream(output, true));
        // Host prints through its own stream, so it is pointed at the capturing one as well.
        Host.out = System.out;
        host = new Host();
        // answers to the test before that were still on their way land first
        host.line("wait 300");
        // The manager is a singleton, so callbacks, receivers and fetched notifications from
        // earlier tests are cleared; the push test's count of 6 fetched notifications relies on
        // starting empty.
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        core.notificationUXCallbacks.clear();
        core.notificationReceivers.clear();
        core.fetchedNotifications.clear();
    }

    @After
    public void restore() throws Exception {
        System.setOut(console);
        Host.out = console;
        // Several tests clear or replace the stub server's notifications, and this reload keeps
        // that change from reaching the next test.
        FanCraftEndpoints.loadNotifications();
    }

    /** Plays the lines, then lets the looper run until the output holds text after what was awaited before. */
    private void await(String text, String... lines) {
        awaitMatch(Pattern.quote(text), lines);
    }

    /** Likewise, until Unity hears this event (1 shown, 2 closed, 3 CTA) of this notification. */
    private void awaitEvent(int event, String id, String... lines) {
        // Event and id must sit on one output line, event first; for example awaitEvent(2,
        // "n-text") matches "notification_event":2, and then anything up to
        // "notification_id":"n-text".
        awaitMatch("\"notification_event\":" + event + ",[^\n]*\"notification_id\":\"" + id + "\"", lines);
    }

    private void awaitMatch(String regex, String... lines) {
        for (String line : lines) {
            host.line(line);
        }
        // Created once on an empty string and reset against the growing output on each try.
        Matcher matcher = Pattern.compile(regex).matcher("");
        // At most 100 rounds of "wait 50"; find(from) skips everything matched before.
        for (int i = 0; i < 100 && !matcher.reset(output.toString()).find(from); i++) {
            host.line("wait 50");
        }
        // For the failure message only, the wait echoes are removed and just the last 3000
        // characters are kept.
        String seen = output.toString().replace("> wait 50\n", "");
        assertTrue(regex + " in " + seen.substring(Math.max(0, seen.length() - 3000)), matcher.reset(output.toString()).find(from));
        from = matcher.end();
    }

    /**
     * Puts each success result, or "code message" on failure, into a shared list, so one list
     * records several callbacks in the order they arrived.
     */
    private static class Recorder<T> implements FanCraftCallback<T> {
        final List<Object> heard;

        Recorder(List<Object> heard) {
            this.heard = heard;
        }

        @Override
        public void onSuccess(T result) {
            heard.add(result);
        }

        @Override
        public void onFail(int code, FanCraftException exception) {
            heard.add(code + " " + exception.getErrorMsg());
        }
    }

    @Test
    public void unityInitIdentifiesTheUserSetsTagsAndGetsTheToken() throws Exception {
        await("\"event_name\":\"OnInitEvent\",\"event_data\":{\"init_success_info\"", INIT);
        // The uid is only known after init, so the expected messages are built from it.
        String uid = FanCraftState.config.getUid();
        assertTrue(output.toString(), output.toString().contains("UnitySendMessage Game OnFanCraft {\"event_name\":\"OnInitEvent\",\"event_data\":"
                + "{\"init_success_info\":{\"user_info\":{\"uid\":\"" + uid + "\",\"deviceTokenSet\":true,\"isAnonymous\":true}}}}"));
        await("{\"event_name\":\"OnUpdateGameUser\",\"event_data\":{\"user_info\":{\"uid\":\"" + uid + "\",\"gameUserId\":\"g-7\"}}}",
                UNITY + "identifyGameUser [\"{\\\"game_user_id\\\":\\\"g-7\\\",\\\"gender\\\":\\\"female\\\",\\\"developer_tag\\\":\\\"beta\\\"}\",\"\",\"\"]");
        await("{\"event_name\":\"OnAddUserTags\",\"event_data\":{\"status\":true}}", UNITY + "setTag [\"[\\\"vip\\\",\\\"eu\\\"]\",\"\",\"\"]");
        await("{\"event_name\":\"OnRegisterForRemoteNotificationsDeviceToken\",\"event_data\":{\"device_token\":\"token-1\"}}",
                UNITY + "getDeviceToken [\"\",\"\"]");
        // The stub server keeps users by uid, which lets the test check what the SDK sent.
        JSONObject user = FanCraftEndpoints.users.get(uid);
        assertEquals("token-1", user.getString("device_token"));
        assertEquals("female", user.getString("gender"));
        assertEquals("[\"vip\",\"eu\"]", user.getJSONArray("tags").toString());

        // the uid is kept for the next start, and init sends it again
        await("\"user_info\":{\"uid\":\"" + uid + "\",\"deviceTokenSet\":true,\"isAnonymous\":false}", INIT);
    }

    /**
     * With only appKey and pushSetting present, init still reports the device token as set.
     */
    @Test
    public void unityInitWithoutAUserSectionStillTakesThePushToken() {
        await("\"deviceTokenSet\":true", UNITY + "init [\"{\\\"appKey\\\":\\\"key-1\\\","
                + "\\\"pushSetting\\\":{\\\"enable\\\":true,\\\"device_token\\\":\\\"token-3\\\"}}\",\"Game\",\"OnFanCraft\"]");
    }

    @Test
    public void javaGameInitsBindsTheUserAndPrivacySetsTagsAndGetsTheToken() throws Exception {
        List<Object> heard = new ArrayList<>();
        FanCraftSDK.init(FanCraftConfig.parseJSON(new JSONObject("{\"appKey\":\"key-2\",\"pushEnable\":true,\"deviceToken\":\"token-2\"}")),
                new Recorder<>(heard));
        // Waits until the init callback has arrived, so heard.get(0) is the FanCraftInitBean.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            host.line("wait 50");
        }
        String uid = ((FanCraftInitBean) heard.get(0)).getUid();
        FanCraftConfig.PrivacyConfig privacy = new FanCraftConfig.PrivacyConfig();
        privacy.setDoNotSell(true);
        // A null callback adds nothing to heard, so four results are expected: init, bindUser,
        // setTag and the token.
        FanCraftSDK.bindPrivacy(privacy, null);
        FanCraftConfig.UserConfig user = new FanCraftConfig.UserConfig();
        user.setUserId("g-8");
        // The server is expected to store "1" as "male", as asserted below.
        user.setGender("1");
        FanCraftSDK.bindUser(user, new Recorder<>(heard));
        FanCraftSDK.setTag(Arrays.asList("gold"), new Recorder<>(heard));
        FanCraftSDK.setPushDeviceTokenCallback(new Recorder<>(heard));
        for (int i = 0; i < 100 && heard.size() < 4; i++) {
            host.line("wait 50");
        }
        assertEquals(uid, FanCraftState.config.getUid());
        assertTrue(heard.toString(), heard.contains("token-2"));
        assertEquals(4, heard.size());
        for (Object result : heard) {
            assertTrue(result.toString(), result instanceof FanCraftInitBean || result.equals("token-2") || result instanceof UserUpdateBean
                    || (result instanceof UserTagResponse && ((UserTagResponse) result).isStatus()));
        }
        assertTrue(FanCraftState.config.isDoNotSell());
        JSONObject stored = FanCraftEndpoints.users.get(uid);
        assertEquals("male", stored.getString("gender"));
        assertEquals("g-8", stored.getString("game_user_id"));
        assertEquals("[\"gold\"]", stored.getJSONArray("tags").toString());
    }

    /**
     * With no appKey, init fails, and every later call answers 1102 with its own message.
     */
    @Test
    public void withoutAppKeyOrUidEachCallGets1102() {
        await("{\"event_name\":\"OnInitEvent\",\"event_data\":{\"error\":{\"code\":1102,\"message\":\"1102-no appKey.\"}}}",
                UNITY + "init [\"{\\\"userSetting\\\":{}}\",\"Game\",\"OnFanCraft\"]");
        await("{\"event_name\":\"OnUpdateGameUser\",\"event_data\":{\"error\":{\"code\":1102,\"message\":\"1102-not init.\"}}}",
                UNITY + "identifyGameUser [\"{}\",\"\",\"\"]");
        await("{\"event_name\":\"OnAddUserTags\",\"event_data\":{\"error\":{\"code\":1102,\"message\":\"init before setTag.\"}}}",
                UNITY + "setTag [\"[\\\"vip\\\"]\",\"\",\"\"]");
        await("{\"event_name\":\"OnRegisterForRemoteNotificationsDeviceToken\",\"event_data\":{\"error\":{\"code\":1102",
                UNITY + "getDeviceToken [\"\",\"\"]");
    }

    /**
     * The stub's default notifications come in turn: text, default, poll, image poll, image text.
     */
    @Test
    public void showNotificationShowsEachTypeInTurnAndPostsThePollAnswers() {
        // The stub serves an image whose size comes from w and h; after loading, the loader should
        // report 800x600 and the URL should be cached.
        String poster = "http://127.0.0.1:" + LocalServer.PORT + "/fancraft/img/poster.png?w=800&h=600&color=3366cc";
        await("OnInitEvent", INIT);
        awaitEvent(1, "n-text", UNITY + "showNotification [\"{}\",\"\",\"\"]");
        awaitEvent(2, "n-text", "click Close");
        awaitEvent(1, "n-default");
        awaitEvent(3, "n-default", "click Claim");
        awaitEvent(1, "n-poll");
        // Submitting with no option chosen only shows a toast and sends no CTA event.
        host.line("click Submit");
        assertTrue(output.toString(), output.toString().contains("toast Please select an option to submit the poll!"));
        awaitEvent(3, "n-poll", "click Story", "click Submit");
        awaitEvent(1, "n-image-poll");
        awaitEvent(3, "n-image-poll", "click Blue", "click Vote");
        await("onSuccess image width:800  height:600");
        assertTrue(ImageLoader.isImageCached(poster));
        awaitEvent(1, "n-image-text", "click Open");
        await("activity android.intent.action.VIEW  {} https://news.game.example/poster");
        awaitEvent(3, "n-image-text", "click See the hero");
        // Poll answers are posted asynchronously, so the test waits for the last one before
        // reading them.
        for (int i = 0; i < 100 && FanCraftEndpoints.answers.get("n-image-poll") == null; i++) {
            host.line("wait 50");
        }
        // Choosing "Story" is expected to be stored as answer "2".
        assertEquals("2", FanCraftEndpoints.answers.get("n-poll").optString("answer"));
        assertEquals("blue", FanCraftEndpoints.answers.get("n-image-poll").optString("answer"));
        assertEquals(FanCraftState.config.getUid(), FanCraftEndpoints.answers.get("n-poll").optString("uid"));
    }

    /**
     * Java API shows notifications filtered by tag and by location, and the UX callback sees each
     * event.
     */
    @Test
    public void javaGameShowsNotificationsByTagAndLocation() {
        Recorder<NotificationPushUX> ux = new Recorder<>(new ArrayList<>());
        await("OnInitEvent", INIT);
        FanCraftSDK.registerNotificationUX(ux);
        host.line("com.drateno.android.fancraft.open.FanCraftSDK.showNotificationByTag [[\"vip\"]]");
        awaitEvent(1, "n-image-text");
        awaitEvent(3, "n-image-text", "click See the hero");
        host.line("com.drateno.android.fancraft.open.FanCraftSDK.showNotificationByLocation [\"shop\"]");
        awaitEvent(1, "n-default");
        awaitEvent(2, "n-default", "click Close");
        host.line("com.drateno.android.fancraft.open.FanCraftSDK.showNotificationByLocation [\"\"]");
        // An empty location fails with 1005, and the check follows directly after the line with no
        // wait.
        assertEquals("1005 invalid location param.", ux.heard.get(ux.heard.size() - 1));
        // Five entries: the four awaited UX events plus the 1005 failure.
        assertEquals(5, ux.heard.size());
    }

    /**
     * With the server list empty, the SDK fetches nothing, opens no dialog and sends Unity no
     * notification event.
     */
    @Test
    public void noNotificationWaitingShowsNoDialog() {
        FanCraftEndpoints.notifications.clear();
        await("OnInitEvent", INIT);
        await("fetched 0, to show 0", UNITY + "showNotification [\"{}\",\"\",\"\"]");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(output.toString(), output.toString().contains("OnInterstitialNotificationEvent"));
    }

    @Test
    public void anImageThatCannotBeLoadedLeavesTheDialogAt800x600() throws Exception {
        // nothing listens on port 1, so the load fails
        String refused = "http://127.0.0.1:1/fancraft/img/none.png";
        FanCraftEndpoints.notifications.clear();
        FanCraftEndpoints.notifications.add(new JSONObject("{\"notification_id\":\"n-broken\",\"type\":\"image\","
                + "\"content\":{\"image\":\"" + refused + "\"},\"cta\":{\"type\":\"external\",\"url\":\"https://news.game.example/x\"}}"));
        // Set to 1 beforehand, so reading 800 afterwards shows that the failure path set it.
        FanCraftDialogUtils.imageWidth = 1;
        await("OnInitEvent", INIT);
        awaitEvent(1, "n-broken", UNITY + "showNotification [\"{}\",\"\",\"\"]");
        await("onFailure image,use 800*600");
        assertEquals(800, FanCraftDialogUtils.imageWidth);
        assertFalse(ImageLoader.isImageCached(refused));
        awaitEvent(2, "n-broken", "click Close");
    }

    /**
     * Entries with no content object must still show and close, each through its own Close click.
     */
    @Test
    public void aPollAndAnImageWithoutContentShowAndClose() throws Exception {
        FanCraftEndpoints.notifications.clear();
        FanCraftEndpoints.notifications.add(new JSONObject("{\"notification_id\":\"n-bare-poll\",\"type\":\"poll\",\"cta\":{\"type\":\"poll\"}}"));
        FanCraftEndpoints.notifications.add(new JSONObject("{\"notification_id\":\"n-bare-image\",\"type\":\"image\",\"cta\":{\"type\":\"none\"}}"));
        await("OnInitEvent", INIT);
        awaitEvent(1, "n-bare-poll", UNITY + "showNotification [\"{}\",\"\",\"\"]");
        awaitEvent(2, "n-bare-poll", "click Close");
        awaitEvent(1, "n-bare-image");
        awaitEvent(2, "n-bare-image", "click Close");
    }

    @Test
    public void pushServicePollsAndHandsTheNotificationsToTheReceivers() {
        Recorder<NotificationBean> receiver = new Recorder<>(new ArrayList<>());
        await("OnInitEvent", INIT);
        FanCraftSDK.registerNotificationReceiver(receiver);
        // Started with startId 1; the service fetches notifications in the background and hands
        // them to registered receivers.
        ServiceController<FanCraftPushService> service = Robolectric.buildService(FanCraftPushService.class).create().startCommand(0, 1);
        // Waits until the receiver has heard something, for at most 100 rounds of "wait 50".
        for (int i = 0; i < 100 && receiver.heard.isEmpty(); i++) {
            host.line("wait 50");
        }
        service.destroy();
        // Six is the size of the stub's default set, which restore reloads after each test.
        assertEquals(6, ((NotificationBean) receiver.heard.get(0)).getNotifications().size());
        assertEquals(6, FanCraftNotificationManager.getInstance().fetchedNotifications.size());
    }
}
