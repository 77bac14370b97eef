package com.drateno.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The cashier's grid of pay types. It is as tall as all its rows, since the cashier's window wraps
 * its content.
 */
public class Yodo1PayCashierGridView extends GridView {

    public Yodo1PayCashierGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
