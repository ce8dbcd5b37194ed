/*
 * Fills a RecyclerView with activities the user has released, using one inflated row for each list
 * element. onBindViewHolder writes the image, name, point cost and a time range. It then branches
 * on the element's state (1, 2, 3 or any other value) to choose which panels show, what the status
 * button says and whether that button responds. Taps are forwarded, with the position captured at
 * bind time, to four optional listeners set through the setters, and each listener field is read
 * only when a tap happens. deletData removes an element from the shared list and rebinds every row
 * so those captured positions stay in step.
 */
package com.selvalin.adapter.fresh;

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
import com.selvalin.bean.fresh.WelfareActMyRelease;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**我发布的适配器*/
public class RvWelfareActMyReleaseAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to load each row's image.
     */
    private Context context;
    /**
     * The caller's own list is kept, so deletData removes from it too, and getItemCount assumes it
     * is not null.
     */
    private List<WelfareActMyRelease.DataBean.ActiveListBean> datas;
    private boolean isAdd = false;

    public RvWelfareActMyReleaseAdapter(Context context, List<WelfareActMyRelease.DataBean.ActiveListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Inflates against the parent without attaching, so the item root's layout attributes are
     * resolved for the RecyclerView, which attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_welfare_my_act_release, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Every bind rewrites text, visibility and listeners because the holder may still carry
     * settings from another element; any exception thrown during binding is printed and the row
     * keeps whatever was set before it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isViewHolder = holder instanceof ViewHolder;

        try {
            if (isViewHolder) {
                WelfareActMyRelease.DataBean.ActiveListBean dataBean = datas.get(position);

                DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_type_icon);

                int state = dataBean.getState();
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getActiveName());
                // A cost of 0 shows the free label; any other value, such as 30, is shown as its
                // digits, "30".
                int needMoney = dataBean.getNeedMoney();//需积分
                String moneyString ;
                if (needMoney == 0) {
                    moneyString ="免费";
                } else {
                    moneyString =""+needMoney ;
                }
                ((ViewHolder) holder).tv_join_integral.setText(moneyString);
                ((ViewHolder) holder).ll_gone_time.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ll_all.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).bt_reason.setVisibility(View.VISIBLE);
                // The three resets to VISIBLE just above undo hiding left by an earlier bind; an
                // ended activity (state 3) shows its run period from start to end time, while
                // every other state shows the enrollment window.
                if (state == 3) {//已结束
                    ((ViewHolder) holder).tv_join_time.setText(dataBean.getStartTimeStr());
                    ((ViewHolder) holder).tv_join_time_end.setText(dataBean.getEndTimeStr());
                } else {
                    ((ViewHolder) holder).tv_join_time.setText(dataBean.getEnrollStartTimeStr());
                    ((ViewHolder) holder).tv_join_time_end.setText(dataBean.getEnrollEndTimeStr());
                }

                ((ViewHolder) holder).bt_reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 3 hides this button, while states 1 and 2 decide further down
                        // whether it responds, after this listener is attached.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });

                // Only the value 4 is tested, and only in state 1; state 2 shows the string from
                // getStatus on the button instead.
                int isPublish = dataBean.getIsPublish();//是否审核;        1：未审核，2：已审核,3已认领，4未通过
                String actStringStates = dataBean.getStatus();
                // State 1 ends with the enrollment and ratio panels hidden and shows the join
                // button plus a review label; state 2 shows enrollment counts with the status
                // text; state 3 shows counts and the ratio panel and hides the status button; any
                // other state hides ll_all.
                if (1 == state) {
                    ((ViewHolder) holder).ll_enroll_people.setVisibility(View.VISIBLE);

                    ((ViewHolder) holder).bt_join.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ll_scale.setVisibility(View.VISIBLE);
                    //定岗
                    ((ViewHolder) holder).bt_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same listener also receives taps on ll_scale in state 3, so it
                            // must tell the two apart by the view passed in.
                            if (onItemImageViewClickListener != null) {
                                onItemImageViewClickListener.onItemImageViewClick(v, position);
                            }
                        }
                    });

                    ((ViewHolder) holder).ll_enroll_people.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_scale.setVisibility(View.GONE);


                    // Attaching a click listener makes a view clickable, so setClickable here must
                    // come after that step: with value 4 the button says not passed and forwards
                    // taps to onItemClickListener, otherwise it says under review and ignores
                    // them.
                    if (isPublish == 4) {//"未通过"
                        ((ViewHolder) holder).bt_reason.setText("未通过");
                        ((ViewHolder) holder).bt_reason.setClickable(true);
                    } else {//审核中
                        ((ViewHolder) holder).bt_reason.setText("审核中");
                        ((ViewHolder) holder).bt_reason.setClickable(false);
                    }

                } else if (2 == state) {
                    ((ViewHolder) holder).ll_enroll_people.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_scale.setVisibility(View.GONE);
                    //活动中 个数            报名个数
                    ((ViewHolder) holder).tv_now_people.setText(dataBean.getActiveCount() + "");
                    ((ViewHolder) holder).tv_all_people.setText(dataBean.getEnrollNum() + "");
                    ((ViewHolder) holder).bt_reason.setText(actStringStates);
                    ((ViewHolder) holder).bt_reason.setClickable(false);


                } else if (3 == state) {
                    ((ViewHolder) holder).ll_enroll_people.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_scale.setVisibility(View.VISIBLE);
                    //活动中 个数            报名个数
                    ((ViewHolder) holder).tv_now_people.setText(dataBean.getActiveCount() + "");
                    ((ViewHolder) holder).tv_all_people.setText(dataBean.getEnrollNum() + "");

                    //验证个数
                    ((ViewHolder) holder).ll_scale.setOnClickListener(new View.OnClickListener() {
                        // ll_scale gets a listener only in state 3, where it is shown with the
                        // counts; its taps go to the same image-view listener as the state 1 join
                        // button.
                        @Override
                        public void onClick(View v) {
                            if (onItemImageViewClickListener != null) {
                                onItemImageViewClickListener.onItemImageViewClick(v, position);
                            }
                        }
                    });
                    ((ViewHolder) holder).bt_reason.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).ll_all.setVisibility(View.GONE);
                }

                //报名人数
                ((ViewHolder) holder).ll_enroll_people.setOnClickListener(new View.OnClickListener() {
                    // Wired in every state, even where the panel is hidden; taps reach
                    // onItemButtonClickListener with this row's position.
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClickListener != null) {
                            onItemButtonClickListener.onItemButtonClick(v, position);
                        }
                    }
                });
                //包裹的控件
                ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                    // Taps on the row container reach onItemLinearLayoutClickListener with the
                    // position bound for this row.
                    @Override
                    public void onClick(View v) {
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


    //删除
    public void deletData(int position) {
        // A null list or a position at or past the end is ignored; for example, with 3 elements
        // position 3 returns without change.
        if (datas == null || datas.size() <= position) {
            return;
        }
        datas.remove(position);
        // A full refresh rebinds every row, which also replaces the click listeners so their
        // captured positions match the shifted list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 定岗 验证
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_contain_item;//包裹的控件、
        private LinearLayout ll_gone_time;//时间

        ImageView iv_type_icon;//类型前的图片
        TextView tv_act_name;//活动名称
        TextView tv_join_integral;//参与活动积分
        TextView tv_join_time_end;//参与活动时间截至时间
        TextView tv_join_time;//参与活动时间
        Button bt_join;//参与活动

        private LinearLayout ll_scale;//比例
        private LinearLayout ll_all;//全部
        private LinearLayout ll_enroll_people;//报名人数
        private TextView tv_now_people;//当前有效
        private TextView tv_all_people;//全部人数
        Button bt_reason;//审核和原因


        /**
         * Looks up each view once so later binds reuse the references; an id absent from the
         * inflated layout leaves its field null, and the resulting exception during binding is
         * caught there.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = itemView.findViewById(R.id.ll_contain_item);
            ll_gone_time = itemView.findViewById(R.id.ll_gone_time);

            ll_scale = itemView.findViewById(R.id.ll_scale);//比例
            ll_all = itemView.findViewById(R.id.ll_all);//全部
            ll_enroll_people = itemView.findViewById(R.id.ll_enroll_people);//报名人数
            tv_now_people = itemView.findViewById(R.id.tv_now_people);//当前有效
            tv_all_people = itemView.findViewById(R.id.tv_all_people);//全部人数

            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_act_name = itemView.findViewById(R.id.tv_act_name);
            tv_join_integral = itemView.findViewById(R.id.tv_join_integral);
            tv_join_time_end = itemView.findViewById(R.id.tv_join_time_end);
            tv_join_time = itemView.findViewById(R.id.tv_join_time);
            bt_join = itemView.findViewById(R.id.bt_join);
            bt_reason = itemView.findViewById(R.id.bt_reason);
        }
    }

    /**
     * All four listeners are optional and read when a tap happens, so setting one after rows are
     * bound still applies to later taps; a null listener makes that tap do nothing.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private OnItemButtonClickListener onItemButtonClickListener;
    private OnItemClickListener onItemClickListener;


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
