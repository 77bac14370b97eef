package com.elmetia.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.sdk.kit.YLog;
import com.elmetia.sdk.R;
import com.elmetia.ui.controller.ControllerConfig;
import com.lanvotec.net.KTNetDefaultDispatcher;
import com.lanvotec.net.KTNetRequest;
import com.lanvotec.util.DialogUtils;

import java.util.ArrayList;

/**
 * A full-screen page with a list that loads a page of rows at a time from the server. Its
 * requests carry the page number (from 1); below the list, "load more" asks for the next page
 * while the last one came full. Closing the page (back) cancels its requests.
 */
public abstract class BaseListPage {
    private static final int FIRST_PAGE = 1;
    final ControllerConfig config = new ControllerConfig();
    protected final Intent data;
    private final Context context;
    private final ArrayList<KTNetRequest> requests = new ArrayList<>();
    private final RefreshView refreshView = new RefreshView();
    private Dialog window;
    private View contentView;
    private TextView footer;
    private int currentPage;
    private boolean loading;
    private boolean destroyed;

    /** The pull-to-refresh state of the list. */
    public static class RefreshView {
        boolean refreshing;

        public void onRefreshComplete() {
            refreshing = false;
        }
    }

    public BaseListPage(Context context, Intent data) {
        this.context = context;
        this.data = data;
    }

    protected void configureTab(ControllerConfig config) {
    }

    protected abstract View createContent(Context context);

    protected void onContentCreated(Context context, View contentView) {
    }

    protected abstract void loadGames();

    public abstract void showPage(Context context);

    /** Ids of views to make before the page shows; null for none. */
    public abstract int[] getPreloadIds();

    public abstract void onBindView(View contentView);

    public abstract int[] getListIds();

    protected abstract ListView getListView();

    /** Left and right padding of the page, in pixels. */
    protected abstract int[] getPadding();

    public void loadPage(final Context context) {
        currentPage = FIRST_PAGE;
        destroyed = false;
        configureTab(config);
        contentView = createContent(context);
        int[] padding = getPadding();
        contentView.setPadding(padding[0], 0, padding[1], 0);
        onBindView(contentView);
        window = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        window.setContentView(contentView);
        window.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDetach(context);
            }
        });
        window.show();
        onContentCreated(context, contentView);
    }

    public void close() {
        DialogUtils.dismiss(window);
    }

    public void onDetach(Context context) {
        destroyed = true;
        for (KTNetRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    public void onRefresh() {
        refreshView.refreshing = true;
    }

    /** The list shows again from its first page. */
    protected void resetList() {
        currentPage = FIRST_PAGE;
        loadGames();
    }

    protected void setupListView(ListView listView) {
        footer = new TextView(context);
        footer.setText(R.string.kt_load_more);
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loading) {
                    showLoading();
                    loadGames();
                }
            }
        });
        ((ViewGroup) listView.getParent()).addView(footer);
    }

    protected void addRequest(KTNetRequest request) {
        request.addParameter("page", currentPage);
        requests.add(request);
        new KTNetDefaultDispatcher().dispatchRequest(request);
    }

    protected void showLoading() {
        loading = true;
        footer.setText(R.string.kt_loading);
        footer.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    protected void onLoadSuccess() {
        YLog.d("BaseListPage", "page " + currentPage + " loaded");
    }

    protected void onLoadFailure() {
        YLog.d("BaseListPage", "page " + currentPage + " failed");
    }

    /**
     * After a page's answer: a full page means another may follow, and the next request asks for
     * it; a failed page may be asked for again.
     */
    protected void onPageLoaded(Object result, boolean failed, int pageSize) {
        boolean more = failed;
        if (!failed) {
            ListAdapter adapter = getListView().getAdapter();
            more = adapter != null && adapter.getCount() >= currentPage * pageSize;
            currentPage++;
        }
        footer.setText(R.string.kt_load_more);
        footer.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isFirstPage(int page) {
        return page == FIRST_PAGE;
    }

    public RefreshView getRefreshView() {
        return refreshView;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }
}
