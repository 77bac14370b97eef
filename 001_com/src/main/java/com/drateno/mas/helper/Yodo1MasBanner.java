/*
 * Places a banner ad view inside a ConstraintLayout root, which is created once under the
 * activity's content view and then reused. showBanner detaches the view from any old parent and
 * turns the align bit flags and an "x,y" offset string into constraints and margins. It sizes the
 * banner either to the adaptive height at full width or to a fixed 320 by 50 dp, then clears the
 * root and adds the view, so each show replaces whatever the root held. The removeBanner overloads
 * clear that root, located either through the activity or through the banner's parent.
 */
package com.drateno.mas.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdSize;
import com.drateno.mas.R;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1MasBanner {

    /**
     * Converts dp to pixels, rounding half up. At density 2.75, 50 dp gives 137.5 + 0.5, which
     * truncates to 138 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取参考宽度下的自适应 Banner Height
     *
     * @param activity 上下文
     * @return Banner Height
     */
    public static int getAdaptiveBannerHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp, because the adaptive size API takes a dp
        // width. For example, 1080 px at density 3.0 gives 360. The returned height is in dp, and
        // showBanner converts it to pixels.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth).getHeight();
    }

    /**
     * 获取参考宽度下的自适应 Banner Width
     *
     * @param activity 上下文
     * @return Banner Width
     */
    public static int getAdaptiveBannerWidth(Activity activity) {
        // Does the same computation as getAdaptiveBannerHeight but returns the width; showBanner
        // does not call this method.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth).getWidth();
    }

    /**
     * 根据 Layout 参数获取由 ConstraintLayout 布局的 Banner 位置参数
     */
    private static ConstraintLayout.LayoutParams getLayoutParams(int align, int width, int height, int offsetX, int offsetY) {

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);

        // Because of the else-if order, bit 2 (center) wins over bit 4 (right), and bit 16 wins
        // over bit 32. With none of these bits set, the banner pins left and top. -1 is
        // ConstraintLayout's unset value, which clears the opposite constraint.
        if ((align & 2) == 2) {
            // 水平居中
            layoutParams.leftToLeft = R.id.drateno_mas_root;
            layoutParams.rightToRight = R.id.drateno_mas_root;
        } else if ((align & 4) == 4) {
            // 右对齐
            layoutParams.leftToLeft = -1;
            layoutParams.rightToRight = R.id.drateno_mas_root;
        } else {
            // 默认左对齐
            layoutParams.leftToLeft = R.id.drateno_mas_root;
            layoutParams.rightToRight = -1;
        }
        if ((align & 16) == 16) {
            // 垂直居中
            layoutParams.topToTop = R.id.drateno_mas_root;
            layoutParams.bottomToBottom = R.id.drateno_mas_root;
        } else if ((align & 32) == 32) {
            // 底部对齐
            layoutParams.topToTop = -1;
            layoutParams.bottomToBottom = R.id.drateno_mas_root;
        } else {
            // 默认顶部对齐
            layoutParams.topToTop = R.id.drateno_mas_root;
            layoutParams.bottomToBottom = -1;
        }

        // Positive offsets become left or top margins, and zero or negative offsets become right
        // or bottom margins with the sign flipped. For example, offsetX -20 gives rightMargin 20.
        // A margin only acts on a constrained side, so a right margin has no effect on a
        // left-aligned banner.
        if (offsetX > 0) {
            layoutParams.leftMargin = offsetX;
        } else {
            layoutParams.rightMargin = -offsetX;
        }

        if (offsetY > 0) {
            layoutParams.topMargin = offsetY;
        } else {
            layoutParams.bottomMargin = -offsetY;
        }

        return layoutParams;
    }

    private static ConstraintLayout getRoot(Activity activity) {
        // Finds the root by id under the content view and adds a new one on first use, so later
        // calls on the same activity share it. The content view must be a FrameLayout for this
        // assignment to succeed.
        FrameLayout content = activity.findViewById(android.R.id.content);
        ConstraintLayout root = content.findViewById(R.id.drateno_mas_root);
        if (root == null) {
            root = new ConstraintLayout(activity);
            root.setId(R.id.drateno_mas_root);
            content.addView(root);
        }
        return root;
    }

    /**
     * 移除指定 Activity 中的 Banner
     */
    public static void removeBanner(Activity activity) {
        ConstraintLayout root = getRoot(activity);
        root.removeAllViews();
    }

    /**
     * 移除指定 BannerView 所在的 Banner
     */
    public static void removeBanner(View bannerView) {
        // Clears every child of the parent, not only this banner. It does nothing when the view is
        // detached or its parent is not a ConstraintLayout.
        ViewParent viewParent = bannerView.getParent();
        if (viewParent instanceof ConstraintLayout) {
            ConstraintLayout root = (ConstraintLayout) viewParent;
            root.removeAllViews();
        }
    }

    /**
     * 展示 Banner
     *
     * @param activity   指定 Activity
     * @param view       Banner 广告视图
     * @param jsonObject 参数
     */
    public static void showBanner(Activity activity, View view, JSONObject jsonObject) {

        // The view must be detached first, because addView throws when the view still has a
        // parent.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }

        // 默认底部水平居中
        int align = 34;
        int offsetX = 0, offsetY = 0;

        // The default align 34 sets bits 32 and 2, which getLayoutParams reads as bottom and
        // horizontal center. An offset string such as "10,-20" gives offsetX 10 and offsetY -20. A
        // string with only one part leaves both offsets at 0.
        try {
            if (jsonObject != null) {
                if (jsonObject.has("arg_banner_align")) {
                    align = jsonObject.getInt("arg_banner_align");
                }
                // 偏移量
                if (jsonObject.has("arg_banner_offset")) {
                    String btnOffset = jsonObject.getString("arg_banner_offset");
                    String[] offsets = btnOffset.split(",");
                    if (offsets.length > 1) {
                        offsetX = Integer.parseInt(offsets[0]);
                        offsetY = Integer.parseInt(offsets[1]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        int height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

        // The view's own params seed width and height for getLayoutParams, but the block below
        // overwrites both, so only the computed size reaches the view.
        ViewGroup.LayoutParams adViewLayoutParam = view.getLayoutParams();
        if (adViewLayoutParam != null) {
            width = adViewLayoutParam.width;
            height = adViewLayoutParam.height;
        }

        ConstraintLayout.LayoutParams layoutParam = Yodo1MasBanner.getLayoutParams(align, width, height, offsetX, offsetY);

        Yodo1MasAdBuildConfig buildConfig = Yodo1MasHelper.getInstance().getAdBuildConfig();
        // A null build config, or one with adaptive banners disabled, falls back to the fixed 320
        // by 50 dp size.
        if (buildConfig != null && buildConfig.isEnableAdaptiveBanner()) {
            layoutParam.height = dp2px(activity, Yodo1MasBanner.getAdaptiveBannerHeight(activity));
            layoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParam.height = dp2px(activity, 50);
            layoutParam.width = dp2px(activity, 320);
        }

        ConstraintLayout root = getRoot(activity);

        view.setLayoutParams(layoutParam);
        // Clearing the root before adding leaves this banner as its only child.
        root.removeAllViews();
        root.addView(view);
    }

}
