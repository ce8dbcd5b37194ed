/*
 * Shows IndexModelMessageBean labels in a vertical RecyclerView list with one layout, coloring
 * each row by its bean's current flag and four style flags. onBindViewHolder sets the left
 * indicator's visibility, then the base selected or unselected colors, then the
 * isChangeLeftIndicatorColor and isNeedBackground steps, so later steps win. Clicks go to the
 * registered OnIndexModelItemClickListener with the row position; nothing in this class changes a
 * bean's flag, so selection changes must be made on the beans and followed by a notify call. A
 * second constructor builds the beans from DialogLabel.LabelBeanOne items.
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
import com.selvalin.view.DialogLabel;

import java.util.ArrayList;
import java.util.List;

public class IndexModelVerticalAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<IndexModelMessageBean> outline;
    private OnIndexModelItemClickListener onIndexModelItemClickListener;
    /**
     * Enables the extra background step at the end of bind; its colors depend on
     * isNeedBackgroundSecond.
     */
    private boolean isNeedBackground =false;
    /**
     * Read only when isNeedBackground is set; switches that step to the app background colors.
     */
    private boolean isNeedBackgroundSecond =false;
    /**
     * Sets the indicator view's visibility, reapplied on every bind so recycled rows follow the
     * current value.
     */
    private boolean isNeedLeftIndicator =false;//是否需要左边的green
    private boolean isChangeLeftIndicatorColor =false;//是否需要修改左边的绿色条的背景色

    public void setChangeLeftIndicatorColor(boolean changeLeftIndicatorColor) {
        isChangeLeftIndicatorColor = changeLeftIndicatorColor;
    }

    public void setNeedLeftIndicator(boolean needLeftIndicator) {
        isNeedLeftIndicator = needLeftIndicator;
    }

    /**
     * Keeps the caller's list itself; a null list leaves context and outline unset.
     */
    public IndexModelVerticalAdapter(Context context, List<IndexModelMessageBean> outline) {
        if (outline!=null){
            this.context =context;
            this.outline=outline;
        }
    }

    /**
     * 老师  专业等等
     */
    public IndexModelVerticalAdapter(Context context, List<DialogLabel.LabelBeanOne> lists,boolean add) {
        // Every created bean starts current and carries only the profession name and id; the add
        // argument only selects this overload.
        if (lists!=null){
            this.context =context;
            this.outline=new ArrayList<>();

            for (int i = 0; i < lists.size(); i++) {
                DialogLabel.LabelBeanOne one =lists.get(i);
                IndexModelMessageBean bean =new IndexModelMessageBean(one.getProfessionName(),true);

                bean.setProfessionId(one.getProfessionId());
                outline.add(bean);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_index_model_vertical,parent,false);
        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder){
            ((ViewHolder)holder).ll_index_model_vertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced at each bind, so the position reported is the one
                    // this row was last bound at; with no listener set, clicks are ignored.
                    if (null!=onIndexModelItemClickListener){
                        onIndexModelItemClickListener.onItemClick(v,position);
                    }
                }
            });
            // Set on every bind in both branches because a recycled holder keeps its last
            // visibility.
            if (isNeedLeftIndicator){
                ((ViewHolder)holder).view_bottom_line.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder)holder).view_bottom_line.setVisibility(View.GONE);
            }

            IndexModelMessageBean message = outline.get(position);
            ((ViewHolder) holder).tv_outline_name.setText(message.getString());

            // Selected base: text, indicator and row background all take the selected colors.
            if (message.isCurrent()){
                ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));

                ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                // Sets the same three colors as the lines above, before the isNeedBackground step
                // can override them.
                if (isChangeLeftIndicatorColor){
                    ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));
                    ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                    ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                }
                // With isNeedBackgroundSecond the row switches to the app background and the text
                // takes the selected color instead of the selected-text color; otherwise only row
                // and text get the selected pair, leaving the indicator as set above.
                if (isNeedBackground){
                    if (isNeedBackgroundSecond){
                        ((ViewHolder)holder).ll_index_model_vertical.setBackgroundResource(R.color.dq_app_theme_bg_color);
                        ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                        ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected));
                    }else{
                        ((ViewHolder)holder).ll_index_model_vertical.setBackgroundResource(R.color.dq_theme_bt_selected);
                        ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));
                    }

                }

            }else{
                ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));
                ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));

                // Repeats the base unselected colors, including the row background reset that
                // keeps a recycled row from showing a selected background.
                if (isChangeLeftIndicatorColor){
                    ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                    ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));
                    ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));
                }

                // Unselected counterpart: the second style paints row and indicator with the same
                // side background color, otherwise the unselected row and text colors are set
                // again.
                if (isNeedBackground){
                    if (isNeedBackgroundSecond){
                        ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color_side));
                        ((ViewHolder)holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color_side));
                        ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                    }else{
                        ((ViewHolder)holder).ll_index_model_vertical.setBackgroundColor(context.getResources().getColor(R.color.dq_theme_bt_selected_no));
                        ((ViewHolder)holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text_no));
                    }
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // The size is read from the held list on each call.
        return outline.size();
    }
    /**
     * Caches the row container, text and indicator views found by id in
     * item_rv_index_model_vertical.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_outline_name;
        LinearLayout ll_index_model_vertical;
        View view_bottom_line;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_index_model_vertical =(LinearLayout) itemView.findViewById(R.id.ll_index_model_vertical);
            tv_outline_name =(TextView)itemView.findViewById(R.id.tv_outline);
            view_bottom_line =itemView.findViewById(R.id.view_green_line);
        }
    }
    public boolean isNeedBackground() {
        return isNeedBackground;
    }

    /**
     * Like the other flag setters, applies only at the next bind, so rows already shown need a
     * notify call.
     */
    public void setNeedBackground(boolean needBackground) {
        isNeedBackground = needBackground;
    }

    /**
     * Has no effect unless isNeedBackground is also true.
     */
    public  void setNeedBackgroundSecond(boolean needBackgroundSecond){
        isNeedBackgroundSecond =needBackgroundSecond;
    }

    /***
     * 设置点击事件
     */
    public void setOnItemLinearLayoutClickListener(OnIndexModelItemClickListener onIndexModelItemClickListener){
        // Holds one listener; a later call replaces it and null turns click forwarding off.
        this.onIndexModelItemClickListener=onIndexModelItemClickListener;
    }

}
