package com.drateno.mas.debugger.main;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drateno.android.sdk.kit.RR;
import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailHeaderHolder;

/**
 * Section header row of the main list: the detail list's header with the section's detail beside
 * its title.
 */
public class Yodo1MasDebuggerHeaderHolder extends Yodo1MasDebuggerIntegrationDetailHeaderHolder {

    public final TextView detailView;

    public Yodo1MasDebuggerHeaderHolder(@NonNull ViewGroup parent) {
        super(parent);
        detailView = itemView.findViewById(RR.id(parent.getContext(), "drateno_mas_debugger_integration_detail_header_detail"));
    }
}
