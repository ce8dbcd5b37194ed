/*
 * Title bar view that inflates its own child layout and exposes its parts. Titles go to the left
 * or middle text view, and click listeners attach to the whole left or right group. Getters hand
 * out the inner views so that screens can hide the right group, swap the icon or set the right
 * text.
 */
package com.selvalin.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.uikit.base.ITitleBarLayout;

/**
 * 聊天界面的标题栏: 左侧返回与标题, 中间标题, 右侧文字与图标
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    private LinearLayout mLeftGroup;
    private LinearLayout mRightGroup;
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflated with attachToRoot true, so the layout's children join this RelativeLayout and the
     * findViewById calls below search them. Both constructors run this method.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uikit_title_bar, this, true);
        mLeftGroup = findViewById(R.id.uikit_title_left_group);
        mRightGroup = findViewById(R.id.uikit_title_right_group);
        mLeftTitle = findViewById(R.id.uikit_title_left_text);
        mCenterTitle = findViewById(R.id.uikit_title_middle_text);
        mRightTitle = findViewById(R.id.uikit_title_right_text);
        mRightIcon = findViewById(R.id.uikit_title_right_icon);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // Only LEFT sets the left text; every other position, here MIDDLE, sets the centre text.
        if (position == POSITION.LEFT) {
            mLeftTitle.setText(title);
        } else {
            mCenterTitle.setText(title);
        }
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        // The listener is set on the group rather than the text, so the whole left area is the
        // touch target.
        mLeftGroup.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }

    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    public TextView getMiddleTitle() {
        return mCenterTitle;
    }
}
