/*
 * Shows shopping cart entries, one row per entry, built from the first goods item in that entry.
 * The row has a tick box, a quantity and plus and minus buttons. Ticking state lives in
 * checkedBeans. Each tick change posts a ShoppingIdEvent carrying the entry's shopping id, its
 * position and an add flag. The plus and minus buttons post the goods bean itself on the default
 * EventBus after setting its add flag. The adapter never changes a quantity in the list data. Rows
 * whose goods are unpublished or whose organisation flag is zero are shown as unavailable, with
 * their controls hidden.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.bean.personcenter.ShoppingCartList;
import com.selvalin.bean.personcenter.ShoppingIdEvent;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * <br>----------------购物车----------------
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingCartList.DataBean.ListBean> beans;
    // Ticked rows by item; a reload brings new items, so its rows start unticked.
    private Set<ShoppingCartList.DataBean.ListBean> checkedBeans = new HashSet<>();

    public ShoppingCartAdapter() {
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCartList.DataBean.ListBean> beans) {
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
            convertView = View.inflate(context, R.layout.item_shopping_cart, null);
            holder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
            holder.iv_invalid = (ImageView) convertView.findViewById(R.id.iv_invalid);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            // The money view's drawables are captured once, at inflate time. That way the
            // unavailable branch can clear them and the available branch can restore them on a
            // recycled row.
            holder.moneyDrawables = holder.tv_money.getCompoundDrawables();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.iv_reduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartList.DataBean.ListBean listBean = beans.get(position);
        // The anonymous reduce listener needs a final reference to the holder.
        final ViewHolder finalHolder = holder;
        LogUtils.E("adapter-", listBean.toString());
        // The old listener is removed first. Otherwise restoring the saved state on a recycled row
        // would fire the previous row's listener and post an event for the wrong entry.
        holder.cb_checkbox.setOnCheckedChangeListener(null);
        // Set membership goes through the bean's equals and hashCode.
        holder.cb_checkbox.setChecked(checkedBeans.contains(listBean));
        // A new listener is attached on each bind, capturing this row's bean and position.
        holder.cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkedBeans.add(listBean);
                    ShoppingIdEvent shoppingIdEvent = new ShoppingIdEvent();
                    shoppingIdEvent.setAdd(true);
                    // The position is the adapter position at bind time, which changes if rows
                    // before it are removed.
                    shoppingIdEvent.setPosition(position);
                    // The shopping id is sent as text.
                    shoppingIdEvent.setShoppingId(listBean.getShoppingId() + "");
                    EventBus.getDefault().post(shoppingIdEvent);
                } else {
                    checkedBeans.remove(listBean);
                    ShoppingIdEvent shoppingIdEvent = new ShoppingIdEvent();
                    shoppingIdEvent.setAdd(false);
                    shoppingIdEvent.setShoppingId(listBean.getShoppingId() + "");
                    shoppingIdEvent.setPosition(position);
                    EventBus.getDefault().post(shoppingIdEvent);
                }
            }
        });
        // Only the first goods item of an entry is shown, so each entry must carry at least one.
        final ShoppingCartList.DataBean.ListBean.GoodsListBean bean = listBean.getGoodsList().get(0);
        // The price is written before the availability check, so the unavailable branch can
        // overwrite it with a fixed notice.
        holder.tv_money.setText(bean.getGoodsPrice() + "");
        // Either flag being 0 makes the row unavailable. For example, isPublish 1 with orgExsit 0
        // still hides the controls.
        if (bean.getIsPublish() == 0 || bean.getOrgExsit() == 0) {
            holder.cb_checkbox.setVisibility(View.GONE);
            holder.iv_invalid.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.GONE);
            holder.iv_reduce.setVisibility(View.GONE);
            holder.tv_money.setText("此商品已不能购买");
            // The drawables are cleared so the notice shows without the price icon.
            holder.tv_money.setCompoundDrawables(null, null, null, null);
        } else {
            // Every visibility is set again because this row may have been recycled from an
            // unavailable one.
            holder.cb_checkbox.setVisibility(View.VISIBLE);
            holder.iv_invalid.setVisibility(View.GONE);
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_reduce.setVisibility(View.VISIBLE);
            // setCompoundDrawables relies on bounds the drawables already have. The drawables
            // captured from the inflated view keep the bounds set at inflate time.
            holder.tv_money.setCompoundDrawables(holder.moneyDrawables[0], holder.moneyDrawables[1],
                    holder.moneyDrawables[2], holder.moneyDrawables[3]);
        }


        DQPictureUtil.loadPicture(context, bean.getGoodsImg(), holder.iv_icon);
        holder.tv_name.setText(bean.getGoodsName());
        holder.tv_number.setText(bean.getBuyNum() + "");

        // The plus button leaves the shown quantity alone. It sets add to true on the goods bean
        // and posts the bean, leaving the increase to whoever receives the event.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = 1;
                int added = number + 1;
                LogUtils.E("number-", number + "");
                bean.setAdd(true);
                EventBus.getDefault().post(bean);
            }
        });
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current quantity is read from the displayed text, not from the bean. Text
                // that is not a number makes Integer.valueOf throw NumberFormatException.
                String number = finalHolder.tv_number.getText().toString();
                Integer integer = Integer.valueOf(number).intValue();
                // At a quantity of 1 only a toast is shown and nothing is posted. At 3, the text
                // becomes 2 and the bean is posted with add false.
                if (integer == 1) {
                    Toast.makeText(context, "该商品仅有一件物品", Toast.LENGTH_SHORT).show();
                } else {
                    integer--;
                    finalHolder.tv_number.setText(integer + "");
                    bean.setAdd(false);
                    EventBus.getDefault().post(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches this row's views and original money drawables, so a recycled row can be rebound
     * without new lookups.
     */
    static class ViewHolder {
        CheckBox cb_checkbox;
        ImageView iv_invalid;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_money;
        Drawable[] moneyDrawables;
        TextView tv_number;
        ImageView iv_reduce;
        ImageView iv_add;
    }
}
