/*
 * Shows a mixed list of section headers and detail rows in one RecyclerView. In dataSource, each
 * Yodo1MasDebuggerIntegrationDetailSection becomes a header row and every other entry is treated
 * as a Yodo1MasDebuggerIntegrationDetailItem with a title and a value. getItemViewType picks the
 * kind from each entry's class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts both the holder and the entry back using that same view type.
 */
package com.drateno.mas.debugger.integration.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.mas.debugger.main.Yodo1MasDebuggerViewHolder;
import com.drateno.android.sdk.kit.RR;

import java.util.ArrayList;
import java.util.List;

public class Yodo1MasDebuggerIntegrationDetailAdapter extends RecyclerView.Adapter<Yodo1MasDebuggerViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * Entries must be sections or detail items. Any other object gets the item view type and then
     * fails the cast in onBindViewHolder with a ClassCastException.
     */
    public final List<Object> dataSource = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataSource.get(position) instanceof Yodo1MasDebuggerIntegrationDetailSection) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public Yodo1MasDebuggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new Yodo1MasDebuggerIntegrationDetailHeaderHolder(parent);
        } else {
            return new Yodo1MasDebuggerIntegrationDetailItemHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(Yodo1MasDebuggerViewHolder holder, int position) {
        Object object = dataSource.get(position);

        // The holder's view type came from getItemViewType for this entry, so the casts below
        // match the entry's class.
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
            Yodo1MasDebuggerIntegrationDetailHeaderHolder header = (Yodo1MasDebuggerIntegrationDetailHeaderHolder) holder;
            Yodo1MasDebuggerIntegrationDetailSection section = (Yodo1MasDebuggerIntegrationDetailSection) object;

            header.titleView.setText(section.title);
        } else {
            Yodo1MasDebuggerIntegrationDetailItemHolder item = (Yodo1MasDebuggerIntegrationDetailItemHolder) holder;
            Yodo1MasDebuggerIntegrationDetailItem detailItem = (Yodo1MasDebuggerIntegrationDetailItem) object;

            item.titleView.setText(detailItem.title);
            // A null value is shown as the text "null" rather than as an empty cell.
            item.detailView.setText(detailItem.value == null ? "null" : detailItem.value);

            // With no arrow name the icon is cleared, so a recycled row does not keep an icon
            // it showed before.
            if (detailItem.arrow != null) {
                int arrowResID = RR.drawable(holder.itemView.getContext(), detailItem.arrow);
                item.iconView.setImageResource(arrowResID);
            } else {
                item.iconView.setImageDrawable(null);
            }
        }
    }
}
