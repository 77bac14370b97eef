/*
 * Shows a paged list of games. When its content is created, it sets up the list, shows a loading
 * state and requests the games. Each response is turned into MoreGameItem rows. The first page
 * replaces the adapter and the kept item list; later pages are appended to that same list, and the
 * adapter is then refreshed. Every completion, success or failure, ends with onPageLoaded. A
 * refresh runs the base refresh and then resets the list.
 */
package com.elmetia.promotion.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestAdapter;
import com.elmetia.core.ItemListAdapter;
import com.elmetia.core.ListItem;
import com.elmetia.core.api.AdCtl;
import com.elmetia.core.ui.BaseListPage;
import com.elmetia.core.ui.NavigationBar;
import com.elmetia.core.ui.NetErrorHandler;
import com.elmetia.items.MoreGameItem;
import com.elmetia.session.AppInfo;
import com.elmetia.session.JsonModel;
import com.elmetia.session.MoreGamesResult;
import com.elmetia.sdk.R;
import com.elmetia.ui.controller.ControllerConfig;

import java.util.ArrayList;

public class MoreGamesPage extends BaseListPage {

    /**
     * Rows shown so far. The first page replaces this list; later pages append to it; it is set to
     * null on detach.
     */
    private ArrayList<ListItem> items;

    public MoreGamesPage(Context context, Intent data) {
        super(context, data);

    }

    @Override
    protected void configureTab(ControllerConfig config) {
        super.configureTab(config);
        config.layoutId = R.layout.lanvotec_game_store_layout;
        config.tag = "more_games";
        config.reusable = true;
    }

    @Override
    protected View createContent(Context context) {
        NavigationBar.Config tab = new NavigationBar.Config();
        tab.backEnabled = true;
        tab.title = context.getString(R.string.kt_moregames);
        return NavigationBar.create(context, this, tab);
    }

    @Override
    protected void onContentCreated(Context context, View contentView) {
        super.onContentCreated(context, contentView);
        ListView listView = (ListView) contentView.findViewById(R.id.lanvotec_topic_listview);
        setupListView(listView);
        // Loading is shown before the request starts and is hidden in the request callback.
        showLoading();
        loadGames();
    }

    @Override
    public void onDetach(Context acitvity) {
        items = null;
        super.onDetach(acitvity);
    }

    @Override
    protected void loadGames() {
        addRequest(AdCtl.requestMoreGames(new KTNetRequestAdapter() {
            @Override
            public void onNetRequestComplete(KTNetRequest netRequest, boolean success, Object succeededObj, Object failedObj) {
                // The response can arrive after the page is destroyed; in that case the callback
                // returns before touching any views.
                if (isDestroyed()) {
                    return;
                }
                // The page number is read when the response arrives, and showItems uses it to
                // decide between replacing the list and appending to it.
                int pageNum = getCurrentPage();
                MoreGamesResult result = null;
                hideLoading();

                getRefreshView().onRefreshComplete();
                if (success) {
                    result = (MoreGamesResult) succeededObj;
                    // A success with a null result shows no rows, but onLoadSuccess still runs and
                    // onPageLoaded receives null.
                    if (result != null) {
                        ArrayList<JsonModel> jsonModels = result.getGames();
                        showItems(toItems(jsonModels), pageNum);
                    }

                    onLoadSuccess();
                } else {
                    NetErrorHandler.handle(failedObj);
                    onLoadFailure();
                }

                onPageLoaded(result, !success, 15);
            }
        }));
    }

    private ArrayList<ListItem> toItems(ArrayList<JsonModel> items) {
        int count = items == null ? 0 : items.size();
        ArrayList<ListItem> listItems = new ArrayList<ListItem>();
        for (int i = 0; i < count; i++) {
            // Each model is cast to AppInfo. The index passed is its position within this page, so
            // it starts again at 0 on every page.
            MoreGameItem item = new MoreGameItem((AppInfo) items.get(i), i);
            listItems.add(item);
        }
        return listItems;
    }

    private void showItems(ArrayList<ListItem> pageItems, int pageNum) {
        ListView listView = (ListView) getContentView().findViewById(R.id.lanvotec_topic_listview);

        // The new adapter wraps this.items itself, so items appended to that list on later pages
        // appear after refresh is called.
        if (isFirstPage(pageNum)) {
            this.items = pageItems;
            listView.setAdapter(new ItemListAdapter(getContext(), listView, this.items));
        } else {
            // For later pages, the adapter already set on the list view is reused, and each new
            // item gets a reference to it before it is appended.
            ItemListAdapter listAdapter = ItemListAdapter.from(listView);
            int count = pageItems == null ? 0 : pageItems.size();
            for (int i = 0; i < count; i++) {
                ListItem item = pageItems.get(i);
                item.setAdapter(listAdapter);
                this.items.add(item);
            }
            listAdapter.refresh();
        }
    }

    @Override
    public void showPage(Context context) {
        loadPage(context);
    }

    @Override
    public int[] getPreloadIds() {
        return null;
    }

    @Override
    public void onBindView(View contentView) {
        // ignore
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetList();
    }

    @Override
    public int[] getListIds() {
        return new int[]{R.id.lanvotec_topic_listview};
    }

    @Override
    protected ListView getListView() {
        return (ListView) getContentView().findViewById(R.id.lanvotec_topic_listview);
    }

    @Override
    protected int[] getPadding() {
        return new int[]{0, 0};
    }
}
