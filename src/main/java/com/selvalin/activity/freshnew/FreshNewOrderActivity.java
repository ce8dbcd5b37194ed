/*
 * Shows an order screen with a code image and a container that can be hidden by touching or
 * clicking. initSuccessView inflates the layout and wires the views, and initData refreshes the
 * user message before reporting SUCCESS unconditionally.
 */
package com.selvalin.activity.freshnew;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.utils.DQUtilOne;

public class FreshNewOrderActivity extends BaseActivity2 {
    public ImageView iv_code;
    public LinearLayout ll_contain_code;


    @Override
    public View initSuccessView() {

        DQUtilOne.setStatusBarSystem(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_fresh_new_order, null);

        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);

        ll_contain_code = (LinearLayout) view.findViewById(R.id.ll_contain_code);
        // Any touch on the container, starting with the first down event, hides it; returning
        // false lets the event reach the click listener as well.
        ll_contain_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_contain_code.setVisibility(View.GONE);
                return false;
            }
        });
        ll_contain_code.setOnClickListener(this);

        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {

        // The update result is not checked, so the page is always reported as loaded.
        UserMessage.updataUserMessage();

        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {

        // Both the container and the code image hide the container; neither shows it again.
        switch (v.getId()) {
            case R.id.ll_contain_code:
                ll_contain_code.setVisibility(View.GONE);
                break;

            case R.id.iv_code:
                ll_contain_code.setVisibility(View.GONE);
                break;

        }

    }

}
