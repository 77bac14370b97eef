/*
 * Feeds the debug list. dataSource holds section and item objects mixed in display order,
 * getItemViewType splits them into header and item views by class, and onBindViewHolder fills the
 * matching holder. Only item rows report taps, through listener.
 */
package com.drateno.mas.debugger.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.android.sdk.kit.RR;

import java.util.ArrayList;
import java.util.List;

class Yodo1MasDebuggerAdapter extends RecyclerView.Adapter<Yodo1MasDebuggerViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    interface ItemSelectedListener {
        void onItemSelected(Yodo1MasDebuggerItem item);
    }

    /**
     * Set by the owning activity. While it is null, taps on item rows do nothing.
     */
    public ItemSelectedListener listener;

    /**
     * Anything that is not a Yodo1MasDebuggerSection is treated as an item and cast to
     * Yodo1MasDebuggerItem when bound, so only those two types may be added.
     */
    public final List<Object> dataSource = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.dataSource.get(position) instanceof Yodo1MasDebuggerSection ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public Yodo1MasDebuggerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            viewHolder = new Yodo1MasDebuggerHeaderHolder(parent);
        } else {
            viewHolder = new Yodo1MasDebuggerItemHolder(parent);
        }
        return (Yodo1MasDebuggerViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(Yodo1MasDebuggerViewHolder holder, int position) {
        Object object = this.dataSource.get(position);
        // The holder's view type comes from the same instanceof test on this position, so the
        // casts below match the entry.
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
            Yodo1MasDebuggerHeaderHolder headerHolder = (Yodo1MasDebuggerHeaderHolder) holder;
            Yodo1MasDebuggerSection section = (Yodo1MasDebuggerSection) object;
            headerHolder.titleView.setText(section.title);
            headerHolder.detailView.setText(section.detail);
        } else {
            Yodo1MasDebuggerItemHolder itemHolder = (Yodo1MasDebuggerItemHolder) holder;
            Yodo1MasDebuggerItem item = (Yodo1MasDebuggerItem) object;
            itemHolder.titleView.setText(item.title);
            itemHolder.detailView.setText(item.value != null ? item.value : "null");
            // The icon shows the item's arrow drawable, or is cleared when the item names none.
            if (item.arrow != null) {
                itemHolder.iconView.setImageResource(RR.drawable(holder.itemView.getContext(), item.arrow));
            } else {
                itemHolder.iconView.setImageDrawable(null);
            }
            // A fresh listener is set on every bind, replacing the old one, so a recycled row
            // reports the item it now shows.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Yodo1MasDebuggerAdapter.this.listener != null) {
                        Yodo1MasDebuggerAdapter.this.listener.onItemSelected(item);
                    }
                }
            });
        }
    }
}
