/*
 * Binds a RecyclerView of teacher cards. Each card shows an icon, a name, a score, a one-to-one
 * count, up to three labels taken from a comma-separated string, and a starting price. Taps on a
 * card's second button are forwarded with the bound position to the OnSecondButtonClickListener
 * registered through its setter. deletData removes an entry from the shared list and redraws every
 * item. An exception thrown while binding is caught and printed, so a bad entry leaves a partly
 * filled card rather than a crash.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.OnetooneTeacherList;
import com.selvalin.interfaces.OnFirstButtonClickListener;
import com.selvalin.interfaces.OnSecondButtonClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class MyOnetooneTeachereAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * Held by reference; deletData removes from this same list, so the caller's list shrinks too.
     */
    private List<OnetooneTeacherList.DataBean.TeacherInfoListBean> datas;
    private boolean isAdd;
    private OnSecondButtonClickListener onSecondButtonClickListener;
    private OnFirstButtonClickListener onFirstButtonClickListener;


    public MyOnetooneTeachereAdapter(Context context, List<OnetooneTeacherList.DataBean.TeacherInfoListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd=isAdd;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout parameters declared on the item layout's
        // root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_onetoone_teacher,null);
        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fields set before a throw keep their new values; those after it keep whatever the
        // recycled card showed last.
        try {
            // Only one view type is created, so this check passes for every holder made by
            // onCreateViewHolder.
            if (holder instanceof ViewHolder) {
                final OnetooneTeacherList.DataBean.TeacherInfoListBean dataBean = datas.get(position);
                DQPictureUtil.loadPicture(context,dataBean.getPersonnelIcon(),((ViewHolder) holder).iv_type_icon);
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getPersonnelName());
                ((ViewHolder) holder).bt_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSecondButtonClickListener != null) {
                            // The position is the one captured at bind time; deletData calls
                            // notifyDataSetChanged, which rebinds visible cards so their captured
                            // positions are refreshed.
                            onSecondButtonClickListener.onSecondClick(v, position);
                        }
                    }
                });

                ((ViewHolder) holder).tv_first.setText("评分"+dataBean.getScore());
                ((ViewHolder) holder).tv_second.setText("辅导次数"+dataBean.getOneToOneCount());
                // labels: at most the first three are shown
                String personnelLabels = dataBean.getPersonnelLabels();
                // Accumulates labels for the three-or-fewer case, each prefixed by a single space.
                String one="";
                // A null label string clears the text so a recycled card does not keep the
                // previous teacher's labels.
                if (personnelLabels==null){
                    ((ViewHolder) holder).tv_third.setText("");
                }else {
                    LogUtils.showCurrentClassLog(MyOnetooneTeachereAdapter.class,personnelLabels);
                    String[] split = personnelLabels.split(",");
                    int length = split.length;
                    // Worked cases: "a,b,c,d" shows "a  b  c" with two-space gaps, while "a,b,c"
                    // takes the loop and shows " a b c" with a leading space.
                    if (length>3){
                        ((ViewHolder) holder).tv_third.setText(split[0]+"  "+split[1]+"  "+split[2]);
                    }else {
                        for (int i = 0; i <length; i++) {
                            one = one+ " " +split[i];
                        }
                        ((ViewHolder) holder).tv_third.setText(one);
                    }
                }
                //价格
                ((ViewHolder) holder).tv_forth.setText("¥"+dataBean.getMoney()+"起");




            }
        } catch (Exception e) {
            // Only the stack trace is printed; the card stays on screen with whatever it was
            // showing.
            e.printStackTrace();
        }


    }
    /**
     * Ignores a null list and positions at or past the end; otherwise it removes the entry and
     * redraws all items rather than notifying a single removal.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the seven child views once per inflated card so binding needs no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_type_icon;
        private Button bt_second;
        private TextView tv_act_name;
        private TextView tv_first;
        private TextView tv_second;
        private TextView tv_third;
        private TextView tv_forth;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon=itemView.findViewById(R.id.iv_type_icon);
            bt_second=itemView.findViewById(R.id.bt_second);
            tv_act_name=itemView.findViewById(R.id.tv_act_name);
            tv_first=itemView.findViewById(R.id.tv_first);
            tv_second=itemView.findViewById(R.id.tv_second);
            tv_third=itemView.findViewById(R.id.tv_third);
            tv_forth=itemView.findViewById(R.id.tv_forth);
        }
    }



    public void setOnFirstButtonClickListener(OnFirstButtonClickListener onFirstButtonClickListener) {
        this.onFirstButtonClickListener = onFirstButtonClickListener;
    }
    public void setOnSecondButtonClickListener(OnSecondButtonClickListener onSecondButtonClickListener){
        this.onSecondButtonClickListener=onSecondButtonClickListener;
    }
}
