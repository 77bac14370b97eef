/*
 * Runs the ad helper end to end against a local server, driving it with script lines through a
 * Host whose printout is captured and read back. Each test calls start, which does three things:
 * it waits until the application's own online config carries the current run number, serves that
 * test's online parameters, and gives the helper singleton the instance fields of a newly built
 * helper. Then play runs the test's lines. The run counter, the server's online map, the
 * Supersonic configs and the SDK's properties live across tests, so restore resets each of them
 * after every test and bumps run for the next one.
 */
package com.drateno.android.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import example.Host;
import example.HostRunner;
import stubs.server.Arrivals;
import stubs.server.LocalServer;
import stubs.server.SupersonicEndpoints;

/**
 * The ads through the SDK's own mediation, as Unity (UnityYodo1Advertising) and the Java game
 * (Yodo1Advert) ask for them; the video networks of the settings are Supersonic (its server gives
 * it Flurry and HyprMX), TAD and Dianjoy (no app id: its videos fail).
 */
@RunWith(HostRunner.class)
public class Yodo1AdvertHelperTest {
    /**
     * Script lines are a class name, a method after the dot, then the method's arguments as a JSON
     * array.
     */
    private static final String UNITY = "com.drateno.android.sdk.unity.UnityYodo1Advertising.";
    private static final String JAVA = "com.drateno.android.sdk.open.Yodo1Advert.";
    /**
     * The two arguments name the object and method that results are sent back to, which toUnity
     * matches as "AdObject OnAdResult".
     */
    private static final String SHOW_VIDEO = UNITY + "showRewardVideo [\"AdObject\",\"OnAdResult\"]";
    /**
     * Keys a test may serve, which restore removes again; the video switch is not among them
     * because restore sets it back to "on" instead.
     */
    private static final String[] ONLINE = {"Advert_Video_Weight", "Advert_Video_Percentage", "Advert_Interstitial_Switch", "Advert_Interstitial_Interval"};
    /** Marks the online config that the application of the coming test reads when it starts. */
    private static int run = 1;
    /**
     * Kept so restore can undo start's redirection of System.out and Host.out.
     */
    private static final PrintStream console = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Host host;

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
        LocalServer.onlineConfig.put("Advert_Video_Switch", "on");
        // Tags the config with 1, the value the first test's start waits for.
        LocalServer.onlineConfig.put("ads_test_run", run);
    }

    @After
    public void restore() throws Exception {
        Host.out = console;
        System.setOut(console);
        for (String key : ONLINE) {
            LocalServer.onlineConfig.remove(key);
        }
        LocalServer.onlineConfig.put("Advert_Video_Switch", "on");
        // Incrementing here makes the next start wait for a config fetched after this reset; after
        // the first test it waits for "2".
        LocalServer.onlineConfig.put("ads_test_run", ++run);
        // Undoes the maxAdsPerSession edits made by the Flurry cap tests.
        SupersonicEndpoints.resetConfigs();
        // Writes into the SDK's live properties object, taking out the TestNetwork code that the
        // interstitial test added.
        settings().setProperty("advert_code", "Supersonic,TAD,Dianjoy");
        // Drops the TestNetwork interstitial adapter so no later test finds a network that offers
        // interstitials.
        Yodo1AdvertAdapterFactory.getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial).remove("TestNetwork");
    }

    /**
     * The game starts with these online parameters (key, value...) served, once the application's
     * own request has its answer; the ads helper as a new process has it; the networks load.
     */
    private void start(String... online) throws Exception {
        // Polls every 50 ms for at most 5000 ms, about 100 tries. A missing param reads as null,
        // which never equals the run text, and a timeout ends the wait without failing the test.
        for (int waited = 0; waited < 5000 && !String.valueOf(run).equals(Yodo1OnlineConfig.getInstance().getConfigParam("ads_test_run", null)); waited += 50) {
            Thread.sleep(50);
        }
        // Arguments come as key, value pairs; an odd count throws on online[i + 1].
        for (int i = 0; i < online.length; i += 2) {
            Arrivals.serveOnline(online[i], online[i + 1]);
        }
        // The private no-argument constructor is opened so a helper can be built in its starting
        // state.
        Constructor<Yodo1AdvertHelper> constructor = Yodo1AdvertHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Yodo1AdvertHelper fresh = constructor.newInstance();
        // Copying every non-static field onto the singleton resets it while getInstance keeps
        // returning the same object; static fields stay as they are.
        for (Field field : Yodo1AdvertHelper.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(Yodo1AdvertHelper.getInstance(), field.get(fresh));
            }
        }
        Host.out = new PrintStream(output, true);
        System.setOut(Host.out);
        // The host is built after the redirection, so everything it prints lands in output.
        host = new Host();
        // Gives the networks time to load before any test line runs.
        host.line("wait 300");
    }

    private String play(String... lines) {
        // Clearing first keeps start's own printout out of the result.
        output.reset();
        host.script(Arrays.asList(lines));
        return output.toString();
    }

    /** What the lines of the printout that start so say, in order. */
    private static List<String> said(String out, String start) {
        List<String> said = new ArrayList<>();
        // Splits on \n and skips lines without the start; a line "return true" read with start
        // "return " yields "true".
        for (String line : out.split("\n")) {
            if (line.startsWith(start)) {
                said.add(line.substring(start.length()));
            }
        }
        return said;
    }

    private static List<String> toUnity(String out) {
        // Keeps only the payloads sent to AdObject.OnAdResult.
        return said(out, "UnitySendMessage AdObject OnAdResult ");
    }

    /**
     * Builds the video result text as the SDK sends it, key "resulType" included; video(4,
     * "Supersonic") gives {"resulType":1002,"code":4,"advertCode":"Supersonic"}. In these tests
     * code 4 comes when a video displays, 5 when it plays to its end, and 0 when it is closed
     * early.
     */
    private static String video(int code, String advertCode) {
        return "{\"resulType\":1002,\"code\":" + code + ",\"advertCode\":\"" + advertCode + "\"}";
    }

    private static Properties settings() throws Exception {
        // Returns the singleton's private properties object itself, so setProperty on it changes
        // what the SDK reads later.
        Field properties = Yodo1PropertiesUtils.class.getDeclaredField("properties");
        properties.setAccessible(true);
        return (Properties) properties.get(Yodo1PropertiesUtils.getInstance());
    }

    @Test
    public void unityRewardVideoPlaysTheFirstNetworksVideoFromFlurryAndUnityHearsTheFinishOnce() throws Exception {
        start("Advert_Video_Weight", "Supersonic,TAD", "Advert_Video_Percentage", "50,50");
        // The 1200 ms wait lets the video play out before Close, and the 700 ms after lets the
        // closing callbacks arrive.
        String out = play(UNITY + "hasAdVideo []", SHOW_VIDEO, "wait 1200", "click Close", "wait 700");

        assertTrue(out, out.startsWith("> " + UNITY + "hasAdVideo") && out.contains("return true"));
        assertTrue(out, out.contains("dialog Flurry ad"));
        assertFalse(out, out.contains("dialog TAD ad"));
        // Exactly one display and one finish, in that order, so a repeated callback fails the
        // check.
        assertEquals(out, Arrays.asList(video(4, "Supersonic"), video(5, "Supersonic")), toUnity(out));
    }

    @Test
    public void javaVideosTakeTurnsByTheirSharesAndTheListenerHearsEachFinishOnce() throws Exception {
        start("Advert_Video_Weight", "Supersonic,TAD", "Advert_Video_Percentage", "50,50");
        String out = play(JAVA + "videoAdIsLoaded []", JAVA + "showVideoAd []", "wait 1200", "click Close", "wait 700",
                JAVA + "showVideoAd []", "wait 1200", "click Close", "wait 700");

        // Three returns: one from videoAdIsLoaded and one from each showVideoAd.
        assertEquals(out, Arrays.asList("true", "true", "true"), said(out, "return "));
        // With shares of 50 and 50, the first show goes to Supersonic and the second to TAD.
        assertEquals(out, Arrays.asList("[DISPLAY, Supersonic]", "[FINISH, Supersonic]", "[DISPLAY, TAD]", "[FINISH, TAD]"),
                said(out, "listener Yodo1AdvertCallback.onEvent"));
    }

    @Test
    public void aFailingNetworkHandsTheVideoToTheNextAndAVideoClosedBeforeItsEndGivesNoFinish() throws Exception {
        start("Advert_Video_Weight", "Dianjoy,Supersonic", "Advert_Video_Percentage", "50,50");
        // Closing after only 300 ms ends the video before its finish, so the second result has
        // code 0, not 5.
        String out = play(SHOW_VIDEO, "wait 300", "click Close", "wait 700");

        assertTrue(out, out.contains("dianjoy, onVideoPlayFail"));
        assertEquals(out, Arrays.asList(video(4, "Supersonic"), video(0, "Supersonic")), toUnity(out));
    }

    @Test
    public void supersonicHandsTheVideoToHyprMXOnceFlurryHasShownItsMost() throws Exception {
        // Caps the first provider in the Supersonic app's rewarded video config at one ad per
        // session, so the second show must go to another provider.
        SupersonicEndpoints.configs.getJSONObject("example-supersonic-app-key").getJSONArray("providers").getJSONObject(0)
                .getJSONObject("rewardedVideo").put("maxAdsPerSession", 1);
        start("Advert_Video_Weight", "Supersonic", "Advert_Video_Percentage", "100");
        String out = play(SHOW_VIDEO, "wait 1200", "click Close", "wait 700", SHOW_VIDEO, "wait 1200", "click Close", "wait 700");

        assertTrue(out, out.indexOf("dialog Flurry ad") < out.indexOf("activity null com.supersonic.adapters.hyprmx.MediationHMXActivity"));
        assertTrue(out, out.contains("dialog HyprMX ad") && out.contains("finished com.supersonic.adapters.hyprmx.MediationHMXActivity"));
        assertEquals(out, Arrays.asList(video(4, "Supersonic"), video(5, "Supersonic"), video(4, "Supersonic"), video(5, "Supersonic")), toUnity(out));
    }

    @Test
    public void flurryShowsAsManyVideosAsItsCapAllows() throws Exception {
        SupersonicEndpoints.configs.getJSONObject("example-supersonic-app-key").getJSONArray("providers").getJSONObject(0)
                .getJSONObject("rewardedVideo").put("maxAdsPerSession", 2);
        start("Advert_Video_Weight", "Supersonic", "Advert_Video_Percentage", "100");
        String out = play(SHOW_VIDEO, "wait 1200", "click Close", "wait 700", SHOW_VIDEO, "wait 1200", "click Close", "wait 700");

        // A first index below the last index means the Flurry dialog appeared at least twice.
        assertTrue(out, out.indexOf("dialog Flurry ad") < out.lastIndexOf("dialog Flurry ad"));
        assertFalse(out, out.contains("dialog HyprMX ad"));
    }

    @Test
    public void withTheVideoSwitchOffNoVideoIsReadyAndUnityHearsAnError() throws Exception {
        // Serving the switch as "off" overrides the "on" that servers and restore put in.
        start("Advert_Video_Switch", "off", "Advert_Video_Weight", "Supersonic,TAD");
        String out = play(UNITY + "hasAdVideo []", SHOW_VIDEO, JAVA + "showVideoAd []", "wait 300");

        // Two calls return false, while the Unity show answers with a single error: code 1 and an
        // empty advertCode.
        assertEquals(out, Arrays.asList("false", "false"), said(out, "return "));
        assertEquals(out, Arrays.asList("{\"resulType\":1002,\"code\":1,\"advertCode\":\"\"}"), toUnity(out));
        assertFalse(out, out.contains("listener ") || out.contains("dialog "));
    }

    @Test
    public void theOtherKindsShowNothingWhereNoNetworkOffersThem() throws Exception {
        start("Advert_Interstitial_Switch", "on");
        String out = play(UNITY + "showInterstitialAd [\"AdObject\",\"OnAdResult\"]", UNITY + "showIapInterstitialAd [\"AdObject\",\"OnAdResult\"]",
                UNITY + "showBannerAd [\"AdObject\",\"OnAdResult\"]", UNITY + "removeBannerAd []", UNITY + "SplashAd [\"AdObject\",\"OnAdResult\"]",
                JAVA + "showInterstitialAd []", JAVA + "showIapInterstitialAd []", JAVA + "showBannerAd []", JAVA + "removeBannerAd []", JAVA + "SplashAd []", "wait 300");

        assertEquals(out, Arrays.asList("false", "false", "false", "false", "false"), said(out, "return "));
        // Nothing is sent to Unity, no listener hears anything, and no error is printed.
        assertFalse(out, out.contains("UnitySendMessage") || out.contains("listener ") || out.contains("error"));
    }

    @Test
    public void anInterstitialWithinTheOnlineIntervalOfTheLastOneDoesNotShow() throws Exception {
        // init reads the widened setting before start runs, and start resets only the helper's
        // instance fields, not the factory's adapters.
        settings().setProperty("advert_code", "Supersonic,TAD,Dianjoy,TestNetwork");
        Yodo1AdvertHelper.getInstance().init(RuntimeEnvironment.getApplication());
        start("Advert_Interstitial_Switch", "on", "Advert_Interstitial_Interval", "1000");
        String interstitial = UNITY + "showInterstitialAd [\"AdObject\",\"OnAdResult\"]";
        // The second call comes at once and is dropped. After 1100 ms, more than the 1000 ms
        // interval, the third call shows.
        String out = play(interstitial, interstitial, "wait 1100", interstitial);

        String display = "{\"resulType\":1003,\"code\":4,\"advertCode\":\"TestNetwork\"}";
        String close = "{\"resulType\":1003,\"code\":0,\"advertCode\":\"TestNetwork\"}";
        // Two display-and-close pairs, for the first and third calls, with resulType 1003.
        assertEquals(out, Arrays.asList(display, close, display, close), toUnity(out));
    }
}
