/*
 * Detail row for the integration detail list. It passes the item layout name to
 * Yodo1MasDebuggerViewHolder and keeps the title, value and icon views. On each bind,
 * Yodo1MasDebuggerIntegrationDetailAdapter writes a detail item's title and value into the two
 * text views and either sets or clears the icon.
 */
package com.drateno.mas.debugger.integration.detail;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drateno.mas.debugger.main.Yodo1MasDebuggerViewHolder;
import com.drateno.android.sdk.kit.RR;

public class Yodo1MasDebuggerIntegrationDetailItemHolder extends Yodo1MasDebuggerViewHolder {

    public final TextView titleView;
    public final TextView detailView;
    public final ImageView iconView;

    public Yodo1MasDebuggerIntegrationDetailItemHolder(@NonNull ViewGroup parent) {
        super(parent, "drateno_mas_debugger_integration_detail_item");
        titleView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_detail_item_title"));
        detailView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_detail_item_detail"));
        iconView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_detail_item_icon"));
    }
}
