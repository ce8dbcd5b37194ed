/*
 * Static screen that sets the title bar text and shows one fixed drawable,
 * R.drawable.theme_integral, in the picture container. It loads no data, so initData is empty.
 */
package com.selvalin.activity.edu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;

public class IntegrallActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_contain_pic;

    @Override
    public int intiLayout() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("智能");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        ll_contain_pic = (LinearLayout) findViewById(R.id.ll_contain_pic);
        // The single-image item is inflated without a parent, so its root layout attributes are
        // ignored and addView gives it the container's default layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.item_single_imageview, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_type_icon);
        DQPictureUtil.loadPictureXY(this,R.drawable.theme_integral,imageview);
        ll_contain_pic.addView(view);
    }

    /**
     * Only the back icon is registered as a click target, so this single case just finishes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }
}
