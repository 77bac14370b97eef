package com.elmetia.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list view's rows, each a ListItem that makes its own view. The list it is given stays the
 * adapter's: items added to it show after refresh.
 */
public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ListItem> items;

    public ItemListAdapter(Context context, ListView listView, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        for (ListItem item : items) {
            item.setAdapter(this);
        }
    }

    public static ItemListAdapter from(ListView listView) {
        return (ItemListAdapter) listView.getAdapter();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(context, convertView, parent);
    }
}
