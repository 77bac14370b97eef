/*
 * Builds the views for one promoted item. It picks one of eight layouts by promotion mode (1 or 2)
 * and layout name, inflates it, and stores the layout's child views in an array with fixed slots.
 * Card and banner containers can get a rounded background with padding. It then starts loading the
 * icon and the main image. The main image goes through AdImageLoader with pixel limits set per
 * layout, so the image view's frame is resized once the bitmap arrives.
 */
package com.elmetia.promotion.ad;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drateno.sdk.kit.SysUtils;
import com.lanvotec.util.bitmap.BitmapFetcher;
import com.elmetia.cache.ImageConfig;
import com.elmetia.core.ImageSizes;
import com.elmetia.core.ui.UiMetrics;
import com.elmetia.image.ImageLoader;
import com.elmetia.promotion.KTPromoteUIProvider;
import com.elmetia.sdk.R;
import com.elmetia.widget.KTRoundRectImageView;

import java.util.Map;

public class AdViewFactory implements KTPromoteUIProvider {
    /**
     * Key looked up in the extra map; only a Boolean.TRUE value turns the rounded background on,
     * so a string "true" or any other value leaves it off.
     */
    public static String roundRectBgKey = "roundrect_bg";
    private static AdViewFactory instance;

    private AdViewFactory() {
    }

    /**
     * Lazily creates the single shared instance on the first call and returns it on every later
     * call.
     */
    public static AdViewFactory getInstance() {
        if (instance == null) {
            instance = new AdViewFactory();
        }
        return instance;
    }

