/*
 * Shows the fresh-goods cart layout with the system status-bar style; it loads no data, and its
 * click handler matches no view ids.
 */
package com.selvalin.activity.freshnew;

import android.view.View;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

public class FreshNewCartActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int intiLayout() {
        return R.layout.activity_shopping_cart_freshnew;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
