/*
 * Renders one flat list that mixes three kinds of objects: course entries as a header block, cast
 * entries as class rows, and a LastBean as a trailing create button. getItemViewType maps each
 * element's runtime class to a type code, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder chooses the binding by holder class and casts the element back to its bean
 * type, so the order the caller builds the list in sets the grouping on screen. Three separate
 * listeners receive positions: one for the header's add button, one for a class row tap and one
 * for the create button.
 */
package com.selvalin.adapter.edu;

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
import com.selvalin.bean.edu.MyLiveListres;
import com.selvalin.bean.liveandchat.LastBean;
import com.selvalin.interfaces.OnItemAddClickListener;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvLiveAdapter extends RecyclerView.Adapter {
    /**
     * The three codes only have to differ from each other. getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    private int TYPE_HEAD = 1;
    private int TYPE_CONTENT = 2;
    private int TYPE_LAST = 3;
    private Context context;
    /**
     * Every element must be a CourseListBean, a CastListBean or a LastBean, because any other
     * object is typed as the last row and then cast to LastBean in onBindViewHolder.
     */
    private List<Object> data;

    public RvLiveAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder would stay null only for a view type outside the three codes, and
        // getItemViewType never returns one.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_HEAD) {
            // The inflater uses the parent's context, and attachToRoot false leaves attaching to
            // the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_live_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_live_content, parent, false);
            holder = new ContentViewHolder(view);
        } else if (viewType == TYPE_LAST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_live_last, parent, false);
            holder = new LastViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            // The cast matches the type that getItemViewType chose for this position.
            MyLiveListres.DataBean.CourseListBean bean = (MyLiveListres.DataBean.CourseListBean) data.get(position);
            DQPictureUtil.loadPicture(context, bean.getVideoIcon(), ((HeadViewHolder) holder).iv_subject_icon);
            ((HeadViewHolder) holder).tv_subject_name.setText(bean.getStreamClassName());
            ((HeadViewHolder) holder).tv_subject_describe.setText(bean.getStreamClassSummary());

            int classType = bean.getClassType();
            // A classType of 0 shows the add container and wires its button, and any other value
            // hides it. Visibility is set in both branches so a recycled header does not keep the
            // previous course's state.
            if (classType == 0){
                ((HeadViewHolder) holder).ll_contain.setVisibility(View.VISIBLE);
                ((HeadViewHolder) holder).bt_add_stud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemAddClickListener != null){
                            onItemAddClickListener.onItemAddClick(v,position);
                        }
                    }
                });
            }else {
                ((HeadViewHolder) holder).ll_contain.setVisibility(View.GONE);
            }
        } else if (holder instanceof ContentViewHolder) {
            // The cast matches TYPE_CONTENT, which getItemViewType gives to CastListBean elements.
            MyLiveListres.DataBean.CourseListBean.CastListBean bean = (MyLiveListres.DataBean.CourseListBean.CastListBean) data.get(position);
            ((ContentViewHolder) holder).ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            ((ContentViewHolder) holder).tv_class_name.setText(bean.getStreamName());
            // Status 3, 2 and 1 each map to their own label, and any other value gets the fallback
            // label. For example, status 2 shows "直播中" and status 0 shows "状态有误".
            int status = bean.getStatus();
            String statusness = null;
            if (status == 3) {
                statusness = "已录播";
            } else if (status == 2) {
                statusness = "直播中";
            } else if (status == 1) {
                statusness = "未开播";
            } else {
                statusness = "状态有误";
            }
            ((ContentViewHolder) holder).tv_class_state.setText(statusness);
        } else if (holder instanceof LastViewHolder) {
            LastBean bean = (LastBean) data.get(position);
            ((LastViewHolder) holder).bt_create_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The create button's position is normally the last index, since the LastBean
                    // is the trailing element.
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.onItemButtonClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * 自定义的按钮的点击方法
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    /**
     * The listener is read at click time, so it can be set before or after the list is shown.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    /**
     * 自定义的布局的点击方法
     */
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * Receives taps on the ll_class area of a class row, together with that row's position in the
     * mixed list.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    /**
     * 自定义的添加点击方法
     */
    private OnItemAddClickListener onItemAddClickListener;

    /**
     * Only headers with classType 0 show the add button, so only those rows can trigger this
     * listener.
     */
    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    @Override
    public int getItemCount() {
        // The count covers header, class and last rows together, because all of them live in one
        // list.
        return data.size();
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_subject_icon;
        TextView tv_subject_name;
        TextView tv_subject_describe;
        LinearLayout ll_contain ;
        Button bt_add_stud ;

        public HeadViewHolder(View itemView) {
            super(itemView);
            iv_subject_icon = (ImageView) itemView.findViewById(R.id.iv_subject_icon);
            tv_subject_name = (TextView) itemView.findViewById(R.id.tv_subject_name);
            tv_subject_describe = (TextView) itemView.findViewById(R.id.tv_subject_describe);
            // ll_contain wraps the add button, and onBindViewHolder shows or hides it according to
            // classType.
            ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            bt_add_stud = (Button) itemView.findViewById(R.id.bt_add_stud);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_class;
        TextView tv_class_name;
        TextView tv_class_state;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ll_class = (LinearLayout) itemView.findViewById(R.id.ll_class);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_class_state = (TextView) itemView.findViewById(R.id.tv_class_state);
        }
    }

    public class LastViewHolder extends RecyclerView.ViewHolder {
        Button bt_create_class;

        public LastViewHolder(View itemView) {
            super(itemView);
            bt_create_class = (Button) itemView.findViewById(R.id.bt_create_class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // CourseListBean is checked first and CastListBean second. Everything else, whether a
        // LastBean or not, gets TYPE_LAST.
        return data.get(position) instanceof MyLiveListres.DataBean.CourseListBean ? TYPE_HEAD
                : (data.get(position) instanceof MyLiveListres.DataBean.CourseListBean.CastListBean ? TYPE_CONTENT
                : (data.get(position) instanceof LastBean ? TYPE_LAST : TYPE_LAST));
    }
}
