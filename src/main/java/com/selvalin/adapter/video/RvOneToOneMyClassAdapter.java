/*
 * Binds a list of one-to-one class entries into rows of item_rv_onetoone_myclass, each showing the
 * teacher icon, class time, a paid or free tag, the price, a teacher line and the class state,
 * plus a join button. The adapter keeps the caller's list by reference and reads it on every bind,
 * so deletData removes from that same list and then rebinds every row. Clicks are passed on with
 * the row position to two optional listeners set through setters: the join button goes to the
 * image-view listener and the whole row goes to the layout listener. Each click reads the listener
 * field when it happens, so listeners may be set before or after the adapter is attached.
 */
package com.selvalin.adapter.video;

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

public class RvOneToOneMyClassAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, held without copying; it must be non-null because getItemCount and
     * onBindViewHolder use it directly, and deletData changes it in place.
     */
    private List<OneToOneMyClass.DataBean.OneToOneClassListBean> datas;
    private Context context;
    private boolean isAdd;

    /**
     * Receives clicks on the whole row; while it is null those clicks are dropped.
     */
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    /**
     * Receives clicks on the join button; while it is null those clicks are dropped.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvOneToOneMyClassAdapter(Context context, List<OneToOneMyClass.DataBean.OneToOneClassListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses the same layout, and viewType is ignored because getItemViewType is
        // not overridden.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_onetoone_myclass, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An exception while binding is caught and printed, so one bad entry does not crash the
        // list; views set before the failure show the new values, and later views keep what the
        // recycled holder showed.
        try {
            if (holder instanceof ViewHolder) {
                OneToOneMyClass.DataBean.OneToOneClassListBean bean = datas.get(position);
                int classState = bean.getClassState();


                DQPictureUtil.loadPicture(context, bean.getPersonnelIcon(),
                        ((ViewHolder) holder).iv_icon);

                ((ViewHolder) holder).tv_class_message.setText(bean.getClassTimeStr());

                // The price drives both the tag and the text. Money 0 picks the second tag. Money
                // 12.5 picks the first tag, shows "12.5¥" in the message line and "12.5" in
                // tv_money. Whole amounts print with a trailing .0, such as "30.0¥".
                double money = bean.getMoney();
                String isFree = "";
                if (money > 0) {
                    isFree = "【付费】";
                } else {
                    isFree = "【免费】";
                }
                ((ViewHolder) holder).tv_is_free.setText(isFree);
                ((ViewHolder) holder).tv_class_message_money.setText(money + "¥");
                ((ViewHolder) holder).tv_class_name.setText(bean.getOneToOneClassName());

                // The three parts are joined with two spaces between them, and a null part prints
                // as "null".
                String teacherMessage = "" + bean.getPersonnelName() + "  " +
                        bean.getTeachLevelStr() + "  " + bean.getProfessionName();

                ((ViewHolder) holder).tv_teacher_message.setText(teacherMessage);

                ((ViewHolder) holder).tv_money.setText("" + bean.getMoney());



                String classStateStr = bean.getClassStateStr();
                ((ViewHolder) holder).tv_class_state.setText(classStateStr);

                // The join button is hidden if the numeric state is 2 or 3, or if the state text
                // equals either fixed string, so a mismatch between number and text still hides
                // it. Otherwise it is made visible again, which a recycled holder needs.
                if (classState == 2 || classState == 3 || "已结束".equals(classStateStr) || "已过期".equals(classStateStr)) {
                    ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).bt_join.setVisibility(View.VISIBLE);
                }

                ((ViewHolder) holder).bt_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time; deletData calls
                        // notifyDataSetChanged, so the remaining rows are rebound and pick up
                        // their new positions.
                        if (onItemImageViewClickListener != null) {
                            onItemImageViewClickListener.onItemImageViewClick(v, position);
                        }
                    }
                });

                // the last item has no bottom divider; recycled holders get it back
                if (position == datas.size() - 1) {
                    ((ViewHolder) holder).view_bottom.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).view_bottom.setVisibility(View.VISIBLE);
                }

                ((ViewHolder) holder).rl_contain_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same bind-time position as the join button, so both listeners
                        // see the same index for a row.
                        if (onItemLinearLayoutClickListener != null) {
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry from the shared list and rebinds all rows. A position at or past the end
     * is ignored, while a negative one is not checked and reaches List.remove, which throws.
     */
    public void deletData(int position) {

        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so changes made to that list show up
        // once the adapter is notified.
        return datas.size();
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /**
     * Looks up the row's views once at creation so binding never searches the layout again; each
     * cast must match the widget type in item_rv_onetoone_myclass or construction fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_class_name;
        private TextView tv_is_free;
        private TextView tv_teacher_message;
        private TextView tv_class_state;
        private TextView tv_class_message;
        private TextView tv_class_message_money;
        private TextView tv_money;
        private Button bt_join;
        private View view_bottom;


        private RelativeLayout rl_contain_item;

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
            view_bottom = (View) itemView.findViewById(R.id.view_bottom);

        }
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
