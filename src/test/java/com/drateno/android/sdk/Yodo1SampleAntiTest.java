/*
 * Plays the sample anti-addiction and impubic-protect calls while a tester clicks a dialog button.
 * It checks the JSON each answer sends through UnitySendMessage to the object and method named in
 * the call's last two arguments. The button clicked decides the result: a failing Init gives
 * result_type 8001 with state false, and a succeeding Offline gives 8006 with state true.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Played;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1SampleAntiTest {
    private static final String ANTI = "com.drateno.android.sdk.Yodo1SampleAnti.";
    private static final String IMPUBIC = "com.drateno.bridge.api.Yodo1ImpubicProtect.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void antiAddictionDialogsSendTheAnswerTheTesterPicks() {
        String output = new Played(ANTI + "Init [\"key\",\"{}\",\"US\",\"Anti\",\"OnAnti\"]", "click 失败",
                ANTI + "Offline [\"Anti\",\"OnAnti\"]", "click 成功").output;
        assertTrue(output, output.contains("dialog  | Init\n"));
        assertTrue(output, output.contains("UnitySendMessage Anti OnAnti {\"result_type\":8001,\"state\":false,\"content\":\"初始化失败\"}"));
        assertTrue(output, output.contains("UnitySendMessage Anti OnAnti {\"result_type\":8006,\"state\":true,\"content\":\"Offline成功\"}"));
    }

    @Test
    public void impubicProtectCallsGoThroughTheBridgeToItsSample() {
        // Init here has one argument fewer than above; the bridge calls then reach the sample,
        // whose answers carry resulType 9006 with code 0 and 9004 with code 1.
        String output = new Played(ANTI + "Init [\"key\",\"{}\",\"Anti\",\"OnAnti\"]", "click 成功",
                IMPUBIC + "queryPlayerRemainingCost [\"Impubic\",\"OnImpubic\"]", "click 没额度",
                IMPUBIC + "verifyPaymentAmount [30.0,\"Impubic\",\"OnImpubic\"]", "click 确定").output;
        assertTrue(output, output.contains("dialog  | 查询防沉迷消费额度消耗\n"));
        assertTrue(output, output.contains("UnitySendMessage Impubic OnImpubic {\"resulType\":9006,\"code\":0,"));
        assertTrue(output, output.contains("UnitySendMessage Impubic OnImpubic {\"resulType\":9004,\"code\":1,"));
    }
}
