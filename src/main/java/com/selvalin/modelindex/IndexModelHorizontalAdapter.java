/*
 * Shows a list of IndexModelMessageBean labels as RecyclerView rows, highlighting each row whose
 * bean is current and restyling it by three flags. onCreateViewHolder picks one of two layouts by
 * longTab, and onBindViewHolder reads the bean's label and isCurrent flag, then applies colors in
 * a fixed order so later flags override earlier ones. A row click is forwarded to the registered
 * OnIndexModelItemClickListener with its position, and changeSelected moves the single current
 * flag across the shared bean list and rebinds every row.
 */
package com.selvalin.modelindex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQUtilResource;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class IndexModelHorizontalAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list itself, not a copy, so bean flags changed here or elsewhere show up after
     * the next notify call.
     */
    private List<IndexModelMessageBean> outline;
    private OnIndexModelItemClickListener onIndexModelItemClickListener;
    /**
     * When set, the row container also takes the selected or unselected color as its background.
     */
    private boolean isneedBg =false;
    private boolean isNeedTheambg =false;
    /**
     * Chooses the item layout at view creation and adds the styling step applied last at every
     * bind.
     */
    private boolean longTab =false;

    /**
     * Both fields are assigned only for a non-null list; a null list leaves them unset.
     */
    public IndexModelHorizontalAdapter(Context context, List<IndexModelMessageBean> outline) {
        if (outline!=null){
            this.context =context;
            this.outline=outline;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen only when a holder is created, so setLongTab must be called before
        // rows are first laid out for holders to get the matching layout.
        if (longTab){
             view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_index_model_horizontal,parent,false);
        }else{
             view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_index_model_horizontal2,parent,false);

        }
        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  ViewHolder){
            ((ViewHolder)holder).ll_outline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so the position reported is the one
                    // this row was last bound with; with no listener set, clicks do nothing.
                    if (null!=onIndexModelItemClickListener){
                        onIndexModelItemClickListener.onItemClick(v,position);
                    }

                }
            });
            IndexModelMessageBean message = outline.get(position);
            ((ViewHolder) holder).tv_outline_name.setText(message.getString());
            // Selected branch: the base colors show the bottom line, then isneedBg, isNeedTheambg
            // and longTab run in that order, each overwriting what earlier steps set, so with
            // longTab on its background and text drawable win.
            if (message.isCurrent()){
                ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));
                ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                ((ViewHolder)holder).view_bottom_line.setVisibility(View.VISIBLE);


                /**
                 * 如果有其他不同的单独设置 这里添加
                 */
                if (isneedBg){
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));

                    ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));

                }
                if (isNeedTheambg){
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                    ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));
                    ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));

                }

                // Hides the bottom line again and swaps the row to the app background with a
                // stroked text background, undoing the bottom-line styling above.
                if (longTab){//头部
                    ((ViewHolder)holder).view_bottom_line.setVisibility(View.GONE);
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color));
                    ((ViewHolder)holder).tv_outline_name.setTextColor(DQUtilResource.getColor(R.color.dq_theme_bt_selected_text));
                    ((ViewHolder)holder).tv_outline_name.setBackground(context.getResources().getDrawable(R.drawable.shape_theme_rectangle_black_with_orange_stroke));

                }
            }else{
                ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));
                ((ViewHolder)holder).view_bottom_line.setVisibility(View.GONE);

                /**
                 * 如果有其他不同的单独设置 这里添加
                 */
                if (isneedBg){
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));

                }
                if (isNeedTheambg){
                    ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));

                }
                // Unselected mirror of the longTab styling, using the _dark variant of the stroked
                // drawable so selected and unselected tabs differ.
                if (longTab){//头部
                    ((ViewHolder)holder).view_bottom_line.setVisibility(View.GONE);
                    ((ViewHolder)holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color));
                    ((ViewHolder)holder).tv_outline_name.setTextColor(DQUtilResource.getColor(R.color.dq_theme_bt_selected_text_no));
                    ((ViewHolder)holder).tv_outline_name.setBackground(context.getResources().getDrawable(R.drawable.shape_theme_rectangle_black_with_orange_stroke_dark));

                }
        }



        }
    }
    @Override
    public int getItemCount() {
        // The count follows the list size on each call, so adding or removing beans needs a notify
        // call.
        return outline.size();
    }
    /**
     * Caches the three child views by id; both item layouts must define ll_outline, tv_outline and
     * view_green_line for binding to find them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_outline_name;
        LinearLayout ll_outline;
        View view_bottom_line;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_outline =(LinearLayout) itemView.findViewById(R.id.ll_outline);
            tv_outline_name =(TextView)itemView.findViewById(R.id.tv_outline);
            view_bottom_line =itemView.findViewById(R.id.view_green_line);
        }




    }
    /***
     * 设置点击事件
     */
    public void setOnItemLinearLayoutClickListener(OnIndexModelItemClickListener onIndexModelItemClickListener){
        this.onIndexModelItemClickListener=onIndexModelItemClickListener;
    }

    /**
     * Counter logged on each successful selection change, starting at 1 and incremented after it
     * is logged.
     */
    private int count=1;
    /***
     * 设置点击阴影
     */
    public boolean changeSelected(int position) {
         // Returns true only when the row was not already current: with row 0 current,
         // changeSelected(2) clears rows 0 and 1, marks row 2, rebinds and returns true, while a
         // second changeSelected(2) returns false without notifying; a position outside the list
         // makes outline.get throw.
         boolean  isChange =false;
         IndexModelMessageBean ob =outline.get(position);
         boolean isCurrent =ob.isCurrent();
         if (!isCurrent){
             // Every bean is visited, so exactly one stays current afterwards whatever the earlier
             // flags were.
             for (int i = 0; i < outline.size(); i++) {
                 IndexModelMessageBean obj=outline.get(i);
                 if (position==i){
                     obj.setCurrent(true);
                 }else{
                     obj.setCurrent(false);
                 }
             }
             // A full refresh is needed because both the old and the new current rows change
             // appearance.
             notifyDataSetChanged();
             isChange=true;
             LogUtils.showCurrentClassLog(IndexModelHorizontalAdapter.class, count++ +"");

         }
         return isChange;
    }

    /**
     * Takes effect at the next bind; rows already shown need a notify call.
     */
    public void setNeedBackground(boolean isneedBg){
        this.isneedBg = isneedBg;
    }
    /**
     * When on, recolors row background and text in both branches after isneedBg, so it wins where
     * both set the same view.
     */
    public void setNeedTheambg(boolean needTheambg){
        isNeedTheambg =needTheambg;
    }

    /**
     * Sets the long-tab layout and styling.
     */
    public void setLongTab(boolean isLongTab){
        // Only holders created after this call get the matching layout; existing holders keep
        // theirs but bind with the new styling.
        longTab =isLongTab;
    }


}
