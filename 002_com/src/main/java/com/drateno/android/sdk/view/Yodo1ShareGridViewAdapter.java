/*
 * Feeds a grid of share targets from a list of beans, each holding a share type and an icon
 * resource. getView builds each cell in code as a centered vertical layout with the icon above a
 * label and stores the holder in the cell's tag. On recycled cells it only rebinds the icon and
 * the text. getShareType maps a clicked position back to its type.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.android.sdk.factory.ShareType;
import com.drateno.sdk.adapter.view.ViewHolder;

import java.util.ArrayList;

/**
 * The share screen's targets: each one's icon above its name.
 */
public class Yodo1ShareGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ShareTypeBean> data;

    public static class ShareTypeBean {
        public ShareType shareType;
        public int image;
    }

    public Yodo1ShareGridViewAdapter(Context context, ArrayList<ShareTypeBean> data) {
        this.context = context;
        this.data = data;
    }

    public ShareType getShareType(int position) {
        return data.get(position).shareType;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            holder.textView = new TextView(context);
            item.addView(holder.imageView);
            item.addView(holder.textView);
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both the icon and the text are set on every call, so a reused cell never keeps the
        // previous target's icon or label.
        holder.imageView.setImageResource(data.get(position).image);
        // The label is the enum constant's declared name, not a localized string.
        holder.textView.setText(data.get(position).shareType.name());
        return convertView;
    }
}
