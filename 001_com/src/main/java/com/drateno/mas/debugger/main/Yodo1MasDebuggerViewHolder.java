package com.drateno.mas.debugger.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.android.sdk.kit.RR;

/**
 * A debugger list row inflated from the layout of that name (RecyclerView attaches it).
 */
public class Yodo1MasDebuggerViewHolder extends RecyclerView.ViewHolder {

    public Yodo1MasDebuggerViewHolder(@NonNull ViewGroup parent, String layoutName) {
        super(LayoutInflater.from(parent.getContext()).inflate(RR.layout(parent.getContext(), layoutName), parent, false));
    }
}
