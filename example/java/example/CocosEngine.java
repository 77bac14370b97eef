package example;

import com.drateno.android.sdk.cocos.CocosYodo1SDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the Cocos engine: the game's native library that implements CocosYodo1SDK's native
 * callbacks; it prints each call. A Robolectric shadow (robolectric.properties lists it), plain
 * Java, so it runs alike on Arm and x86 with no native build.
 */
@Implements(CocosYodo1SDK.class)
public class CocosEngine {

    @Implementation
    protected static void exit(int code) {
        print("exit", code);
    }

    @Implementation
    protected static void payState(int ret, String productid) {
        print("payState", ret, productid);
    }

    @Implementation
    protected static void queryMissOrder(String productId, String orderId) {
        print("queryMissOrder", productId, orderId);
    }

    @Implementation
    protected static void requestProductInfo(String productId, String channelFid, String productName, String productDesc, double productPrice, String currency) {
        print("requestProductInfo", productId, channelFid, productName, productDesc, productPrice, currency);
    }

    private static void print(String method, Object... args) {
        Host.out.println("native CocosYodo1SDK." + method + Arrays.toString(args));
    }
}
