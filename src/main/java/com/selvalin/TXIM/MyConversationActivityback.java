package com.selvalin.TXIM;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

/**
 * Conversation screen that sets up only the title bar: a back arrow, a title and a blank right
 * label. initData does nothing.
 */
public class MyConversationActivityback extends BaseActivity implements View.OnClickListener{

    private final String TAG = "ConversationFragment";
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;


    private ListView listView;



    @Override
    public int intiLayout() {
        return R.layout.activity_my_conversation;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(" 我的会话");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");


    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }





}
