package com.drateno.android.fancraft.biz;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drateno.android.fancraft.open.FanCraftConfig;

/**
 * What FanCraft holds while the game runs: the config that init and the bind calls fill, and the
 * game's application and activity (Yodo1Game.onCreate sets them).
 */
public class FanCraftState {
    public static FanCraftConfig config;
    public static Application application;
    public static Activity activity;

    /**
     * Makes the list as tall as all its rows, so that a dialog shows every poll option.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * @return the screen's width and height in pixels
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
