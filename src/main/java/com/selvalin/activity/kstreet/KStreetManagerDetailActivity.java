/*
 * Shows one merchandise order that comes in the launching intent and lets the user confirm a
 * pickup. initView binds the views. initData reads the order bean and setUi fills the views from
 * it. The confirm button, shown only while takeState is 0, sends the order id with the stored user
 * id. A success code sets result 101 and closes the screen.
 */
package com.selvalin.activity.kstreet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.kstreet.ManagerList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetManagerDetailActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_picture;
    private TextView tv_take_des;
    private TextView tv_order;
    private TextView tv_order_name;
    private TextView tv_number;
    private TextView tv_mer_name;
    private TextView tv_regular;
    private TextView tv_money;
    private Button bt_confirm;
    /**
     * Order from the launching intent. setUi and confirmOrder both read it.
     */
    private ManagerList.DataBean.MerchandiseOrderListBean bean;

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_manager_detail;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(KStreetManagerDetailActivity.this);
        rl_titlebar = findViewById(R.id.rl_titlebar);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单详情");
        tv_right = findViewById(R.id.tv_right);
        // Leaves the right side of the title bar empty.
        tv_right.setText("");
        iv_picture = findViewById(R.id.iv_picture);
        tv_take_des = findViewById(R.id.tv_take_des);
        tv_order = findViewById(R.id.tv_order);
        tv_order_name = findViewById(R.id.tv_order_name);
        tv_number = findViewById(R.id.tv_number);
        tv_mer_name = findViewById(R.id.tv_mer_name);
        tv_regular = findViewById(R.id.tv_regular);
        tv_money = findViewById(R.id.tv_money);
        bt_confirm = findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                confirmOrder();
                break;
        }
    }

    /**
     * Posts the confirmation for the current order. It relies on initData having set bean, or the
     * first line throws.
     */
    private void confirmOrder() {
        int merchandiseOrderId = bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // When no user id is stored, the literal "no" is sent as the id.
        String no = SPUtils.getString("userId", "no");
        baseRequestBean.setAppUserId(no);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetManagerConfirmGet(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int successCode, String prompt) {

                    }
                });
                // A non-success code shows the server message and keeps the screen open. A failed
                // call does nothing at all.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    // Result code 101 tells the launching screen that the pickup was confirmed.
                    setResult(101);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    @Override
    public void initData() {
        // The extra key must match the one the launching screen used. A missing extra leaves bean
        // null, and setUi then throws.
        bean = (ManagerList.DataBean.MerchandiseOrderListBean) getIntent().getSerializableExtra("ManagerList.DataBean.MerchandiseOrderListBean");
        setUi(bean);
    }

    private void setUi(ManagerList.DataBean.MerchandiseOrderListBean bean) {
        // Needs the views bound in initView before it runs.
        DQPictureUtil.loadPicture(KStreetManagerDetailActivity.this, bean.getMerchandiseImgUrl(), iv_picture);
        tv_take_des.setText(bean.getTakeStateStr());
        tv_order.setText("订单号:" + bean.getOrderNo());
        tv_order_name.setText(bean.getLinkerName());
        tv_number.setText(bean.getLinkerTle());
        tv_mer_name.setText(bean.getMerchandiseName());
        tv_regular.setText(getRegular(this.bean));
        tv_money.setText(this.bean.getFactPaySum() + "");
        int takeState = this.bean.getTakeState();
        // Only a takeState of 0 (not yet picked up) shows the confirm button. Every other state
        // hides it.
        if (takeState == 0) {
            //未取件
            bt_confirm.setVisibility(View.VISIBLE);
        } else {
            bt_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the up to three non-empty type names, each followed by two spaces. Example: names
     * "Red", empty and "L" give "Red  L  ", with the trailing spaces kept.
     */
    private String getRegular(ManagerList.DataBean.MerchandiseOrderListBean bean) {
        StringBuffer buffer = new StringBuffer();
        String clothesType1Name = bean.getClothesType1Name();
        if (!TextUtils.isEmpty(clothesType1Name)) {
            buffer.append(clothesType1Name + "  ");
        }
        String clothesType2Name = bean.getClothesType2Name();
        if (!TextUtils.isEmpty(clothesType2Name)) {
            buffer.append(clothesType2Name + "  ");
        }
        String clothesType3Name = bean.getClothesType3Name();
        if (!TextUtils.isEmpty(clothesType3Name)) {
            buffer.append(clothesType3Name + "  ");
        }
        return buffer.toString();
    }

}
