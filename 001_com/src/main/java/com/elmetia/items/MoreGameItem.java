/*
 * Shows one game as a single text row, and opens the game's url with an ACTION_VIEW intent when
 * the row is tapped.
 */
package com.elmetia.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetia.core.ListItem;
import com.elmetia.session.AppInfo;

/**
 * A row of the more-games list: the game's name; a tap opens its store link.
 */
public class MoreGameItem extends ListItem {
    private final AppInfo game;
    /** Its place in the page it came with. */
    public final int index;

    public MoreGameItem(AppInfo game, int index) {
        this.game = game;
        this.index = index;
    }

    @Override
    public View getView(final Context context, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the cast holds because this layout's root is a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(game.name);
        // The click listener is replaced on every bind, so a recycled row opens the game it shows
        // now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        return view;
    }
}
