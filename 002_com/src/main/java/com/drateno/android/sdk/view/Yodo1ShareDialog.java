/*
 * Shows a non-cancelable share picker. The constructor opens an AlertDialog, replaces its window
 * content with the share layout, and fills a three-column grid with one icon per ShareType in the
 * given list, in list order. The close button dismisses the dialog and then notifies the optional
 * exit listener. Tapping a cell passes that cell's ShareType to callShare.
 */
package com.drateno.android.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.drateno.android.sdk.factory.ShareType;
import com.drateno.sdk.adapter.view.Yodo1CashierGridView;
import com.drateno.android.sdk.kit.RR;

import java.util.ArrayList;
import java.util.List;

public class Yodo1ShareDialog {
    private Context mContext;
    private List<ShareType> shareTypes;
    AlertDialog ad;

    public Yodo1ShareDialog(Context context, List<ShareType> list) {
        mContext = context;
        shareTypes = list;

        // show() has to come before setContentView, because the AlertDialog installs its own
        // content while being shown, which would replace a layout set earlier.
        ad = new AlertDialog.Builder(context).create();
        // The back key and outside taps do not close it, so the close button is the only way out.
        ad.setCancelable(false);
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(RR.layout(context, "drateno_games_layout_share"));
        initView(window);
    }

    /**
     * Can be set after construction because the listener is read only when the close button is
     * clicked.
     */
    public void setExitListener(ShareExitListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the reference after dismissing, so a second call does nothing.
     */
    public void dismiss() {
        if (ad != null) {
            ad.dismiss();
            ad = null;
        }
    }

    private ShareExitListener listener;

    public interface ShareExitListener {
        public void onExit();
    }

    private void initView(Window window) {
        ImageButton btn_close = (ImageButton) window.findViewById(RR.id(mContext, "cashier_btn_share_exit"));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onExit();
                }
            }
        });

        Yodo1CashierGridView gridView = (Yodo1CashierGridView) window.findViewById(RR.id(mContext, "cashier_gv_btns_share"));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ArrayList<Yodo1ShareGridViewAdapter.ShareTypeBean> data = new ArrayList<>();

        Yodo1ShareGridViewAdapter.ShareTypeBean miBean;

        // A type matching none of the three branches still gets a cell, but no image is assigned
        // to it here.
        for (int i = 0; i < shareTypes.size(); i++) {
            miBean = new Yodo1ShareGridViewAdapter.ShareTypeBean();
            miBean.shareType = shareTypes.get(i);
            if (shareTypes.get(i) == ShareType.Sina) {
                miBean.image = RR.drawable(mContext, "drateno_sdk_share_icon_sinaweibo");
            } else if (shareTypes.get(i) == ShareType.WECHAT) {
                miBean.image = RR.drawable(mContext, "drateno_sdk_share_icon_wechat");
            } else if (shareTypes.get(i) == ShareType.WeChatMoment) {
                miBean.image = RR.drawable(mContext, "drateno_sdk_share_icon_wechatmoments");
            }

            data.add(miBean);
        }


        final Yodo1ShareGridViewAdapter adapter = new Yodo1ShareGridViewAdapter(mContext, data);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's data, which keeps the order of the list given
                // to the constructor.
                callShare(adapter.getShareType(position));
            }
        });
    }

    public void callShare(ShareType shareType) {

    }
}
