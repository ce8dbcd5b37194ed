/*
 * Shows a class-session screen with a title bar and the class time, and opens the two-person RTC
 * room when the button is tapped. initData reads the class id, room id and class time from the
 * launching Intent, and the organisation type from stored preferences. initSuccessView then builds
 * the view from those values. The click handler forwards them to RTCDoubleRoomActivity.
 */
package com.selvalin.TXonetoone;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXonetoone.rtcroom.ui.double_room.RTCDoubleRoomActivity;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.OneToOneEvaluate;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.SPUtils;

/**
 * @描述 上课视频页面
 */

public class OnetooneVideoActivity extends BaseActivity2 implements View.OnClickListener {




    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_second;
    private Button bt_evaluate;

    private String oneToOneClassId;
    private String organiseTypeId;
    private String roomId;
    private String classTimeStr;


    @Override
    public View initSuccessView() {

        DQUtilOne.setStatusBarSystem(this);

        View view = View.inflate(this, R.layout.activity_onetoone_video, null);
        rl_titlebar = view.findViewById(R.id.rl_titlebar);

        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的班级");

        tv_right = view.findViewById(R.id.tv_right);

        tv_second = view.findViewById(R.id.tv_second);
        // The time text is only filled if initData has already set classTimeStr; otherwise it is
        // null here.
        tv_second.setText(classTimeStr);

        tv_right.setText("");

        bt_evaluate = view.findViewById(R.id.bt_evaluate);
        bt_evaluate.setOnClickListener(this);

        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {

        oneToOneClassId = getIntent().getStringExtra("oneToOneClassId");
        // Falls back to "no" when no organisation type is stored, so this field is never left null
        // by this call.
        organiseTypeId = SPUtils.getString("orgTypeId","no");
        roomId =  getIntent().getStringExtra("roomId");
        // Any extra that was not supplied comes back null and is passed on unchanged when the room
        // is opened.
        classTimeStr = getIntent().getStringExtra("classTimeStr");

        return LoadingPager.LoadedResult.SUCCESS;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_evaluate:

                // The extra keys must match the ones RTCDoubleRoomActivity reads. This screen
                // stays on the back stack beneath the room.
                Intent intent = new Intent(this, RTCDoubleRoomActivity.class);
                intent.putExtra("roomId",roomId);
                intent.putExtra("organiseTypeId",organiseTypeId);
                intent.putExtra("oneToOneClassId",oneToOneClassId);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    private void setUi(OneToOneEvaluate.DataBean.OneToOneDetailBean oneToOneDetailBean) {
    }


}
