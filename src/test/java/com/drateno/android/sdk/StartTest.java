/*
 * Boots the game in a Host and checks which objects start and which are current: the application
 * class, the launcher activity that Unity and the builder share, and where back and the permission
 * page lead. Script lines in class.method [args] form start the SDK, and a bad line is reported
 * without stopping the rest. The local server starts once per class, and restore undoes the two
 * pieces of shared state that tests change.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.base.Yodo1BaseApplication;
import com.drateno.android.sdk.view.Yodo1SplashActivity1;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdkManager.yodo1Activity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import example.Host;
import stubs.server.Arrivals;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @After
    public void restore() throws Exception {
        // Host.out is static and one test points it at a buffer; another test serves the online
        // flag.
        Host.out = System.out;
        LocalServer.onlineConfig.remove("is_test_model");
    }

    @Test
    public void applicationStartsTheSdkAndTheLauncherOpensUnity() {
        Host host = new Host();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Yodo1BaseApplication);
        // debugEnabled=1 in the settings that ship with the SDK
        assertTrue(YLog.isOnDebug());
        // The launcher activity is the one that Unity and the builder both see as current.
        assertTrue(host.activity() instanceof yodo1Activity);
        assertSame(host.activity(), UnityPlayer.currentActivity);
        assertSame(host.activity(), Yodo1Builder.getInstance().getActivity());

        // Opening the permission page ends back on yodo1Activity, and its static activity field
        // points to that activity.
        host.line("start com.drateno.android.sdk.view.Yodo1PermissionActivity1");
        assertTrue(host.activity() instanceof yodo1Activity);
        assertSame(host.activity(), yodo1Activity.activity);
    }

    @Test
    public void backFromTheGameLeavesNoSplashScreenBehind() {
        Host host = new Host();
        host.line("back");
        // On failure the message names the activity left on top.
        assertFalse(String.valueOf(host.activity()), host.activity() instanceof Yodo1SplashActivity1);
    }

    @Test
    public void backFromTheGameOpenedThroughThePermissionPageReturnsToTheGame() {
        Host host = new Host();
        host.line("start com.drateno.android.sdk.view.Yodo1PermissionActivity1");
        host.line("back");
        assertTrue(String.valueOf(host.activity()), host.activity() instanceof yodo1Activity);
    }

    @Test
    public void javaGameStartsTheSdkFromAScriptLine() {
        Host host = new Host();
        // The arguments are the app key and the region code, and the builder keeps both.
        host.line("com.drateno.android.sdk.local.Yodo1GameLocal.initSDK [\"key-1\",\"RU\"]");
        assertEquals("key-1", Yodo1Builder.getInstance().getAppKey());
        assertEquals("RU", Yodo1Builder.getInstance().getRegionCode());
        assertSame(host.activity(), Yodo1Builder.getInstance().getActivity());
    }

    @Test
    public void aWrongLineIsReportedAndTheRestRuns() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Host.out = new PrintStream(buffer, true);
        // The first line names no method, and the second passes one argument to initSDK; both
        // print NoSuchMethodException, yet the third still sets key-3 and the fourth prints its
        // return value.
        new Host().script(Arrays.asList(
                "com.drateno.android.sdk.open.Yodo1GameUtils.noSuchCall []",
                "com.drateno.android.sdk.local.Yodo1GameLocal.initSDK [\"key-2\"]",
                "com.drateno.android.sdk.open.Yodo1Game.initSDK [\"key-3\",\"US\"]",
                "com.drateno.android.sdk.open.Yodo1GameUtils.getConfigParameter [\"channel_code\"]"));
        String output = buffer.toString();
        assertTrue(output, output.contains("error: java.lang.NoSuchMethodException: com.drateno.android.sdk.open.Yodo1GameUtils.noSuchCall"));
        assertTrue(output, output.contains("error: java.lang.NoSuchMethodException: com.drateno.android.sdk.local.Yodo1GameLocal.initSDK"));
        assertEquals("key-3", Yodo1Builder.getInstance().getAppKey());
        assertTrue(output, output.contains("getConfigParameter [\"channel_code\"]\nreturn GooglePlay\n"));
    }

    @Test
    public void onlineTestModelTurnsTheLogOn() throws Exception {
        // Turning the log off first shows that testInit, reading the served is_test_model flag, is
        // what turns it on.
        Arrivals.serveOnline("is_test_model", "true");
        YLog.setOnLog(false);
        Yodo1BaseApplication.testInit(RuntimeEnvironment.getApplication());
        assertTrue(YLog.isOnLog());
    }
}
