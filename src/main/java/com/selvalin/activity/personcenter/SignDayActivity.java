/*
 * Daily check-in screen with seven day cells. onCreate binds the cells into frameLayouts in day
 * order and calls getList. getList fetches the user's sign records, sets clickIndex to the first
 * unsigned day and repaints the cells with drawSign. A tap goes to addSign, which posts a check-in
 * only for the cell at clickIndex. Both a successful post and a network failure call getList
 * again, so clickIndex and the cells are re-read from the server.
 */
package com.selvalin.activity.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.SignListres;
import com.selvalin.bean.Signres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends Activity directly, so onCreate sets the status bar, content view and listeners itself
 * instead of using the BaseActivity hooks.
 */
public class SignDayActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private FrameLayout fl_one;
    private FrameLayout fl_two;
    private FrameLayout fl_three;
    private FrameLayout fl_four;
    private FrameLayout fl_five;
    private FrameLayout fl_six;
    private FrameLayout fl_seven;
    private FrameLayout[] frameLayouts;
    /**
     * Starts at -1 until getList succeeds, then holds the index of the first unsigned day, or
     * data.size() when every day is signed. While it is -1 every cell position is larger, so any
     * tap only shows the "not yet time" toast.
     */
    private int clickIndex = -1;
    /**
     * Holds the most recently created sign dialog; each showTipDialog call overwrites it.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_sign_up);
        rl_titlebar = (RelativeLayout) this.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) this.findViewById(R.id.tv_title_name);
        tv_title_name.setText("每日签到");
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        tv_right.setText("");

        fl_one = (FrameLayout) findViewById(R.id.fl_one);
        fl_two = (FrameLayout) findViewById(R.id.fl_two);
        fl_three = (FrameLayout) findViewById(R.id.fl_three);
        fl_four = (FrameLayout) findViewById(R.id.fl_four);
        fl_five = (FrameLayout) findViewById(R.id.fl_five);
        fl_six = (FrameLayout) findViewById(R.id.fl_six);
        fl_seven = (FrameLayout) findViewById(R.id.fl_seven);
        fl_one.setOnClickListener(this);
        fl_two.setOnClickListener(this);
        fl_three.setOnClickListener(this);
        fl_four.setOnClickListener(this);
        fl_five.setOnClickListener(this);
        fl_six.setOnClickListener(this);
        fl_seven.setOnClickListener(this);

        // Array order is the day order: position i here is the index drawSign paints and the value
        // onClick passes to addSign.
        frameLayouts = new FrameLayout[]{fl_one, fl_two, fl_three, fl_four, fl_five, fl_six, fl_seven};

        getList();
    }


    @Override
    public void onClick(View v) {
        // Each cell maps to its zero-based position, matching the frameLayouts order.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.fl_one:
                addSign(0);
                break;
            case R.id.fl_two:
                addSign(1);
                break;
            case R.id.fl_three:
                addSign(2);
                break;
            case R.id.fl_four:
                addSign(3);
                break;
            case R.id.fl_five:
                addSign(4);
                break;
            case R.id.fl_six:
                addSign(5);
                break;
            case R.id.fl_seven:
                addSign(6);
                break;
        }
    }

    /**
     * Posts the stored userId to fetch the sign records. A null parse result or a network failure
     * toasts "获取签到信息失败", and a code other than 1 toasts the server message. Only a non-empty list
     * updates clickIndex and repaints the cells.
     */
    public void getList() {
        //请求参数
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String id = SPUtils.getString("userId", "no");
        baseRequestBean.setUserId(id);
        //请求对象
        AppEducationServerAPI educationServerApi1 = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> signList = educationServerApi1.getSignList(RetrofitUtils.getRequestBody(baseRequestBean));
        signList.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The state listener does nothing, so failure is detected only through the null
                // check below.
                SignListres signListres = RetrofitUtils.parseResponse(SignListres.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (signListres == null) {
                    ToastUtil.showToast("获取签到信息失败");
                } else if (!(signListres.getCode() == 1)) {
                    ToastUtil.showToast(signListres.getMessage());
                } else {
                    List<SignListres.DataBean> data = signListres.getData();
                    if (data == null || data.size() == 0) {
                        // An empty list returns without repainting and leaves clickIndex
                        // unchanged.
                        return;
                    } else {
                        //寻找第一个未签到的index
                        clickIndex = data.size();
                        for (int i =0; i < data.size(); i++){
                            SignListres.DataBean dataBean = data.get(i);
                            int status = dataBean.getStatus();
                            if(status!=1){
                                clickIndex = i;
                                break;
                            }
                        }
                        drawSign(data, clickIndex);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("获取签到信息失败");
            }
        });
    }

    /**
     * For each of the seven cells, reads the entry at the same position. Cells before clickIndex
     * are painted as signed: light text, sign_succ_down, and the sign_succ_up overlay shown. The
     * rest are painted as unsigned: black text, sign_no, and the overlay set to GONE. The casts
     * require each cell to hold ImageView, TextView and ImageView as children 0, 1 and 2.
     */
    private void drawSign(List<SignListres.DataBean> data, int clickIndex) {
        for (int index = 0; index < frameLayouts.length; index++) {
            SignListres.DataBean bean = data.get(index);
            FrameLayout frameLayout1 = frameLayouts[index];
            ImageView view = (ImageView) frameLayout1.getChildAt(0);
            TextView viewText = (TextView) frameLayout1.getChildAt(1);
            ImageView view2 = (ImageView) frameLayout1.getChildAt(2);
            if (index < clickIndex) {
                viewText.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
                view.setImageResource(R.mipmap.sign_succ_down);
                view2.setVisibility(View.VISIBLE);
                view2.setImageResource(R.mipmap.sign_succ_up);
            }else {
                viewText.setTextColor(getResources().getColor(R.color.dq_black));
                view.setImageResource(R.mipmap.sign_no);
                view2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the tapped position with clickIndex. Below it means the day is already signed and
     * nothing happens. Above it means a later day, so a toast is shown. Equal posts the check-in
     * for the stored userId.
     */
    public void addSign( int position) {
        if(position<clickIndex){
            return;
        } else if(position>clickIndex){
            ToastUtil.showToast("未到签到时间");
        }else {
            //请求参数
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String id = SPUtils.getString("userId", "no");
            baseRequestBean.setUserId(id);
            //请求对象
            AppEducationServerAPI educationServerApi1 = RetrofitUtils.create(AppEducationServerAPI.class);
            Call<Object> addSignCall = educationServerApi1.userAddSign(RetrofitUtils.getRequestBody(baseRequestBean));
            addSignCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Signres signres = RetrofitUtils.parseResponse(Signres.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int state, String message) {

                        }
                    });
                    // A null parse result is treated as failure, the same as a network error.
                    if (signres == null) {
                        ToastUtil.showToast("签到失败");
                    } else if (!(signres.getCode() == 1)) {
                        ToastUtil.showToast(signres.getMessage());
                    } else {
                        Signres.DataBean dataBean = signres.getData();
                        // The points dialog needs data, but the refresh below runs either way
                        // after a code-1 reply.
                        if (dataBean != null) {
                            int integral = dataBean.getIntegral();
                            showTipDialog(integral);
                        }
                        getList();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ToastUtil.showToast("签到失败");
                    // The list is reloaded even after a failed post, so the cells and clickIndex
                    // reflect what the server holds.
                    getList();
                }
            });
        }
    }

    /**
     * Inflates dialog_sign and writes "积分+" followed by the points, for example 5 gives "积分+5".
     * The dialog is built with no buttons and shown at once.
     */
    public void showTipDialog(int welfare) {
        View inflate = View.inflate(this, R.layout.dialog_sign,null);
        TextView tv_sign_welfare = (TextView) inflate.findViewById(R.id.tv_sign_welfare);
        tv_sign_welfare.setText("积分+"+welfare);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(inflate);
        dialog = builder.create();
        dialog.show();

    }
}
