/*
 * Turns one integration item, received under KEY_DATA, into a list of rows split into sections.
 * The "Integrations" section holds the SDK version, the initialization status, and one row for
 * each adapter whose status is not None. The "Permissions" section holds one pass or error icon
 * for each required permission. All rows are added to the adapter's data source in display order
 * before the adapter is attached. If the extra is missing, the title stays generic and the list
 * stays empty.
 */
package com.drateno.mas.debugger.integration.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItem;
import com.drateno.mas.debugger.integration.items.Yodo1MasDebuggerIntegrationItemPermission;
import com.drateno.android.sdk.kit.RR;

public class Yodo1MasDebuggerIntegrationDetailActivity extends AppCompatActivity {

    public static final String KEY_DATA = "item";

    private final Yodo1MasDebuggerIntegrationDetailAdapter adapter = new Yodo1MasDebuggerIntegrationDetailAdapter();
    private Yodo1MasDebuggerIntegrationItem data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("MAS SDK Integration");
        setContentView(LayoutInflater.from(this).inflate(RR.layout(this, "drateno_mas_debugger_integration_detail_activity"), null));

        // Android rebuilds a parcelled item through the CREATOR of its own subclass, so the
        // overrides such as getNetworkName still apply here.
        data = getIntent().getParcelableExtra(KEY_DATA);
        if (data != null) {
            setTitle(data.getNetworkName());

            adapter.dataSource.add(new Yodo1MasDebuggerIntegrationDetailSection("Integrations", null));
            adapter.dataSource.add(new Yodo1MasDebuggerIntegrationDetailItem("SDK", data.sdkVersion, 0, null));
            // The status is shown as its enum name, for example "Initialized". The same warning
            // icon name is passed whatever the status is.
            adapter.dataSource.add(new Yodo1MasDebuggerIntegrationDetailItem("Initialization Status", data.sdkStatus.name(), 0, "drateno_mas_check_warn"));
            // An adapter row is added only when the item named a class for that adapter, that is,
            // when the status is not None. If the version is empty, the text falls back to the
            // status: Null shows "Not integrated" and Pass shows "Integrated". For example, an
            // adapter that loaded but whose version lookup failed shows "Integrated". The three
            // blocks below follow the same rule.
            if (data.adapterStatusOfDrateno != Yodo1MasDebuggerIntegrationItem.AdapterStatus.None) {
                Yodo1MasDebuggerIntegrationDetailItem item = new Yodo1MasDebuggerIntegrationDetailItem("Drateno Mas Adapter", data.adapterVersionOfDrateno, 0, null);
                if (TextUtils.isEmpty(item.value)) {
                    item.value = data.adapterStatusOfDrateno == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null ? "Not integrated" : "Integrated";
                }
                adapter.dataSource.add(item);
            }
            if (data.adapterStatusOfApplovin != Yodo1MasDebuggerIntegrationItem.AdapterStatus.None) {
                Yodo1MasDebuggerIntegrationDetailItem item = new Yodo1MasDebuggerIntegrationDetailItem("AppLovin Adapter", data.adapterVersionOfApplovin, 0, null);
                if (TextUtils.isEmpty(item.value)) {
                    item.value = data.adapterStatusOfApplovin == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null ? "Not integrated" : "Integrated";
                }
                adapter.dataSource.add(item);
            }
            if (data.adapterStatusOfAdMob != Yodo1MasDebuggerIntegrationItem.AdapterStatus.None) {
                Yodo1MasDebuggerIntegrationDetailItem item = new Yodo1MasDebuggerIntegrationDetailItem("AdMob Adapter", data.adapterVersionOfAdMob, 0, null);
                if (TextUtils.isEmpty(item.value)) {
                    item.value = data.adapterStatusOfAdMob == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null ? "Not integrated" : "Integrated";
                }
                adapter.dataSource.add(item);
            }
            if (data.adapterStatusOfIronSource != Yodo1MasDebuggerIntegrationItem.AdapterStatus.None) {
                Yodo1MasDebuggerIntegrationDetailItem item = new Yodo1MasDebuggerIntegrationDetailItem("IronSource Adapter", data.adapterVersionOfIronSource, 0, null);
                if (TextUtils.isEmpty(item.value)) {
                    item.value = data.adapterStatusOfIronSource == Yodo1MasDebuggerIntegrationItem.AdapterStatus.Null ? "Not integrated" : "Integrated";
                }
                adapter.dataSource.add(item);
            }
            // The size test uses a list freshly built by permissions(). The rows come from the
            // parcelled permissions field, which carries the isCheck results from the sending
            // side.
            if (data.permissions().size() > 0) {
                adapter.dataSource.add(new Yodo1MasDebuggerIntegrationDetailSection("Permissions", null));
                for (Yodo1MasDebuggerIntegrationItemPermission permissionData : data.permissions) {
                    // Permission rows have an empty value. Only the icon shows whether the app
                    // declares the permission.
                    adapter.dataSource.add(new Yodo1MasDebuggerIntegrationDetailItem(permissionData.name, "", 0, permissionData.isCheck ? "drateno_mas_check_pass" : "drateno_mas_check_error"));
                }
            }
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The list id is resolved by name, and it must exist in the detail layout inflated above.
        RecyclerView list = findViewById(RR.id(this, "drateno_mas_debugger_integration_detail_list"));
        list.setLayoutManager(mLayoutManager);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
    }
}
