/*
 * Binds dictionary entries to RecyclerView rows, each showing the entry name, a check image when
 * the entry is flagged checked, and a styling that differs for the last row. Clicks on either the
 * name text or the row container go to a listener set through setOnItemImageViewClickListener,
 * along with the row position. With no listener set, those clicks do nothing. deletData removes an
 * entry from the shared list and rebinds every row, so the positions captured by the click
 * handlers are rebuilt.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeBrandList;
import com.selvalin.interfaces.OnItemImageViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class RvJadeBrandAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so the adapter works on the caller's
     * own list and removals through deletData change it.
     */
    private List<JadeBrandList.DataBean.DictionaryListBean> datas = new ArrayList<>();

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvJadeBrandAdapter(Context context, List<JadeBrandList.DataBean.DictionaryListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_brand, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        JadeBrandList.DataBean.DictionaryListBean brandBean = datas.get(position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).rl_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).tv_brand_name.setText(brandBean.getDictionaryName());
            boolean checked = brandBean.isChecked();
            // Visibility is set in both cases, so a recycled row never shows the check image for
            // an entry that is not checked.
            if (checked) {
                ((ViewHolder) holder).iv_check_pic.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_check_pic.setVisibility(View.GONE);
            }
            // Only the final row drops the container background and shows the right-hand image.
            // For example, with four entries position 3 gets this style, while positions 0 to 2
            // get the themed drawable with the image hidden.
            if (position == datas.size() - 1) {
                ((ViewHolder) holder).rl_contain.setBackground(null);
                ((ViewHolder) holder).iv_right.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_right.setVisibility(View.GONE);
                ((ViewHolder) holder).rl_contain.setBackground(context.getResources().getDrawable(R.drawable.shape_theme_rectangle_black_light_no_stroke));
            }
        }
    }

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


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name;
        ImageView iv_right, iv_check_pic;
        RelativeLayout rl_contain;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_contain = (RelativeLayout) itemView.findViewById(R.id.rl_contain);
            tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);
            iv_check_pic = (ImageView) itemView.findViewById(R.id.iv_check_pic);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }

}
