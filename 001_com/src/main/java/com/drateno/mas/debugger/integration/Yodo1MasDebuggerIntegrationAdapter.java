/*
 * Lists one row per integration item in a RecyclerView, taking each row's network name, SDK
 * version and a pass or error icon from the item at the same position in the public dataSource
 * list. Rows are built by Yodo1MasDebuggerIntegrationItemHolder and filled in onBindViewHolder. A
 * tap on a row passes that row's item to the listener, if one is set. Callers fill dataSource
 * directly and getItemCount reads its size, so after changing the list they must notify the
 * adapter themselves.
 */
package com.drateno.mas.debugger.integration;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItem;
import com.drateno.android.sdk.kit.RR;

import java.util.ArrayList;
import java.util.List;

public class Yodo1MasDebuggerIntegrationAdapter extends RecyclerView.Adapter<Yodo1MasDebuggerIntegrationItemHolder> {

    public interface ItemSelectedListener {
        void onItemSelected(Yodo1MasDebuggerIntegrationItem item);
    }

    /**
     * Rows follow list order: position n is bound to dataSource.get(n).
     */
    public final List<Yodo1MasDebuggerIntegrationItem> dataSource = new ArrayList<>();
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public ItemSelectedListener listener;

    @Override
    public int getItemCount() {
        return this.dataSource.size();
    }

    @Override
    public Yodo1MasDebuggerIntegrationItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Yodo1MasDebuggerIntegrationItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(Yodo1MasDebuggerIntegrationItemHolder holder, int position) {
        Yodo1MasDebuggerIntegrationItem item = this.dataSource.get(position);

        // title
        holder.titleView.setText(item.getNetworkName());

        // version
        holder.versionView.setText(item.sdkVersion);

        // status
        if (item.sdkStatus == Yodo1MasDebuggerIntegrationItem.SdkStatus.Null || item.adapterStatusOfDrateno == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null) {
            // A missing SDK or a missing Drateno adapter shows the error icon. Every other pair of
            // statuses shows the pass icon, including an Uninitialized SDK.
            holder.statusView.setImageResource(RR.drawable(holder.itemView.getContext(), "drateno_mas_check_error"));
        } else {
            holder.statusView.setImageResource(RR.drawable(holder.itemView.getContext(), "drateno_mas_check_pass"));
        }

        // A new click listener is set on every bind, so a recycled row reports the item now bound
        // to it rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }
}
