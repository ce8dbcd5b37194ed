/*
 * ListView adapter for a list of orders, each row showing the order number, the payment status,
 * the delivery code, a selection checkbox and a nested list of the goods in that order. The
 * checkbox mirrors the order's operate flag. Toggling the checkbox writes the new state back to
 * the order and reports it through FreshNewCartInter as checked or unChecked, along with the row
 * position. The goods views are thrown away and inflated again on every bind, because a recycled
 * row's container still holds the goods of the order it showed before.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshNewInvoice;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class LvFreshnewInvoiceAdapter extends BaseAdapter {
    private Context context;
    private List<FreshNewInvoice.DataBean.OrderListBean> beans;
    /**
     * Optional callback; every call to it is guarded by a null check, so toggles still update the
     * order when no callback is set.
     */
    private FreshNewCartInter freshNewCartInter;


    public LvFreshnewInvoiceAdapter(Context context, List<FreshNewInvoice.DataBean.OrderListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item__fresh_new_community_applay, null);
            holder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_pay_statue = (TextView) convertView.findViewById(R.id.tv_pay_statue);
            holder.tv_deliver_good = (TextView) convertView.findViewById(R.id.tv_deliver_good);
            holder.ll_good_contain = (LinearLayout) convertView.findViewById(R.id.ll_good_contain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Final so that the checkbox listener created below can capture this row's order.
        final FreshNewInvoice.DataBean.OrderListBean bean = beans.get(position);
        // Logs every order each time its row is bound.
        LogUtils.E("adapter-", bean.toString());
        holder.tv_shop_name.setText("订单号:" + bean.getOrderNo());
        holder.tv_pay_statue.setText(bean.getPayStatusStr());
        holder.tv_deliver_good.setText("发货单号:" + bean.getDeliveryCode());

        final boolean operate = bean.isOperate();
        // a recycled view still carries the previous row's listener
        holder.cb_checkbox.setOnCheckedChangeListener(null);
        // With the listener detached, setting the restored state triggers no callback and doesn't
        // write into the previous row's order.
        holder.cb_checkbox.setChecked(operate);
        holder.cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored in the order first, so scrolling away and back restores the
                // box through bean.isOperate().
                bean.setOperate(isChecked);
                // true calls checked and false calls unChecked, each with this row's position;
                // itemAdd and itemDel are never called from this adapter.
                if (isChecked) {
                    if (freshNewCartInter != null) {
                        freshNewCartInter.checked(buttonView, position);
                    }
                } else {
                    if (freshNewCartInter != null) {
                        freshNewCartInter.unChecked(buttonView, position);
                    }
                }

            }
        });
        //商品列表
        List<FreshNewInvoice.DataBean.OrderListBean.GoodsListBean> goodsList = bean.getGoodsList();
        // Clears the goods of whichever order this row showed before, since convertView may be
        // recycled.
        holder.ll_good_contain.removeAllViews();

        // The goods list must not be null. An empty list leaves the container empty, and each
        // entry inflates a fresh child view, so binding cost grows with the number of goods.
        for (int i=0;i<goodsList.size();i++) {
            FreshNewInvoice.DataBean.OrderListBean.GoodsListBean goodsListBean = goodsList.get(i);
            View view = View.inflate(context, R.layout.item_fresh_new_order, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_skus = (TextView) view.findViewById(R.id.tv_skus);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            DQPictureUtil.loadPicture(context, goodsListBean.getGoodsImgUrl(), imageView);
            tv_name.setText(goodsListBean.getGoodsName());
            String skuCode = goodsListBean.getSkuName();
            // A null or empty SKU name hides the SKU line with GONE, so it takes no space in the
            // layout.
            if (!TextUtils.isEmpty(skuCode)) {
                tv_skus.setVisibility(View.VISIBLE);
                tv_skus.setText(skuCode);
            } else {
                tv_skus.setVisibility(View.GONE);
            }
            tv_price.setText("¥" + goodsListBean.getGoodsPrice());
            // The count follows an "X", so a count of 3 shows as "X3".
            tv_count.setText("X" + goodsListBean.getGoodsCount());
            holder.ll_good_contain.addView(view);

        }

        return convertView;
    }

    static class ViewHolder {
        CheckBox cb_checkbox;
        TextView tv_shop_name;
        TextView tv_pay_statue;
        TextView tv_deliver_good;
        LinearLayout ll_good_contain;

        public ViewHolder() {}
    }

    /**
     * Callback for row actions; the add and delete methods take a group position and a child
     * position, while the check methods take only the order's position.
     */
    public interface FreshNewCartInter {

        void itemAdd(View view, int groupPosition, int childPosition);

        void itemDel(View view, int groupPosition, int childPosition);

        void checked(View view, int groupPosition);

        void unChecked(View view, int groupPosition);

    }

    /**
     * Can be set at any time, because the field is read when a checkbox is toggled, not when the
     * row is bound.
     */
    public void setFreshNewCartInter(FreshNewCartInter freshNewCartInter) {
        this.freshNewCartInter = freshNewCartInter;
    }


}
