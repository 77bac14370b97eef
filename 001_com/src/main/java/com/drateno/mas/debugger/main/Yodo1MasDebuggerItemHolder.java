package com.drateno.mas.debugger.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailItemHolder;

/**
 * Item row of the main list, laid out as the detail list's rows: title, value and icon.
 */
public class Yodo1MasDebuggerItemHolder extends Yodo1MasDebuggerIntegrationDetailItemHolder {

    public Yodo1MasDebuggerItemHolder(@NonNull ViewGroup parent) {
        super(parent);
    }
}
