/*
 * Shows the user registration agreement screen: it sets the title, blanks the right-hand title
 * text and makes the back icon close the screen.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

public class RegistAgreementActivity extends BaseActivity implements View.OnClickListener{


    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    @Override
    public int intiLayout() {
        return R.layout.activity_regist_agreement;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("用户注册协议");

        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");
    }

    /**
     * The back icon is the only view that registers this listener, so the single case covers every
     * click it can receive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;


        }
    }

    @Override
    public void initData() {

    }
}
