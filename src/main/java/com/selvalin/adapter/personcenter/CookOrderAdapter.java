/*
 * Shows a cook-order list in which each outer row carries the order date, the paid sum and text
 * mapped from the pay and take status codes. Under that comes one inner row per order detail, with
 * image, name, plain-text description, unit price, count and line money. An evaluate button in an
 * inner row is visible only for an uncommented detail of a paid order whose take status is 2.
 * Tapping it hands the detail id, as a string, to the listener registered through
 * setEvaluateInterf. Outer rows are recycled via a tagged ViewHolder, while inner rows are rebuilt
 * on each bind.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class CookOrderAdapter extends BaseAdapter {
    private List<GetCookOrderListres.DataBean> beans;
    private Context context;
    /**
     * Stays null until setEvaluateInterf is called; the click handler reads it at tap time, so it
     * may be set after rows are already bound.
     */
    private EvaluateInterf evaluateInterf;

    public CookOrderAdapter() {
    }

    /**
     * Holds the caller's list by reference; getCount and getView both dereference it, so it must
     * not be null.
     */
    public CookOrderAdapter(Context context, List<GetCookOrderListres.DataBean> beans) {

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_cook_order, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_pay_statue = (TextView) convertView.findViewById(R.id.tv_pay_statue);
            holder.tv_take_status = (TextView) convertView.findViewById(R.id.tv_take_status);
            holder.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps the holder from its first inflation, so every field below must be
        // reset on each bind.
        GetCookOrderListres.DataBean bean = beans.get(position);
        holder.tv_time.setText(bean.getOrderDate());
        holder.tv_total_price.setText(bean.getFactPaySum() + "");
        // Code 0 maps to the first label, 1 to the second, and every other value, negatives
        // included, falls through to the third.
        int payStatus = bean.getPayStatus();
        String payDes;
        if (payStatus == 0) {
            payDes = "交易未付";
        } else if (payStatus == 1) {
            payDes = "交易成功";
        } else {
            payDes = "交易关闭";
        }
        holder.tv_pay_statue.setText(payDes);
        int takeStatus = bean.getTakeStatus();
        // Starts empty so a code outside 0..4 clears any text left on a recycled row instead of
        // keeping a stale status.
        String takeDes = "";
        if (takeStatus == 0) {
            takeDes = "未发货";
        } else if (takeStatus == 1) {
            takeDes = "已发货";
        } else if (takeStatus == 2) {
            takeDes = "用户收货";
        } else if (takeStatus == 3) {
            takeDes = "社区已收货";
        } else if (takeStatus == 4) {
            takeDes = "用户退货";
        }
        holder.tv_take_status.setText(takeDes);

        List<GetCookOrderListres.DataBean.OrderDetailBean> orderDetail = bean.getOrderDetail();
        // Removes inner rows from the previous bind of this recycled row before adding this
        // order's details.
        holder.ll_goods.removeAllViews();
        if (orderDetail != null && orderDetail.size() > 0) {

            for (int i = 0; i < orderDetail.size(); i++) {
                View innerView = View.inflate(context, R.layout.item_order_inner, null);
                ImageView imageView = (ImageView) innerView.findViewById(R.id.iv_inner_icon);
                TextView tv_good_name = (TextView) innerView.findViewById(R.id.tv_good_name);
                TextView tv_organise = (TextView) innerView.findViewById(R.id.tv_organise);
                TextView tv_good_price_single = (TextView) innerView.findViewById(R.id.tv_good_price_single);
                TextView tv_goods_number = (TextView) innerView.findViewById(R.id.tv_goods_number);
                TextView tv_summary = (TextView) innerView.findViewById(R.id.tv_summary);
                TextView tv_evaluate = (TextView) innerView.findViewById(R.id.tv_evaluate);
                final GetCookOrderListres.DataBean.OrderDetailBean orderDetailBean = orderDetail.get(i);
                // getGoods() is dereferenced for image, name, description and price, so every
                // detail must carry a goods object.
                DQPictureUtil.loadPicture(context, orderDetailBean.getGoods().getGoodsImg(), imageView);
                tv_good_name.setText(orderDetailBean.getGoods().getGoodsName());
                // Html.fromHtml drops markup and trim removes the line breaks it adds, so a
                // description such as "<p>fresh</p>" displays as "fresh".
                tv_organise.setText(Html.fromHtml(orderDetailBean.getGoods().getGoodsDesc()).toString().trim());
                tv_good_price_single.setText(orderDetailBean.getGoods().getGoodsPrice() + "");
                tv_goods_number.setText(orderDetailBean.getGoodsCount() + "");
                tv_summary.setText(orderDetailBean.getGoodsMoney() + "");
                // Both values are copied into final locals so the anonymous click listener
                // captures this detail's own id.
                final int isComment = orderDetailBean.getIsComment();
                final int detailId = orderDetailBean.getDetailId();
                // Worked case: isComment 0, payStatus 1 and takeStatus 2 show the button, while
                // takeStatus 3 or isComment 1 hides it; both branches set visibility so the result
                // does not depend on the layout default.
                if (isComment == 0 && payStatus == 1 && takeStatus == 2) {
                    tv_evaluate.setVisibility(View.VISIBLE);
                } else {
                    tv_evaluate.setVisibility(View.GONE);
                }
                // The listener is attached even when the button is hidden; a hidden view receives
                // no taps, so it only fires for eligible details.
                tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (evaluateInterf != null) {
                            evaluateInterf.evaluate(detailId + "");
                        }
                    }
                });

                holder.ll_goods.addView(innerView);
            }
        }

        return convertView;
    }

    /**
     * Receives the detail id converted to its decimal string form.
     */
    public interface EvaluateInterf {
        void evaluate(String detailId);
    }

    public void setEvaluateInterf(EvaluateInterf evaluateInterf) {
        this.evaluateInterf = evaluateInterf;
    }

    static class ViewHolder {
        TextView tv_time;
        TextView tv_total_price;
        TextView tv_pay_statue;
        TextView tv_take_status;
        LinearLayout ll_goods;
    }


}
