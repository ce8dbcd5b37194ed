/*
 * A fragment that inflates a single button, whose click calls back into the hosting activity to
 * start the release flow. It keeps no state of its own.
 */
package com.selvalin.fragment.fresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareMyReleaseActivity;

/**
 * 发布活动页的"新活动"标签:点击按钮进入发布活动
 */
public class WelfareOnclickFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_welfare_onclick, container, false);
        // The click casts getActivity() to WelfareMyReleaseActivity, so the fragment only works
        // under that host; any other host throws ClassCastException on click.
        view.findViewById(R.id.bt_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WelfareMyReleaseActivity) getActivity()).startRelease();
            }
        });
        return view;
    }
}
