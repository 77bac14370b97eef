/*
 * Builds a page's view as a vertical stack: a horizontal bar holding an optional back button and
 * the title, then the page's own layout filling the rest of the height.
 */
package com.elmetia.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetia.sdk.R;

/**
 * A page's view: a bar with its title (and a back button that closes the page) above the page's
 * layout.
 */
public class NavigationBar {
    public static class Config {
        public boolean backEnabled;
        public String title;
    }

    public static View create(Context context, final BaseListPage page, Config config) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        if (config.backEnabled) {
            TextView back = new TextView(context);
            back.setText(R.string.kt_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing dismisses the page's window, and the window's dismiss listener then
                    // cancels the page's outstanding requests.
                    page.close();
                }
            });
            bar.addView(back);
        }
        TextView title = new TextView(context);
        title.setText(config.title);
        bar.addView(title);
        root.addView(bar);
        // page.config.layoutId must name a layout by now, since loadPage calls configureTab before
        // createContent; a height of 0 with weight 1 gives the layout all the height below the
        // bar.
        root.addView(LayoutInflater.from(context).inflate(page.config.layoutId, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
