/*
 * Shows a vertical list of integration items handed over by the launching intent, and opens a
 * detail screen for the tapped item. The caller stores a parcelable ArrayList under
 * KEY_DATA_SOURCE before it starts this screen. onCreate copies that list into the adapter's data
 * source and sets the click listener. It then attaches the adapter to the RecyclerView found in
 * the inflated layout.
 */
package com.drateno.mas.debugger.integration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;
import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailActivity;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItem;
import com.drateno.android.sdk.kit.RR;

import java.util.ArrayList;

/**
 * MAS SDK Integration Check
 */
public class Yodo1MasDebuggerIntegrationActivity extends AppCompatActivity {

    /**
     * The extra key under which the caller must store the item list. If the extra is missing, the
     * screen shows an empty list.
     */
    public static final String KEY_DATA_SOURCE = "data_source";

    private final Yodo1MasDebuggerIntegrationAdapter adapter = new Yodo1MasDebuggerIntegrationAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("MAS SDK Integration");
        // RR looks up resources by name at run time, so this layout name must match a layout
        // resource in the app.
        setContentView(LayoutInflater.from(this).inflate(RR.layout(this, "drateno_mas_debugger_integration_activity"), null));

        ArrayList<Yodo1MasDebuggerIntegrationItem> listData = getIntent().getParcelableArrayListExtra(KEY_DATA_SOURCE);
        if (listData != null) {
            adapter.dataSource.addAll(listData);
        }

        // Each tap puts the tapped item into an intent as a parcelable extra and starts the detail
        // screen with it.
        adapter.listener = data -> {
            Intent intent = new Intent(Yodo1MasDebuggerIntegrationActivity.this, Yodo1MasDebuggerIntegrationDetailActivity.class);
            // This literal key must stay equal to the detail screen's KEY_DATA. Otherwise the
            // detail screen finds no item and shows an empty list.
            intent.putExtra("item", data);
            safedk_Yodo1MasDebuggerIntegrationActivity_startActivity_89fff0d25512ca9dbc2b9af4b9775485(Yodo1MasDebuggerIntegrationActivity.this, intent);
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The list id is also resolved by name, and it must exist in the layout inflated above.
        RecyclerView list = findViewById(RR.id(this, "drateno_mas_debugger_integration_list"));
        list.setLayoutManager(mLayoutManager);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safedk_Yodo1MasDebuggerIntegrationActivity_startActivity_89fff0d25512ca9dbc2b9af4b9775485(Yodo1MasDebuggerIntegrationActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/drateno/mas/debugger/integration/Yodo1MasDebuggerIntegrationActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
