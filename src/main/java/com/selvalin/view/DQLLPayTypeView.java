/*
 * Compound view that inflates four payment check boxes and makes them act like a radio group, so
 * at most one stays checked. onCheckedChanged clears the others whenever one is checked, and
 * getPayType reads the boxes back into a DqPayType. getPayMode then maps that enum to an integer
 * code, and setWelfareVisible shows or hides the welfare row.
 */
package com.selvalin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selvalin.R;

public class DQLLPayTypeView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {


    private LinearLayout ll_welfare_contain;
    private boolean welfareVisible = false;
    private CheckBox cb_purse;
    private CheckBox cb_welfare;
    private CheckBox cb_wechat;
    private CheckBox cb_ali;

    public DQLLPayTypeView(Context context) {
        super(context);
        init(context);
    }

    public DQLLPayTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors. Every check box shares this view as its listener, so
     * onCheckedChanged tells them apart by id.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pay_type, this);
        cb_purse = (CheckBox) findViewById(R.id.cb_purse);
        cb_purse.setOnCheckedChangeListener(this);

        cb_welfare = (CheckBox) findViewById(R.id.cb_welfare);
        cb_welfare.setOnCheckedChangeListener(this);

        cb_wechat = (CheckBox) findViewById(R.id.cb_wechat);
        cb_wechat.setOnCheckedChangeListener(this);

        cb_ali = (CheckBox) findViewById(R.id.cb_ali);
        cb_ali.setOnCheckedChangeListener(this);

        ll_welfare_contain= (LinearLayout) findViewById(R.id.ll_welfare_contain);
    }

    public void setWelfareVisible(boolean welfareVisible) {
        this.welfareVisible = welfareVisible;
        // Null only if the inflated layout lacks ll_welfare_contain, in which case the visibility
        // change is skipped.
        if (ll_welfare_contain!=null){
            if (welfareVisible){
                ll_welfare_contain.setVisibility(VISIBLE);
            }else {
                ll_welfare_contain.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取支付方式
     *
     * @return 当前选中的支付方式
     */
    public DqPayType getPayType() {
        // Checks boxes in a fixed priority: purse, WeChat, Alipay, welfare. With none checked, the
        // result is PAY_TYPE_NO.
        if (cb_purse.isChecked()) {
            return DqPayType.PAY_TYPE_PURSEPAY;
        } else if (cb_wechat.isChecked()) {
            return DqPayType.PAY_TYPE_WECHAT;

        } else if (cb_ali.isChecked()) {
            return DqPayType.PAY_TYPE_ALIPAY;
        } else if (cb_welfare.isChecked()) {
            return DqPayType.PAY_TYPE_WELFARE;
        } else {
            return DqPayType.PAY_TYPE_NO;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so the user can clear the current choice and leave none selected.
        // The setChecked(false) calls below re-enter this method with isChecked false and stop
        // here. setChecked(isChecked) on the clicked box changes nothing, since that box is
        // already checked.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_purse:
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(false);
                    cb_purse.setChecked(isChecked);
                    cb_welfare.setChecked(false);
                    break;
                case R.id.cb_welfare:
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(false);
                    cb_purse.setChecked(false);
                    cb_welfare.setChecked(isChecked);
                    break;
                case R.id.cb_wechat:
                    cb_purse.setChecked(false);
                    cb_ali.setChecked(false);
                    cb_wechat.setChecked(isChecked);
                    cb_welfare.setChecked(false);
                    break;

                case R.id.cb_ali:
                    cb_purse.setChecked(false);
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(isChecked);
                    cb_welfare.setChecked(false);
                    break;
            }


        }
    }

    /**
     * Integer payment codes carried by DqPayType; PAY_TYPE_NO holds 0.
     */
    public static final int WECHATPAY = 1;
    public static int ALIPAY = 2;
    public static int PURSEPAY = 3;
    public static int WELFARE = 4;
    public static int WELFARE_CHANGE = 5;
    public static int NO = 0;


    public static enum DqPayType {
        PAY_TYPE_NO(NO),
        PAY_TYPE_WECHAT(WECHATPAY),
        PAY_TYPE_ALIPAY(ALIPAY),
        PAY_TYPE_PURSEPAY(PURSEPAY),
        PAY_TYPE_WELFARE(WELFARE),
        PAY_TYPE_WELFARE_CHANGE(WELFARE_CHANGE);
        /**
         * Mutable through setmPayType, so getmPayType can differ from the code the constant was
         * built with.
         */
        int mPayType;

        private DqPayType(int payType) {
            this.mPayType = payType;
        }

        public int getmPayType() {
            return mPayType;
        }

        public void setmPayType(int mPayType) {
            this.mPayType = mPayType;
        }
    }


    /**
     * 根据支付枚举类型返回对应的支付方式值
     * 如果输入的是未知类型返回-1
     *
     * @param payType 付款类型
     * @return 支付方式
     */
    public static int getPayMode(DqPayType payType) {
        // Stays -1 for PAY_TYPE_NO because no case matches it, so PAY_TYPE_NO gives -1 here but 0
        // from getmPayType. The other cases return 1 through 5, which equal the constants as
        // initialised. A null payType throws NullPointerException at the switch.
        int payMode = -1;
        switch (payType) {
            case PAY_TYPE_WECHAT:
                payMode = WECHATPAY;
                break;
            case PAY_TYPE_ALIPAY:
                payMode = 2;
                break;
            case PAY_TYPE_PURSEPAY:
                payMode = 3;
                break;
            case PAY_TYPE_WELFARE:
                payMode = 4;
                break;
            case PAY_TYPE_WELFARE_CHANGE:
                payMode = 5;
                break;
        }
        return payMode;
    }
}
