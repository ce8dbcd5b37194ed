/*
 * Shows purchase applications in a RecyclerView, one row per bean: order time, receiver name and
 * phone, hoped-for time, payment state, goods count, state text and amount. Rows whose state
 * equals the confirmed-receipt text hide their button area. Other rows show a confirm button whose
 * taps go to an optional item-button listener, together with the row position. deletData edits the
 * caller's list in place and redraws every row.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.CommunityApplyres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;

import java.util.List;

public class RvCommunityApplyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list reference; getItemCount needs it non-null, and deletData removes entries
     * from it directly.
     */
    private List<CommunityApplyres.DataBean.GoodsPurchasesInfoListBean> datas;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;
    /**
     * May stay null, and taps on the confirm button are then ignored.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(
            OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public RvCommunityApplyAdapter(Context context, List<CommunityApplyres.DataBean.GoodsPurchasesInfoListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root leaves the row's root layout attributes unresolved against the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_community_apply, null);
        ViewHolder viewHolder = new RvCommunityApplyAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        // The bean is fetched before the holder type check, so an out-of-range position throws
        // here whatever holder is passed.
        CommunityApplyres.DataBean.GoodsPurchasesInfoListBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_order_time.setText(data.getCreateDateStr());
            ((ViewHolder) holder).tv_user_name.setText(data.getArriveName());
            ((ViewHolder) holder).tv_user_tel.setText(data.getArriveManTel());
            ((ViewHolder) holder).tv_hope_time.setText(data.getHopeTimeStr()
                    .replace("\n\t\t","  "));
            ((ViewHolder) holder).tv_pay_way.setText(data.getPayState());
            ((ViewHolder) holder).tv_goods_num.setText(data.getGoodsCount() + "");

            String purchasesState = data.getPurchasesState();//确认收货
            // Comparing from the constant side lets a null state count as not confirmed, so the
            // button area stays visible.
            if (("确认收货").equals(purchasesState)) {
                ((ViewHolder) holder).ll_bt_contain.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).ll_bt_contain.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_state.setText(purchasesState);

            ((ViewHolder) holder).bt_confirm_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.onItemButtonClick(v, position);
                    }
                }
            });

            // Null or empty text keeps 0. Text that fails to parse is logged and also keeps 0. For
            // example, "12.5" shows as "12.5" and "abc" shows as "0.0".
            String hopeMoney = data.getHopeMoney();
            double doubleMoney = 0;
            try {
                if (hopeMoney != null && !("").equals(hopeMoney)) {
                    doubleMoney = Double.valueOf(hopeMoney);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ((ViewHolder) holder).tv_goods_money.setText( doubleMoney+ "");
        }
    }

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

    /**
     * Caches the row's child views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_time;
        TextView tv_state;
        TextView tv_user_name;
        TextView tv_user_tel;
        TextView tv_hope_time;
        TextView tv_pay_way;
        TextView tv_goods_num;
        TextView tv_goods_money;

        LinearLayout ll_bt_contain;
        Button bt_confirm_good;

        public ViewHolder(View itemView) {
            super(itemView);
           tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
           tv_state = (TextView) itemView.findViewById(R.id.tv_state);
           tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
           tv_user_tel = (TextView) itemView.findViewById(R.id.tv_user_tel);
           tv_hope_time = (TextView) itemView.findViewById(R.id.tv_hope_time);
           tv_pay_way = (TextView) itemView.findViewById(R.id.tv_pay_way);
           tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
           tv_goods_money = (TextView) itemView.findViewById(R.id.tv_goods_money);
           ll_bt_contain = (LinearLayout) itemView.findViewById(R.id.ll_bt_contain);
           bt_confirm_good = (Button) itemView.findViewById(R.id.bt_confirm_good);
        }
    }

    public void setOnItemImageViewClickListener(
            OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
