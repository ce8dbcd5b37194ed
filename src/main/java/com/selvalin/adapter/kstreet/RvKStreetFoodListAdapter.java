/*
 * Binds a list of food items into rows that show a picture, a name, a price and a count, with plus
 * and minus buttons. A tap on a row goes to an OnItemLinearLayoutClickListener, and plus and minus
 * taps go to an AddOrDel callback. Each carries the adapter position captured when the row was
 * bound. The adapter never changes counts itself, so the caller must update myNumber and rebind
 * for a row's count and minus area to change.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KFoodList;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetFoodListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<KFoodList.DataBean> datas;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    /**
     * Receives plus and minus taps; while it is null the buttons do nothing.
     */
    private AddOrDel call;
    private boolean isAdd;

    public void setCall(AddOrDel call) {
        this.call = call;
    }

    public RvKStreetFoodListAdapter(Context context, List<KFoodList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    /**
     * Callback for a row's minus (delete) and plus (add) buttons; position is the index into
     * datas, because every row is one item.
     */
    public interface AddOrDel {
        void delete(View v, int position);

        void add(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_food_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // position indexes datas directly, since this adapter has no extra header rows.
            final KFoodList.DataBean dataBean = datas.get(position);
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so it may be set after rows are
                    // already bound.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // The price is shown as "¥ " followed by the raw price value; for example, 12.5
            // becomes "¥ 12.5".
            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
            ((ViewHolder) holder).tv_three.setText("¥ " + dataBean.getMerchandisePrice());

            ((ViewHolder) holder).ib_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call != null) {
                        call.delete(v, position);
                    }
                }
            });

            ((ViewHolder) holder).ib_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call != null) {
                        call.add(v, position);
                    }
                }
            });
            int myNumber = dataBean.getMyNumber();
            // A count of 0 hides the minus area and shows "0", while a count of 3 shows it with
            // "3". Both branches set the visibility, so a recycled row does not keep the previous
            // item's state.
            if (myNumber == 0) {
                ((ViewHolder) holder).ll_del.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).ll_del.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_num.setText("" + myNumber);
        }
    }

    @Override
    public int getItemCount() {
        // datas must be non-null. Items are read from it on each bind, so changes to the caller's
        // list appear after a notify call.
        return datas.size();
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_contain_item;
        private LinearLayout ll_del;
        ImageView iv_icon;
        TextView tv_first;

        ImageButton ib_del;
        ImageButton ib_add;

        TextView tv_num;
        TextView tv_three;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_three = (TextView) itemView.findViewById(R.id.tv_three);
            ib_del = (ImageButton) itemView.findViewById(R.id.ib_del);
            ib_add = (ImageButton) itemView.findViewById(R.id.ib_add);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            ll_del = (LinearLayout) itemView.findViewById(R.id.ll_del);
        }
    }
}
