/*
 * Inflates one integration row for the given parent and keeps its four child views, so the adapter
 * can fill them on each bind without searching the view tree again.
 */
package com.drateno.mas.debugger.integration;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.android.sdk.kit.RR;

public class Yodo1MasDebuggerIntegrationItemHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView imageView;
    public final TextView versionView;
    public final ImageView statusView;

    public Yodo1MasDebuggerIntegrationItemHolder(@NonNull ViewGroup parent) {
        // The row takes the parent's layout params but is not attached to it, because RecyclerView
        // adds row views itself and a view that already has a parent cannot be added again.
        super(LayoutInflater.from(parent.getContext()).inflate(RR.layout(parent.getContext(), "drateno_mas_debugger_integration_item"), parent, false));
        titleView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_item_title"));
        imageView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_item_image"));
        versionView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_item_version"));
        statusView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_item_status"));
    }
}
