/*
 * Row view for one one-to-one class time, showing the time text and a ¥ price from the bean given
 * to the constructor. Its check box changes are forwarded to an optional OnCheckChangeListener.
 * getState copies the check state, money and class id into a new TimeInfoBean.
 */
package com.selvalin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.OnetooneTimeList;
import com.selvalin.modle.rvsinglegrid.OnCheckChangeListener;

public class DQLLTimeListView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {


    private OnetooneTimeList.DataBean.OneToOneClassListBean infoBean;
    private TextView tv_time;
    private TextView tv_money;
    private CheckBox cb_selected;

    /**
     * infoBean must be assigned before initView, which reads it to fill the text views; a null
     * bean fails there.
     */
    public DQLLTimeListView(Context context, OnetooneTimeList.DataBean.OneToOneClassListBean infoBean) {
        super(context);
        this.infoBean = infoBean;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_time_list, this);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(infoBean.getClassTimeStr());


        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money.setText("¥" + infoBean.getMoney());

        cb_selected = (CheckBox) findViewById(R.id.cb_selected);
        cb_selected.setOnCheckedChangeListener(this);
    }

    /**
     * Returns a fresh snapshot on each call, so later toggles do not change a bean already
     * returned.
     */
    public TimeInfoBean getState() {
        boolean checked = cb_selected.isChecked();
        TimeInfoBean infoBeanRe = new TimeInfoBean();
        infoBeanRe.isChecked = checked;
        infoBeanRe.money = infoBean.getMoney();
        infoBeanRe.classId = infoBean.getOneToOneClassId();

        return infoBeanRe;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is optional, and changes made before setOnCheckChangeListener is called are
        // dropped.
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChange(buttonView, isChecked);
        }
    }

    public static class TimeInfoBean{
       public boolean isChecked;//当前是否选中
        public double money;//对应的金额
        public int classId;
    }


    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }
}
