/*
 * Dialog for picking between two payment rows before a recharge. Tapping a row checks its box,
 * clears the other box and records the choice in payMode, which the host reads through getPayMode.
 * The good's name and price must be set before the dialog is first shown, because onCreate fills
 * the text views from them only once. The close icon and the recharge button just forward to the
 * host's listeners and do not dismiss the dialog themselves.
 */
package com.selvalin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;

public class DialogChooseRechargeType extends Dialog {
    private ImageView iv_cancel;
    private Button bt_recharge;
    private TextView tv_good_name, tv_good_money;
    private LinearLayout ll_ali;
    private CheckBox cb_ali_pay;
    private LinearLayout ll_wechat;
    private CheckBox cb_wechat_pay;
    /**
     * 显示的商品名称和价格
     */
    private String goodName;
    private String goodPrice;
    private CancelOnClickListener cancelOnClickListener;
    private ConfirmOnClickListener confirmOnClickListener;
    /**
     * 传回的参数 微信支付为1，支付宝支付为2
     */
    private String payMode = "2";

    public DialogChooseRechargeType(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_recharge);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // initView must run before initData, which writes into the text views that initView looks
        // up.
        initView();
        initData();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the close icon does nothing, since no dismiss is called here.
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.cancel();
                }
            }
        });
        bt_recharge = (Button) findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmOnClickListener != null) {
                    confirmOnClickListener.confirm();
                }
            }
        });
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_good_money = (TextView) findViewById(R.id.tv_good_money);
        ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cb_ali_pay and cb_wechat_pay are assigned further down in initView; this
                // listener reads them only on click, after initView has finished. Tapping the row
                // that is already selected changes nothing.
                if (!cb_ali_pay.isChecked()) {
                    cb_ali_pay.setChecked(true);
                    cb_wechat_pay.setChecked(false);
                }
                if (!payMode.equals("2")) {
                    payMode = "2";
                }
            }
        });
        cb_ali_pay = (CheckBox) findViewById(R.id.cb_ali_pay);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the other row: checks this box, clears the other, and switches payMode
                // to "1".
                if (!cb_wechat_pay.isChecked()) {
                    cb_wechat_pay.setChecked(true);
                    cb_ali_pay.setChecked(false);
                }
                if (!payMode.equals("1")) {
                    payMode = "1";
                }
            }
        });
        cb_wechat_pay = (CheckBox) findViewById(R.id.cb_wechat_pay);
    }

    private void initData() {
        // A null value leaves the layout's own text in place.
        if (goodName != null) {
            tv_good_name.setText(goodName);
        }
        if (goodPrice != null) {
            tv_good_money.setText(goodPrice);
        }
    }


    /**
     * Reflects the row tapped last, or the default "2" if neither row was tapped.
     */
    public String getPayMode() {
        return payMode;
    }

    /**
     * Takes effect only if called before onCreate; after that, the text view is not updated.
     */
    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setCancelOnClickListener(CancelOnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }

    public void setConfirmOnClickListener(ConfirmOnClickListener confirmOnClickListener) {
        this.confirmOnClickListener = confirmOnClickListener;
    }

    /**
     * 接口
     */
    public interface ConfirmOnClickListener {
        void confirm();
    }

    public interface CancelOnClickListener {
        void cancel();
    }
}
