/*
 * Shows one picture named by the intent's "pic" extra under a title bar with a back arrow and a
 * confirm button. One shared click handler makes both the arrow and the button close the screen.
 * The view is built in initSuccessView, and initData reports SUCCESS at once without loading
 * anything.
 */
package com.selvalin.activity.welfareactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;

/**
 * des:福利活动确认参加页
 */
public class WelfareSignUpPicActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left,iv_act_pic;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button bt_confirm;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_welfare_sign_up_pic_show, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("确认参加");
        tv_right=(TextView)view.findViewById(R.id.tv_right);
        tv_right.setText("");
        bt_confirm = (Button)view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        iv_act_pic = (ImageView) view.findViewById(R.id.iv_act_pic);
        // getStringExtra gives null when the starting intent carries no "pic" extra.
        DQPictureUtil.loadPicture(this, getIntent().getStringExtra("pic"), iv_act_pic);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Nothing is fetched here, so the loading pager gets a successful result every time.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to finish(); any other view falls through the empty default and nothing
        // happens.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                finish();
                break;
            default:
        }
    }
}
