/*
 * A row that builds its own view; the field adapter stays null until ItemListAdapter's constructor
 * sets it.
 */
package com.elmetia.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of an ItemListAdapter.
 */
public abstract class ListItem {
    protected ItemListAdapter adapter;

    public void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract View getView(Context context, View convertView, ViewGroup parent);
}
