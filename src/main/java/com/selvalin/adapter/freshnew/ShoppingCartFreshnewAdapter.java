/*
 * Binds a list of cart entries to reusable rows, each with a checkbox, image, name, price,
 * optional SKU label and a quantity with plus and minus buttons. Row views are inflated once and
 * reused through a ViewHolder kept in the view's tag. User actions go to the optional
 * FreshNewCartInter set through setFreshNewCartInter. The checkbox also writes its state back into
 * the bean, while the quantity buttons compute the new count from the displayed number and pass it
 * on. The list is held by reference, so changes the caller makes to it show after a data-set
 * refresh.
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
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshCartList;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class ShoppingCartFreshnewAdapter extends BaseAdapter {

    private Context context;
    private List<FreshCartList.DataBean.CartsListBean> beans;
    private FreshNewCartInter freshNewCartInter;

    /**
     * Callbacks for row actions; position is the index in the bean list, and number is the new
     * quantity, already computed.
     */
    public interface FreshNewCartInter {
        void checked(View view, int position);

        void unChecked(View view, int position);

        void itemAdd(View view, int position, int number);

        void itemDel(View view, int position, int number);
    }

    public ShoppingCartFreshnewAdapter(Context context, List<FreshCartList.DataBean.CartsListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The count follows the caller's list directly, since the constructor keeps the same
        // reference.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children looked up once; otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_shopping_cart_fresh_new, null);
            viewHolder.cb_checkbox = (CheckBox) view.findViewById(R.id.cb_checkbox);
            viewHolder.iv_invalid = (ImageView) view.findViewById(R.id.iv_invalid);
            viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.tv_skus = (TextView) view.findViewById(R.id.tv_skus);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            viewHolder.iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            viewHolder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final FreshCartList.DataBean.CartsListBean bean = beans.get(position);
        LogUtils.E("adapter-", bean.toString());
        final boolean operate = bean.isOperate();
        // drop the listener of a recycled row so it is not fired for the previous item
        viewHolder.cb_checkbox.setOnCheckedChangeListener(null);
        // Because the listener was detached just above, restoring the box from the bean's operate
        // flag neither writes back to the bean nor fires a callback.
        viewHolder.cb_checkbox.setChecked(operate);
        viewHolder.cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The bean is updated before the callback, so a listener that reads the list sees
                // the new state.
                bean.setOperate(b);
                if (b) {
                    if (freshNewCartInter != null) {
                        freshNewCartInter.checked(compoundButton, position);
                    }
                } else {
                    if (freshNewCartInter != null) {
                        freshNewCartInter.unChecked(compoundButton, position);
                    }
                }
            }
        });
        // A non-empty SKU name selects the sales price and shows the SKU label; an empty or null
        // one falls back to the goods price and hides the label.
        String skuCode = bean.getSkuName();
        if (TextUtils.isEmpty(skuCode)) {
            viewHolder.tv_money.setText("" + bean.getGoodsPrice());
            viewHolder.tv_skus.setVisibility(View.GONE);
        } else {
            viewHolder.tv_money.setText("" + bean.getSalesprice());
            viewHolder.tv_skus.setVisibility(View.VISIBLE);
            viewHolder.tv_skus.setText(skuCode);
        }

        DQPictureUtil.loadPicture(context, bean.getGoodsImgUrl(), viewHolder.iv_icon);
        viewHolder.tv_name.setText(bean.getGoodsName());
        viewHolder.tv_number.setText("" + bean.getGoodsNum());
        // Final copy so the click listeners below can reach this row's views.
        final ViewHolder boundHolder = viewHolder;
        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (freshNewCartInter != null) {
                    // The new quantity comes from the shown text, e.g. "3" gives 4. The label is
                    // not changed here, so the listener must update the data and refresh the row.
                    // Text that is not an integer makes Integer.valueOf throw
                    // NumberFormatException.
                    String tv_number = boundHolder.tv_number.getText().toString();
                    Integer integer = Integer.valueOf(tv_number);
                    integer = integer + 1;
                    freshNewCartInter.itemAdd(view, position, integer);
                }
            }
        });
        viewHolder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tv_number = boundHolder.tv_number.getText().toString();
                Integer integer = Integer.valueOf(tv_number);
                // At a count of 1, a short toast is shown and nothing is reported, so this button
                // never takes the quantity below 1. Otherwise, e.g. from "3", the label becomes 2
                // at once and 2 is passed to itemDel.
                if (integer == 1) {
                    Toast.makeText(context, "该商品仅有一件物品", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    integer = integer - 1;
                    boundHolder.tv_number.setText("" + integer);
                    if (freshNewCartInter != null) {
                        freshNewCartInter.itemDel(view, position, integer);
                    }
                }
            }
        });


        return view;
    }

    /**
     * Optional; each callback checks for null, and without a listener the minus button still
     * lowers the shown count.
     */
    public void setFreshNewCartInter(FreshNewCartInter freshNewCartInter) {
        this.freshNewCartInter = freshNewCartInter;
    }

    static class ViewHolder {
        CheckBox cb_checkbox;
        ImageView iv_invalid;
        ImageView iv_icon;
        TextView tv_skus;
        TextView tv_name;
        TextView tv_money;
        TextView tv_number;
        ImageView iv_reduce;
        ImageView iv_add;
    }
}
