/*
 * Fills a RecyclerView list of one-to-one class entries and picks, for each row, which detail
 * sections and action buttons show based on the entry's status code. onCreateViewHolder inflates
 * one row layout, and ViewHolder looks up its child views once. onBindViewHolder then reads the
 * bean at the row's position, loads its image, applies the status-specific sections, sets the name
 * and price, and wires the two buttons. Button taps go out through two optional listeners that the
 * owner sets, with the clicked view and the bound position. getItemCount and deletData both work
 * directly on the list passed to the constructor.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.MyReleaseClass;
import com.selvalin.interfaces.OnFirstButtonClickListener;
import com.selvalin.interfaces.OnSecondButtonClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class MyReleaseClassAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to load each row's image.
     */
    private Context context;
    /**
     * The caller's own list reference, not a copy, so deletData removes from the caller's list as
     * well.
     */
    private List<MyReleaseClass.DataBean> datas;
    private boolean isAdd;

    //按钮点击接口设置
    private OnFirstButtonClickListener onFirstButtonClickListener;
    /**
     * Each listener stays null until its setter is called, and until then taps on that button do
     * nothing.
     */
    private OnSecondButtonClickListener onSecondButtonClickListener;

    /**
     * The list must be non-null, because getItemCount calls size() on it without a check.
     */
    public MyReleaseClassAdapter(Context context, List<MyReleaseClass.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the root means the row's root layout attributes are not resolved against
        // the RecyclerView parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_welfare_act_release_class,
                null);
        MyReleaseClassAdapter.ViewHolder viewHolder = new MyReleaseClassAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding, such as an index past the list end or a missing child
        // view, is caught and printed. The row is left partly bound instead of crashing the list.
        try {
            if (holder instanceof ViewHolder) {
                final MyReleaseClass.DataBean dataBean = datas.get(position);

                DQPictureUtil.loadPicture(context,  dataBean.getImgUrl(), ((ViewHolder)holder).iv_type_icon);

                int state = dataBean.getStatus();
                //按钮状态
                int publishState = dataBean.getPublishState();

                // Status 1 shows the start and end time rows with both buttons. Status 2 shows
                // student, phone and class time, with only the second button as the
                // enter-classroom action. Status 3 shows student and duration with no buttons.
                // Every case sets the visibility of every section, because rows are recycled; any
                // other status value changes no visibility, so the row keeps the previous item's
                // layout.
                switch (state) {
                    case 1:
                        ((ViewHolder)holder).ll_join_student.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_tel.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_new_time.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_time_long.setVisibility(View.GONE);
                        ((ViewHolder)holder).bt_first.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).bt_second.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_join_time.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_join_time_end.setVisibility(View.VISIBLE);

                        ((ViewHolder)holder).tv_join_time.setText(dataBean.getStartTime());
                        ((ViewHolder)holder).tv_join_time_end.setText(dataBean.getEndTime());
                        // A publish state of 0 labels the second button to put the course online;
                        // any other value labels it to take the course offline.
                        if (publishState == 0) {
                            ((ViewHolder)holder).bt_second.setText("上线课程");
                        } else {
                            ((ViewHolder)holder).bt_second.setText("下线课程");
                        }

                        break;
                    // bt_second is set visible again here because a recycled row last bound with
                    // status 3 may have hidden it.
                    case 2://进入教室
                        ((ViewHolder)holder).ll_join_time.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_join_time_end.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_time_long.setVisibility(View.GONE);
                        ((ViewHolder)holder).bt_second.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_join_student.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_gone_tel.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_gone_new_time.setVisibility(View.VISIBLE);

                        ((ViewHolder)holder).tv_join_student.setText(dataBean.getAppUserName());
                        ((ViewHolder)holder).tv_gone_tel.setText(dataBean.getAppUserTel());
                        ((ViewHolder)holder).tv_gone_new_time.setText(dataBean.getClassTimeStr());

                        ((ViewHolder)holder).bt_first.setVisibility(View.GONE);
                        ((ViewHolder)holder).bt_second.setText("进入教室");
                        break;
                    case 3:
                        ((ViewHolder)holder).ll_join_time.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_join_time_end.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_tel.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_gone_new_time.setVisibility(View.GONE);
                        ((ViewHolder)holder).ll_join_student.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).ll_gone_time_long.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).tv_join_student.setText(dataBean.getAppUserName());

                        // A null duration shows a placeholder text instead of an empty field.
                        String time = dataBean.getTime();
                        if (time == null) {
                            time = "暂无";
                        }
                        ((ViewHolder)holder).tv_gone_time_long.setText(time);
                        ((ViewHolder)holder).bt_first.setVisibility(View.GONE);
                        ((ViewHolder)holder).bt_second.setVisibility(View.GONE);
                        break;
                }

                ((ViewHolder)holder).tv_act_name.setText(dataBean.getOneToOneClassName());

                // Exactly zero shows the free label; any other amount uses the double's default
                // string form. For example, 25 becomes "¥25.0" and 0 becomes "¥免费".
                double needMoney = dataBean.getMoney();
                String moneyString;
                if (needMoney == 0) {
                    moneyString = "免费";
                } else {
                    moneyString = needMoney + "";
                }
                ((ViewHolder)holder).tv_join_integral.setText("¥"+ moneyString);
                ((ViewHolder)holder).bt_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads the field at tap time, so a listener set after binding
                        // still receives the clicked button and the position captured when this
                        // row was bound.
                        if(onFirstButtonClickListener != null){
                            onFirstButtonClickListener.onFirstClick(v, position);
                        }
                    }
                });
                ((ViewHolder)holder).bt_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSecondButtonClickListener != null){
                            onSecondButtonClickListener.onSecondClick(v, position);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only when position is below the list size and does nothing for a null list. It then
     * redraws the whole list instead of sending an item-removal notice, so later rows rebind with
     * their new positions and fresh click listeners.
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

    /**
     * Holds every child view found once per inflated row, so binding never searches the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_type_icon;
        TextView tv_act_name;
        TextView tv_join_integral;
        TextView tv_join_time;
        TextView tv_join_time_end;
        TextView tv_join_student;
        TextView tv_gone_time_long;
        TextView tv_gone_tel;
        TextView tv_gone_new_time;

        private LinearLayout ll_join_time;
        private LinearLayout ll_join_time_end;
        private LinearLayout ll_join_student;
        private LinearLayout ll_gone_time_long;
        private LinearLayout ll_gone_tel;
        private LinearLayout ll_gone_new_time;

        private Button bt_first;
        private Button bt_second;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            tv_act_name = (TextView) itemView.findViewById(R.id.tv_act_name);
            tv_join_integral = (TextView) itemView.findViewById(R.id.tv_join_integral);
            tv_join_time = (TextView) itemView.findViewById(R.id.tv_join_time);
            tv_join_time_end = (TextView) itemView.findViewById(R.id.tv_join_time_end);
            tv_join_student = (TextView) itemView.findViewById(R.id.tv_join_student);
            tv_gone_time_long = (TextView) itemView.findViewById(R.id.tv_gone_time_long);
            tv_gone_tel = (TextView) itemView.findViewById(R.id.tv_gone_tel);
            tv_gone_new_time = (TextView) itemView.findViewById(R.id.tv_gone_new_time);

            ll_join_time= (LinearLayout) itemView.findViewById(R.id.ll_join_time);
            ll_join_time_end = (LinearLayout) itemView.findViewById(R.id.ll_join_time_end);
            ll_join_student= (LinearLayout) itemView.findViewById(R.id.ll_join_student);
            ll_gone_time_long = (LinearLayout) itemView.findViewById(R.id.ll_gone_time_long);
            ll_gone_tel= (LinearLayout) itemView.findViewById(R.id.ll_gone_tel);
            ll_gone_new_time = (LinearLayout) itemView.findViewById(R.id.ll_gone_new_time);

            bt_first= (Button) itemView.findViewById(R.id.bt_first);
            bt_second = (Button) itemView.findViewById(R.id.bt_second);
        }
    }

    /**
     * Can be called before or after rows are bound, since the click handlers read the field only
     * when a tap happens.
     */
    public void setOnFirstButtonClickListener(
            OnFirstButtonClickListener onFirstButtonClickListener) {
        this.onFirstButtonClickListener = onFirstButtonClickListener;
    }

    public void setOnSecondButtonClickListener(
            OnSecondButtonClickListener onSecondButtonClickListener) {
        this.onSecondButtonClickListener = onSecondButtonClickListener;
    }
}
