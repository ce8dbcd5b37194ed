/*
 * Title bar that inflates a left image, a title, and a right slot that shows either text or an
 * image. init runs in every constructor and finds the views. Every initDefault overload funnels
 * into the five-argument form, passing null or -1 for missing parts. setTitleName can restore a
 * title the bar has hidden.
 */
package com.selvalin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;

public class DQTitleBar extends RelativeLayout {

    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TextView tv_right;
    private RelativeLayout rl_titlebar;

    public DQTitleBar(Context context) {
        super(context);
        init();
    }

    public DQTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DQTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.dq_title_bar, this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    public void initDefault(OnClickListener onClickListenerLeft) {
        initDefault(onClickListenerLeft, null, null, null, -1);
    }

    public void initDefault(OnClickListener onClickListenerLeft, String title) {
        initDefault(onClickListenerLeft, title, null, null, -1);
    }

    public void initDefault(OnClickListener onClickListenerLeft, String title, String rightStr) {
        initDefault(onClickListenerLeft, title, rightStr, null, -1);
    }

    public void initDefault(OnClickListener onClickListenerLeft, String title, int resource) {
        initDefault(onClickListenerLeft, title, null, null, resource);
    }

    public void initDefault(OnClickListener onClickListenerLeft, String title, OnClickListener onClickListenerRight, int resource) {
        initDefault(onClickListenerLeft, title, null, onClickListenerRight, resource);
    }

    /**
     * -1 means no right image. The resource check runs last, so when both rightStr and resource
     * are given the image is shown and the text hidden; for example, "Save" with an icon shows
     * only the icon.
     */
    public void initDefault(OnClickListener onClickListenerLeft, String title, String rightStr, OnClickListener onClickListenerRight, int resource) {
        // A null left listener leaves any earlier listener in place.
        if (onClickListenerLeft != null) {
            iv_left.setOnClickListener(onClickListenerLeft);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title_name.setText(title);
        } else {
            // The title is hidden, not cleared, and setTitleName makes it visible again.
            tv_title_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            tv_right.setText(rightStr);
            tv_right.setVisibility(View.VISIBLE);

            iv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
        // The right listener goes on the image only, so the right text gets no click handler here.
        // With neither rightStr nor resource, iv_right keeps whatever visibility the layout gave
        // it.
        if (onClickListenerRight != null) {
            iv_right.setOnClickListener(onClickListenerRight);
        }
        if (resource != -1) {
            iv_right.setImageResource(resource);
            iv_right.setVisibility(View.VISIBLE);

            tv_right.setVisibility(View.GONE);
        }
    }

    public void setTitleName(String titleName) {
        tv_title_name.setVisibility(View.VISIBLE);
        tv_title_name.setText(titleName);
    }

    public ImageView getIv_left() {
        return iv_left;
    }
}
