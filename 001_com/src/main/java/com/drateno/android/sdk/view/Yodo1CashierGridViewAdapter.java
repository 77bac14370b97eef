/*
 * Binds the cashier's list of PayTypeBean entries to grid items and tracks the chosen one by its
 * index alone, which the caller reads back through getPayType. Each tap stores the tapped position
 * and asks the grid to rebind, which redraws every item's selected state from that index.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.kit.RR;
import com.drateno.sdk.adapter.view.ViewHolder;

import java.util.ArrayList;

/**
 * The cashier's pay types, one item each (layout drateno_games_item_paytype: icon and name). A tap
 * selects the pay type; the first is selected to begin with.
 */
public class Yodo1CashierGridViewAdapter extends BaseAdapter {

    /**
     * A pay type as the cashier shows it.
     */
    public static class PayTypeBean {
        public int image;
        public String name;
        public PayType payType;
    }

    private final Context context;
    private final ArrayList<PayTypeBean> data;
    /**
     * This is an index into data. It starts at 0 so the first pay type is preselected, and only
     * taps move it.
     */
    private int selected = 0;

    public Yodo1CashierGridViewAdapter(Context context, ArrayList<PayTypeBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * @return the selected pay type, or null when the cashier shows none
     */
    public PayType getPayType() {
        // The bounds check covers an empty list: selected is 0 and size is 0, so the method
        // returns null instead of throwing IndexOutOfBoundsException.
        return selected < data.size() ? data.get(selected).payType : null;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled: a fresh view is inflated and its children looked up once, and the
        // holder is then kept on the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(RR.layout(context, "drateno_games_item_paytype"), parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(RR.id(context, "cashier_item_icon"));
            holder.textView = (TextView) convertView.findViewById(RR.id(context, "cashier_item_name"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayTypeBean bean = data.get(position);
        holder.imageView.setImageResource(bean.image);
        holder.textView.setText(bean.name);
        convertView.setSelected(position == selected);
        // The listener is set on every bind, not only on inflation, because a recycled view may
        // now show a different position. For example, with three pay types, tapping the third sets
        // selected to 2 and notifyDataSetChanged redraws item 2 as selected.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
