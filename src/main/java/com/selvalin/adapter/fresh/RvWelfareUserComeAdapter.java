/*
 * RecyclerView adapter that lists people who joined an activity, showing each person's name and
 * phone number and a checkbox set from the entry's joinCodePathOn value. The applyEndOn flag
 * decides whether the checkbox area is shown in every row. setApplyEndOn does not refresh the list
 * itself, so rows that are already bound keep their old visibility until they are bound again.
 * deletData removes an entry from the caller's list and redraws all rows.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.fresh.WelfareJoinPeople;

import java.util.List;

public class RvWelfareUserComeAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean> datas;
    private boolean isAdd;
    /**
     * Starts at 1, so the checkbox area stays hidden until a different value is set.
     */
    int applyEndOn=1;


    public RvWelfareUserComeAdapter(Context context, List<WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    /**
     * Only stores the value; the caller must trigger a refresh for rows already on screen to
     * change.
     */
    public void setApplyEndOn(int applyEndOn) {
        this.applyEndOn = applyEndOn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_welfare_user_come, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean joinInfo = datas.get(position);
            // A value of 1 hides the checkbox area entirely (GONE takes no space); any other
            // value, such as 0, shows it.
            if (1==applyEndOn){
                ((ViewHolder) holder).rl_cb_contain.setVisibility(View.GONE);
            }else{
                ((ViewHolder) holder).rl_cb_contain.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_first.setText(joinInfo.getJoinName());
            ((ViewHolder) holder).tv_second.setText(joinInfo.getJoinTel());
            int joinCodePathOn = joinInfo.getJoinCodePathOn();
            // 0 leaves the box unchecked, and any other value, such as 1 or 2, checks it. Binding
            // only sets the box from the entry; nothing here writes the box's state back to the
            // entry.
            if (joinCodePathOn==0){
                ((ViewHolder) holder).cb_checked.setChecked(false);
            }else{
                ((ViewHolder) holder).cb_checked.setChecked(true);
            }


        }
    }


    /**
     * 删除
     */
    public void deletData(int position) {
        // Ignores null lists and positions at or past the end; notifyDataSetChanged rebinds every
        // remaining row.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_cb_contain;
        TextView tv_first;
        TextView tv_second;
        CheckBox cb_checked;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rl_cb_contain = (RelativeLayout) itemView.findViewById(R.id.rl_cb_contain);
            this.tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            this.tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            this.cb_checked = (CheckBox) itemView.findViewById(R.id.cb_checked);


        }
    }


}
