/*
 * Compound view that inflates a layout of four payment-mode rows, each with a checkbox, and keeps
 * at most one checkbox checked. Every checkbox reports to onCheckedChanged, which records the
 * chosen mode in currentChecked as one of the four int constants and unchecks the other three;
 * getPayMode returns that field. setVisibleItem shows or removes whole rows. Each constructor
 * calls initView, so the widgets exist before either method touches them.
 */
package com.selvalin.view.paytypemodel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selvalin.R;

public class SelectPayWayView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public static int WECHATPAY = 1;
    public static int ALIPAY = 2;
    public static int PURSEPAY = 3;
    public static int WELFARE_INTEGRAL = 4;
    /**
     * Starts at 3, the PURSEPAY value, so getPayMode reports purse payment until a checkbox event
     * changes it.
     */
    public int currentChecked = 3;// 1 为微信 2为支付宝


    private SelectPayTypeListener selectPayTypeListener;

    private CheckBox cb_purse;
    private CheckBox cb_wechat;
    private CheckBox cb_ali;
    private CheckBox cb_integral;
    private LinearLayout ll_purse_pay;
    private LinearLayout ll_integral_pay;
    private LinearLayout ll_wechat_pay;
    private LinearLayout ll_ali_pay;

    public SelectPayWayView(Context context) {
        super(context);
        initView(context);
    }

    public SelectPayWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout to this view, so the returned view is this
     * and findViewById on either finds the same widgets.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_pay, this);
        cb_purse = (CheckBox) view.findViewById(R.id.cb_purse);
        cb_purse.setOnCheckedChangeListener(this);
        cb_wechat = (CheckBox) view.findViewById(R.id.cb_wechat);
        cb_wechat.setOnCheckedChangeListener(this);
        cb_ali = (CheckBox) view.findViewById(R.id.cb_ali);
        cb_ali.setOnCheckedChangeListener(this);
        cb_integral = (CheckBox) view.findViewById(R.id.cb_integral);
        cb_integral.setOnCheckedChangeListener(this);
        ll_purse_pay = (LinearLayout) findViewById(R.id.ll_purse_pay);
        ll_integral_pay = (LinearLayout) findViewById(R.id.ll_integral_pay);
        ll_wechat_pay = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        ll_ali_pay = (LinearLayout) findViewById(R.id.ll_ali_pay);
    }




    public int getPayMode() {
        return currentChecked;
    }


    /**
     * Unchecking a box returns at once, so currentChecked keeps the last chosen mode even if the
     * user leaves every box unchecked. The setChecked(false) calls below re-enter this method with
     * isChecked false and stop here, and setChecked(true) on the already checked box changes
     * nothing, so the switch cannot loop. Example: with purse checked, tapping the Alipay box sets
     * currentChecked to 2 and then unchecks purse, whose callback returns early.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_ali:
                    currentChecked = ALIPAY;
                    cb_purse.setChecked(false);
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(true);
                    cb_integral.setChecked(false);
                    break;
                case R.id.cb_purse:
                    currentChecked = PURSEPAY;
                    cb_purse.setChecked(true);
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(false);
                    cb_integral.setChecked(false);
                    break;
                case R.id.cb_wechat:
                    currentChecked = WECHATPAY;
                    cb_purse.setChecked(false);
                    cb_wechat.setChecked(true);
                    cb_ali.setChecked(false);
                    cb_integral.setChecked(false);
                    break;
                case R.id.cb_integral:
                    currentChecked = WELFARE_INTEGRAL;
                    cb_purse.setChecked(false);
                    cb_wechat.setChecked(false);
                    cb_ali.setChecked(false);
                    cb_integral.setChecked(true);
                    break;

            }
        }
    }


    /**
     * Hiding a row uses GONE so it takes no space, and does not touch currentChecked, so a hidden
     * mode can still be the one getPayMode returns.
     */
    public void setVisibleItem(boolean purseVisible, boolean integralVisible, boolean wechatVisible, boolean alipayViible) {
        ll_purse_pay.setVisibility(purseVisible ? VISIBLE : GONE);
        ll_integral_pay.setVisibility(integralVisible ? VISIBLE : GONE);
        ll_wechat_pay.setVisibility(wechatVisible ? VISIBLE : GONE);
        ll_ali_pay.setVisibility(alipayViible ? VISIBLE : GONE);
    }

    public void setSelectPayTypeListener(SelectPayTypeListener selectPayTypeListener) {
        this.selectPayTypeListener = selectPayTypeListener;
    }

    public interface SelectPayTypeListener {
        void doPurse();

        void doWechat();

        void doAliPay();
    }
}
