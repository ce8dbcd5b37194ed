/*
 * Lists the goods in one purchase application, with icon, name, price and count per row. Each row
 * also has two edit fields where the user types an actual amount and an actual number. Every
 * change in a field is parsed and written back into that row's bean through a TextWatcher stored
 * on the ViewHolder. After editing, the caller's bean list holds the typed values rather than any
 * separate state. deletData and getItemCount work directly on that same list.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.CommunityApplyDetailres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvCommunityApplyDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Beans in this list are changed in place whenever the user types in a row's edit fields.
     */
    private List<CommunityApplyDetailres.DataBean.PurchasesrDetailListBean> datas;
    private boolean isAdd;

    private OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(
            OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public RvCommunityApplyDetailAdapter(
            Context context, List<CommunityApplyDetailres.DataBean.PurchasesrDetailListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_community_apply_detail,
                null);
        ViewHolder viewHolder = new RvCommunityApplyDetailAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        // Declared final so both watchers created below capture this exact bean and write to it.
        final CommunityApplyDetailres.DataBean.PurchasesrDetailListBean data = datas.get(position);
        // For each field, the holder's previous watcher is removed before setText. Otherwise
        // setText would fire it and write this bean's value into the bean the row showed before,
        // and watchers would pile up on the same field. A stored value of 0 is shown as an empty
        // field.
        if (holder instanceof ViewHolder) {
            //商品图标
            DQPictureUtil.loadPicture(context, data.getGoodsIcon(),
                    ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_good_name.setText(data.getGoodsName());//商品名字
            ((ViewHolder) holder).tv_good_price.setText(data.getPrice() + "");//商品价格
            ((ViewHolder) holder).tv_good_count.setText(data.getGoodsCount() + "");//商品个数

            ((ViewHolder) holder).et_money.removeTextChangedListener(((ViewHolder) holder).moneyWatcher);
            // A recycled row shows this bean's amount, not the text typed for its previous item.
            ((ViewHolder) holder).et_money.setText(data.getActualMoney() == 0 ? "" : data.getActualMoney() + "");
            ((ViewHolder) holder).moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit. "3." stores 3.0, while clearing the field or typing
                    // unparsable text stores 0.
                    data.setActualMoney(valueMoney(s.toString()));
                }
            };
            ((ViewHolder) holder).et_money.addTextChangedListener(((ViewHolder) holder).moneyWatcher);

            ((ViewHolder) holder).et_number.removeTextChangedListener(((ViewHolder) holder).numberWatcher);
            ((ViewHolder) holder).et_number.setText(data.getActualNum() == 0 ? "" : data.getActualNum() + "");
            ((ViewHolder) holder).numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Reuses the same double parser for the number, so "2" stores 2.0 and a
                    // fraction such as "2.5" is accepted unchanged.
                    data.setActualNum(valueMoney(s.toString()));
                }
            };
            ((ViewHolder) holder).et_number.addTextChangedListener(((ViewHolder) holder).numberWatcher);

        }
    }

    /**
     * Returns 0 for null, empty or unparsable text, since any exception from Double.valueOf is
     * swallowed.
     */
    public double valueMoney(String money) {
        double aDouble = 0;
        try {
            aDouble = Double.valueOf(money);
        } catch (Exception e) {

        }
        return aDouble;
    }

    /**
     * Removes only when position is below the list size and the list is non-null, then rebinds
     * every row so later rows get their new positions.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_good_name;
        TextView tv_good_price;
        TextView tv_good_count;
        EditText et_number;
        EditText et_money;
        /**
         * Kept on the holder so the next bind can detach the watcher that the previous bind
         * attached.
         */
        TextWatcher moneyWatcher;
        TextWatcher numberWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
           iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
           tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
           tv_good_price = (TextView) itemView.findViewById(R.id.tv_good_price);
           tv_good_count = (TextView) itemView.findViewById(R.id.tv_good_count);
           et_number = (EditText) itemView.findViewById(R.id.et_number);
           et_money = (EditText) itemView.findViewById(R.id.et_money);
        }
    }

}
