package com.selvalin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView for use inside a ScrollView: it measures tall enough for all its rows, so the outer
 * ScrollViewPageList does the scrolling and tells the screen when to load the next page. While a
 * page loads, a "加载中..." footer is shown.
 */
public class ListViewInScrollView extends ListView {
    private TextView footerView;
    private boolean loading;

    public ListViewInScrollView(Context context) {
        super(context);
        init();
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        footerView = new TextView(getContext());
        footerView.setText("加载中...");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Shows the loading footer; isLoading is true until loadComplete.
     */
    public void startLoading() {
        if (!loading) {
            loading = true;
            addFooterView(footerView, null, false);
        }
    }

    public void loadComplete() {
        if (loading) {
            loading = false;
            removeFooterView(footerView);
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