    @Override
    public View[] createViews(Context context, int promoteMode, String adLayout, String icon, String image, Map extra) {
        final String CARD = "card";
        final String BANNER = "banner";
        final String FULLSCREEN = "fullscreen";
        final String POPUP = "popup";

        // Zero serves as the "no layout matched" marker: an adLayout other than the four names
        // leaves it at 0, and the method then returns null.
        int layoutId = 0;
        View[] viewsArray = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = null;
        // slots: 0 container, 1 title, 2 image, 3 description, 4 button, 5 icon, 6-7 mode specific
        switch (promoteMode) {
            // Mode 2 uses the content layouts with seven slots; slot 6 holds the advertiser view.
            case 2:
                viewsArray = new View[7];
                if (BANNER.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_content_banner_large_layout;
                } else if (CARD.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_content_card_layout;
                } else if (FULLSCREEN.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_content_fullscreen_layout;
                } else if (POPUP.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_content_popup_layout;
                }

                if (layoutId == 0) {
                    return null;
                }

                // Inflating with a null parent means the root element's XML layout_ attributes are
                // not turned into layout params here.
                container = inflater.inflate(layoutId, null);
                viewsArray[0] = container;
                viewsArray[6] = container.findViewById(R.id.kt_ad_advertiser);
                break;
            // Mode 1 uses the install layouts with eight slots; slots 6 and 7 hold the price and
            // store views.
            case 1:
                viewsArray = new View[8];
                if (BANNER.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_install_banner_large_layout;
                } else if (CARD.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_install_card_layout;
                } else if (FULLSCREEN.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_install_fullscreen_layout;
                } else if (POPUP.equals(adLayout)) {
                    layoutId = R.layout.kt_ad_install_popup_layout;
                }

                if (layoutId == 0) {
                    return null;
                }

                container = inflater.inflate(layoutId, null);
                viewsArray[0] = container;
                viewsArray[6] = container.findViewById(R.id.kt_app_price);
                viewsArray[7] = container.findViewById(R.id.kt_app_store);
                break;
        }

        // The array is still null only when promoteMode was neither 1 nor 2, because the switch
        // has no default; that case falls through and returns null.
        if (viewsArray != null) {
            Resources res = context.getResources();
            boolean roundRect = false;
            if (extra != null) {
                roundRect = Boolean.TRUE.equals(extra.get(roundRectBgKey));
            }

            // Fullscreen and popup layouts ignore the flag. Horizontal padding adds hpadding and
            // hmargin on each side, so 12 px plus 8 px gives 20 px left and right.
            if (roundRect && (CARD.equals(adLayout) || BANNER.equals(adLayout))) {
                container.setBackgroundResource(R.drawable.lanvotec_card_bg_with_padding);
                int hpadding = res.getDimensionPixelSize(R.dimen.kt_card_hpadding);
                int hmargin = res.getDimensionPixelSize(R.dimen.kt_card_hmargin);
                int horizontalPadding = hpadding + hmargin;
                int verticalPadding = res.getDimensionPixelOffset(R.dimen.kt_card_vpadding);
                container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }

            // findViewById returns null when a layout lacks a view, so any slot can be null; the
            // icon and image steps below check their slots before loading.
            viewsArray[1] = container.findViewById(R.id.kt_ad_title);
            viewsArray[2] = container.findViewById(R.id.kt_app_image);
            viewsArray[3] = container.findViewById(R.id.kt_ad_content);
            viewsArray[5] = container.findViewById(R.id.kt_ad_icon);

            if (viewsArray[5] instanceof KTRoundRectImageView) {
                ((KTRoundRectImageView) viewsArray[5]).setRadius(SysUtils.dip2px(context, 8.0F));
            }

            viewsArray[4] = container.findViewById(R.id.kt_ad_button);

            // The icon is loaded only for a URL starting with "http", which matches both http and
            // https. It is requested as a square of ImageSizes.iconSize with resize on, through a
            // plain ImageLoader that does not change the frame size.
            if (viewsArray[5] != null && icon != null && icon.startsWith("http")) {
                ImageLoader imageLoader = new ImageLoader((ImageView) viewsArray[5], ImageConfig.sharedFetcher());
                imageLoader.setDefaultImage(-1);
                BitmapFetcher.Request options = new BitmapFetcher.Request();
                options.url = icon;
                options.width = ImageSizes.iconSize;
                options.height = ImageSizes.iconSize;
                options.resize = true;

                imageLoader.load(options, viewsArray[5], true);
            }

            if (viewsArray[2] != null && image != null && image.startsWith("http")) {
                BitmapFetcher.Request options = new BitmapFetcher.Request();
                options.url = image;
                options.width = ImageSizes.imageSize;
                options.height = ImageSizes.imageSize;

                AdImageLoader.ImageSize imageSize = new AdImageLoader.ImageSize();

                DisplayMetrics dm = res.getDisplayMetrics();
                int displayWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // For fullscreen, minWidth and maxWidth both equal the display width, so the frame
                // always spans the screen. Height is capped at the screen height minus 180dp. For
                // example, on a 1080-wide screen a 720x480 bitmap becomes a 1080x720 frame.
                if (FULLSCREEN.equals(adLayout)) {
                    options.width = 720;
                    options.height = 720;
                    imageSize.maxWidth = displayWidth;
                    imageSize.minWidth = displayWidth;
                    imageSize.maxHeight = screenHeight - SysUtils.dip2px(context, 180.0F);
                } else if (CARD.equals(adLayout)) {
                    options.width = 720;
                    options.height = 720;
                    imageSize.maxWidth = UiMetrics.cardWidth;
                    imageSize.minWidth = res.getDimensionPixelSize(R.dimen.kt_card_ad_min_imagewidth);
                } else if (POPUP.equals(adLayout)) {
                    imageSize.maxWidth = res.getDimensionPixelSize(R.dimen.kt_popup_ad_width);
                    imageSize.minWidth = imageSize.maxWidth;
                    imageSize.maxHeight = res.getDimensionPixelSize(R.dimen.kt_popup_ad_max_imageheight);
                }
                options.resize = true;
                AdImageLoader imageLoader = new AdImageLoader((ImageView) viewsArray[2], ImageConfig.sharedFetcher(), imageSize);
                imageLoader.setDefaultImage(-1);
                imageLoader.load(options, viewsArray[2], true);
            }
        }

        // The returned array may contain null slots for views that the chosen layout does not
        // have.
        return viewsArray;
    }
}
