/*
 * Registers itself with MyApplication in onCreate and unregisters in onDestroy, and fixes the
 * start-up order that subclasses follow.
 */
package com.selvalin.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvalin.MyApplication;
import com.selvalin.utils.LogUtils;

/**
 * Base activity: sets the layout from intiLayout(), then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.showCurrentClassLog(getClass(), getLocalClassName());
        MyApplication.getApplication().addActivity(this);
        setContentView(intiLayout());
        // initView runs after setContentView so its findViewById calls see the inflated layout;
        // initData runs last and can use those views.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();
}
