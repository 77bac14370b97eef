/*
 * Checks sharing from the Unity bridges, the Java Yodo1Share API, the rodeo share and the poster
 * builder. Most tests run script lines through a Played and search its output for the
 * UnitySendMessage result, the started activity or the shown dialog. Results carry resulType 4001
 * with code 1 for success, 0 for cancel and 2 for failure. A share that names no network goes
 * through the share screen and reports snsType -1. The local server starts once for the class.
 */
package com.drateno.android.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.android.sdk.open.Yodo1Share;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import example.Played;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1ShareHelperTest {
    private static final String UNITY = "com.drateno.android.sdk.unity.UnityYodo1Share.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void unityBridgeSharesAPictureToTheNetworkItNames() {
        // Two shares to snsType 2, the first with a picture path and the second without one.
        String output = new Played("com.drateno.android.sdk.unity.local.UnityYodo1Share.share [\"Game\",\"OnShare\","
                + "\"{\\\"image\\\":\\\"src/main/res/drawable/app_icon.png\\\",\\\"title\\\":\\\"Score\\\",\\\"snsType\\\":2}\"]",
                "com.drateno.android.sdk.unity.local.UnityYodo1Share.share [\"Game\",\"OnShare\",\"{\\\"title\\\":\\\"Score\\\",\\\"snsType\\\":2}\"]").output;
        assertTrue(output, output.contains("UnitySendMessage Game OnShare {\"resulType\":4001,\"code\":1,\"snsType\":2}"));
        // The picture goes to the system chooser as an image.
        assertTrue(output, output.contains("activity android.intent.action.CHOOSER"));
        assertTrue(output, output.contains("typ=image/*"));
        // a share without its picture fails
        assertTrue(output, output.contains("UnitySendMessage Game OnShare {\"resulType\":4001,\"code\":2,\"snsType\":\"Unkown\"}"));
    }

    @Test
    public void withoutANetworkThePlayerPicksOneOnTheShareScreen() {
        // After "screen" the printout lists the screen's options as text lines, and the click then
        // picks one.
        String output = new Played(UNITY + "share [\"Game\",\"OnShare\",\"{\\\"url\\\":\\\"https://game.example/\\\"}\"]",
                "screen", "click WeChatMoment").output;
        // The options appear in this order, one per line.
        assertTrue(output, output.contains("text Sina\ntext WECHAT\ntext WeChatMoment\n"));
        assertTrue(output, output.contains("ShareAdapterAndroidSystem, shareTo Yodo1SNSTypeWeixinMoments"));
        assertTrue(output, output.contains("UnitySendMessage Game OnShare {\"resulType\":4001,\"code\":1,\"snsType\":-1}"));
    }

    @Test
    public void closingTheShareScreenReportsCancelled() {
        // An empty JSON names no network, so the screen opens and Close cancels it.
        String output = new Played(UNITY + "share [\"Game\",\"OnShare\",\"{}\"]", "click Close").output;
        assertTrue(output, output.contains("UnitySendMessage Game OnShare {\"resulType\":4001,\"code\":0,\"snsType\":-1}"));
    }

    @Test
    public void javaGameHearsTheResultWithItsNetwork() {
        Played played = new Played();
        final List<String> results = new ArrayList<>();
        ChannelShareInfo info = new ChannelShareInfo();
        info.setShareText("Come play");
        // The platform is set from the QQ type's numeric value.
        info.setshareplatform(Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue());
        Yodo1Share.share(played.host.activity(), info, new Yodo1ShareCallback() {
            @Override
            public void onResult(int resultCode, String message, Yodo1SNSType snsType) {
                results.add(resultCode + " " + snsType);
            }
        });
        // Checked right after share returns, so the callback has run by then, once, and passed the
        // network back as a type.
        assertEquals("[1 Yodo1SNSTypeTencentQQ]", results.toString());
    }

    @Test
    public void rodeoShareToAnAppNotInstalledSaysSo() {
        // No QZone package is installed, so a dialog says so, and the result still has code 1.
        String output = new Played(UNITY + "shareForRodeo [\"Game\",\"OnShare\",\"{\\\"snsName\\\":\\\"qzone\\\"}\"]").output;
        assertTrue(output, output.contains("dialog 提示 | 未安装QZone"));
        assertTrue(output, output.contains("UnitySendMessage Game OnShare {\"resulType\":4001,\"code\":1,\"snsType\":-1}"));
    }

    @Test
    public void rodeoShareToQQHandsThePictureOnThroughTheAppsProvider() {
        // Registers a package under the QQ name with Robolectric's package manager, so the share
        // finds the app installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        String output = new Played(UNITY + "shareForRodeo [\"Game\",\"OnShare\","
                + "\"{\\\"snsName\\\":\\\"qq\\\",\\\"image\\\":\\\"src/main/res/drawable/app_icon.png\\\"}\"]").output;
        assertTrue(output, output.contains("activity android.intent.action.SEND com.tencent.mobileqq.activity.JumpActivity"));
        // The picture travels as a content URI under the app's share authority, not as a file
        // path.
        assertTrue(output, output.contains("android.intent.extra.STREAM=content://com.drateno.roda.share/"));
    }

    @Test
    public void posterIsTheScreenshotWithABandBelow() throws Exception {
        Played played = new Played();
        File dir = played.host.activity().getFilesDir();
        // Writes a 200 by 100 JPEG screenshot into the files dir; the QR and logo names point at
        // no written file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.jpg"))) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String path = Yodo1Share.getYodo1Poster(played.host.activity(), "Title", "Desc", "shot.jpg", "qr.png", "logo.png");
        Bitmap poster = BitmapFactory.decodeFile(path);
        assertEquals(200, poster.getWidth());
        // The width stays 200, and a 50-pixel band brings the height from 100 to 150.
        assertEquals(150, poster.getHeight());
    }
}
