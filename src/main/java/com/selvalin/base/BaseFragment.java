/*
 * Builds a fragment's view from two subclass hooks: onCreateView calls initView for the view and
 * then initData, and keeps the hosting Activity in a public field for both to use.
 */
package com.selvalin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: its view comes from initView(), then initData() runs.
 */
public abstract class BaseFragment extends Fragment {
    public Activity baseFragmentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseFragmentActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseFragmentActivity = getActivity();
        // initView runs before initData, so the views it creates already exist when initData fills
        // them.
        View view = initView();
        initData();
        return view;
    }

    public abstract View initView();

    public abstract void initData();
}
