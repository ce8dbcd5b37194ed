/*
 * Renders one-to-one class entries as rows showing the teacher icon, class time, a free/paid tag,
 * the price, the class name, a teacher line and the class state, plus a join button.
 * onBindViewHolder derives the tag from the money value and the join button's visibility from the
 * state, and hides the bottom divider on the last row. It wires the join button to the image-view
 * listener and the whole row to the layout listener, and both pass the bound position. Any
 * exception during binding is caught and printed, so a bad entry leaves its row partly filled
 * rather than stopping the list. deletData removes the entry from the shared list and redraws
 * every row, so the captured positions and the last-row divider stay correct.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.OneToOneMyClass;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 一对一的适配器
 */
public class RvOneKStreetOrderHotelAdapter extends RecyclerView.Adapter {
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private List<OneToOneMyClass.DataBean.OneToOneClassListBean> datas;
    private Context context;
    private boolean isAdd;

    public RvOneKStreetOrderHotelAdapter(Context context, List<OneToOneMyClass.DataBean.OneToOneClassListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rv_kstreet_order_hotel, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                // The position comes from RecyclerView and stays below datas.size(). The try block
                // catches an out-of-range index anyway.
                OneToOneMyClass.DataBean.OneToOneClassListBean dataBean = datas.get(position);
                // The numeric state is read once here and tested with the state text below.
                int classState = dataBean.getClassState();
                DQPictureUtil.loadPicture(context, dataBean.getPersonnelIcon(), ((ViewHolder) holder).iv_icon);
                ((ViewHolder) holder).tv_class_message.setText(dataBean.getClassTimeStr());
                String isFree = null;
                // The tag depends only on the sign of the money value. For example, 12.5 gives the
                // paid tag, while 0.0 or any negative value gives the free tag.
                double money = dataBean.getMoney();
                if (money > 0) {
                    isFree = "【付费】";
                } else {
                    isFree = "【免费】";
                }
                ((ViewHolder) holder).tv_is_free.setText(isFree);
                ((ViewHolder) holder).tv_class_message_money.setText(money + "¥");
                ((ViewHolder) holder).tv_class_name.setText(dataBean.getOneToOneClassName());
                // Joins the name, level and profession with two spaces. String concatenation turns
                // a null part into the text "null" instead of throwing.
                String teacherMessage = dataBean.getPersonnelName() + "  " + dataBean.getTeachLevelStr() + "  " + dataBean.getProfessionName();
                ((ViewHolder) holder).tv_teacher_message.setText(teacherMessage);
                ((ViewHolder) holder).tv_money.setText("" + dataBean.getMoney());
                // The state text is shown as is and is also matched against two fixed labels
                // below.
                String classStateStr = dataBean.getClassStateStr();
                ((ViewHolder) holder).tv_class_state.setText(classStateStr);
                // Any one of the four tests hides the join button: state 2, state 3, or either of
                // the two labels. Both branches set the visibility because recycled rows keep
                // whatever the last bind left.
                if (classState == 2 || classState == 3 || "已结束".equals(classStateStr) || "已过期".equals(classStateStr)) {
                    ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).bt_join.setVisibility(View.VISIBLE);
                }
                ((ViewHolder) holder).bt_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked at click time, so a listener set after binding
                        // still receives clicks.
                        if (onItemImageViewClickListener != null) {
                            onItemImageViewClickListener.onItemImageViewClick(v, position);
                        }
                    }
                });

                // Only the final row hides its divider. For example, with 5 entries, position 4
                // hides it and positions 0 to 3 show it. After a deletion, the full refresh lets
                // the new last row hide its divider.
                if (position == datas.size() - 1) {
                    ((ViewHolder) holder).view_bottom.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).view_bottom.setVisibility(View.VISIBLE);
                }
                ((ViewHolder) holder).rl_contain_item.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemLinearLayoutClickListener != null) {
                                    onItemLinearLayoutClickListener.onItemClickListener(v, position);
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {
            // The exception is printed and then dropped. The views set before the failure keep
            // their values, and the rest keep whatever the recycled row held before.
            e.printStackTrace();
        }
    }

    /**
     * Same bounds rule as the append case. Positions at or past the size are ignored, and a valid
     * removal redraws all rows.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return datas.size();
    }

    /**
     * Caches the row's views. Note that view_bottom is a plain View used only as the divider.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_contain_item;
        private ImageView iv_icon;
        private TextView tv_class_name, tv_is_free, tv_teacher_message, tv_class_state;
        private TextView tv_class_message;
        private TextView tv_money;
        private TextView tv_class_message_money;
        private Button bt_join;
        private View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_contain_item = (RelativeLayout) itemView.findViewById(R.id.rl_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_is_free = (TextView) itemView.findViewById(R.id.tv_is_free);
            tv_teacher_message = (TextView) itemView.findViewById(R.id.tv_teacher_message);
            tv_class_state = (TextView) itemView.findViewById(R.id.tv_class_state);
            tv_class_message = (TextView) itemView.findViewById(R.id.tv_class_message);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_class_message_money = (TextView) itemView.findViewById(R.id.tv_class_message_money);
            bt_join = (Button) itemView.findViewById(R.id.bt_join);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
