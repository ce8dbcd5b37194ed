/*
 * Drives a fixed seven-row home screen in a RecyclerView, where each row is a different section: a
 * rolling banner, a shortcut header, a horizontal video strip, two three-column goods grids, an
 * activity row and an education row. getItemViewType turns each position into a type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the list fields the caller supplies through the constructor and setters. The banner,
 * video and goods rows build a child adapter inside their holder and keep it in a shared field.
 * They rebuild it on bind only when the list field now points at a different list object. Taps are
 * never handled here: they are forwarded to the listener interfaces the caller registers, and a
 * listener that is still null makes the tap do nothing. nofiDataSetChange refreshes this adapter
 * together with every child adapter built so far.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapterHomeCard;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.edu.RvMainDayRobAdapter;
import com.selvalin.adapter.edu.RvMainVideoAdapter;
import com.selvalin.adapter.edu.RvMainWelfareAdapter;
import com.selvalin.bean.edu.MainVideo;
import com.selvalin.bean.fresh.WelfareHomeAc;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.MainJadeWelfare;
import com.selvalin.bean.kstreet.KMainEduVideoList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * <p/>
 * 类描述：首页 page适配器
 **********************************************************/
public class RvHomePagerFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Used for every inflation, for the child adapters and for picture loading; set once by the
     * constructor.
     */
    private Context context;

    /**
     * View type codes returned by getItemViewType. They are not row positions: position 3 maps to
     * RV_TYPE_DAY_ROB (5) and position 5 to RV_TYPE_MESSAGE_K_STREET (3), so editing a constant
     * changes which layout a position receives.
     */
    private static int RV_TYPE_VIEWPAGER = 0;
    private static int RV_TYPE_HEAD = 1;
    private static int RV_TYPE_VIDEO = 2;
    private static int RV_TYPE_MESSAGE_K_STREET = 3;
    private static int RV_TYPE_MESSAGE_EDU = 4;

    //每日抢购
    private static int RV_TYPE_DAY_ROB = 5;
    //抢购各大福利
    private static int RV_TYPE_WELFARE_CHANGE = 6;

    private List<WelfareHomeAc.DataBean> datas;
    /**
     * Banner items; a null or empty list collapses the banner row to zero size on its next bind.
     */
    private List<ViewPagerDQBean> pagerBeans;
    /**
     * Items for the horizontal video strip; the strip's child adapter is built over this exact
     * list object.
     */
    private List<MainVideo.DataBean.VideoListBean> dataVideos;
    //活动数据
    private List<ViewPagerDQBean> freshDataKStreet;
    //分类标签
    private List<KMainType.DataBean> freshDataType = new ArrayList<>();
    //教育常识数据
    private List<KMainEduVideoList.DataBean.GroupListBean> freshDataEdu;
    //抢购数据
    private List<FreshMainMessage.DataBean.GoodsListBean> dayRobData;
    //碧玉商城数据
    private List<MainJadeWelfare.DataBean.GoodsListBean> dataWelfare;

    /**
     * Unlike most setters here, this one refreshes at once through nofiDataSetChange. The welfare
     * row then rebinds and, because the list object changed, builds a new grid adapter over it.
     */
    public void setDataWelfare(List<MainJadeWelfare.DataBean.GoodsListBean> dataWelfare) {
        this.dataWelfare = dataWelfare;
        nofiDataSetChange();
    }

    public void setOnMainWelfareClickListener(OnMainWelfareClickListener onMainWelfareClickListener) {
        this.onMainWelfareClickListener = onMainWelfareClickListener;
    }

    public void setOnMainDayRobClickListener(OnMainDayRobClickListener onMainDayRobClickListener) {
        this.onMainDayRobClickListener = onMainDayRobClickListener;
    }

    /**
     * Goods-grid tap targets; while null, taps on items in that grid do nothing.
     */
    private OnMainWelfareClickListener onMainWelfareClickListener;
    private OnMainDayRobClickListener onMainDayRobClickListener;

    public List<FreshMainMessage.DataBean.GoodsListBean> getDayRobData() {
        return dayRobData;
    }

    /**
     * Refreshes at once, like setDataWelfare. Passing null keeps the old grid adapter in place,
     * and the next bind hides the row.
     */
    public void setDayRobData(List<FreshMainMessage.DataBean.GoodsListBean> dayRobData) {
        this.dayRobData = dayRobData;
        nofiDataSetChange();
    }

    /**
     * Only stores the list, so the category buttons change on the activity row's next bind, for
     * example after nofiDataSetChange. That bind calls size() on this list, so it expects a list
     * rather than null; the field starts out as an empty list.
     */
    public void setFreshDataType(List<KMainType.DataBean> freshDataType) {
        this.freshDataType = freshDataType;
    }

    public List<KMainEduVideoList.DataBean.GroupListBean> getFreshDataEdu() {
        return freshDataEdu;
    }

    /**
     * Only stores the list; the education row rebuilds its entries from it on its next bind, and
     * that bind calls size() on it.
     */
    public void setFreshDataEdu(List<KMainEduVideoList.DataBean.GroupListBean> freshDataEdu) {
        this.freshDataEdu = freshDataEdu;
    }

    public List<ViewPagerDQBean> getFreshDataKStreet() {
        return freshDataKStreet;
    }

    /**
     * Only stores the list; the activity row clears and refills its entries from it on its next
     * bind, calling size() on it.
     */
    public void setFreshDataKStreet(List<ViewPagerDQBean> freshDataKStreet) {
        this.freshDataKStreet = freshDataKStreet;
    }

    /**
     * Receives the tapped video, looked up by its position in dataVideos at the moment of the tap.
     */
    public interface OnMainVideoClickListener {
        void onMainVideoClick(MainVideo.DataBean.VideoListBean videoListBean);
    }

    public OnMainVideoClickListener getOnMainVideoClickListener() {
        return onMainVideoClickListener;
    }

    public void setOnMainVideoClickListener(OnMainVideoClickListener onMainVideoClickListener) {
        this.onMainVideoClickListener = onMainVideoClickListener;
    }

    private OnMainVideoClickListener onMainVideoClickListener;

    public List<MainVideo.DataBean.VideoListBean> getDataVideos() {
        return dataVideos;
    }

    /**
     * Only stores the list. On the row's next bind the new object differs from the holder's
     * boundVideos, so a fresh strip adapter is built over it.
     */
    public void setDataVideos(List<MainVideo.DataBean.VideoListBean> dataVideos) {
        this.dataVideos = dataVideos;
    }

    public OnheadClickListener getOnheadClickListener() {
        return onheadClickListener;
    }

    public void setOnheadClickListener(OnheadClickListener onheadClickListener) {
        this.onheadClickListener = onheadClickListener;
    }

    private OnheadClickListener onheadClickListener;

    /**
     * Callbacks for most taps on the page. onheadClick receives the tapped view itself, both from
     * the header shortcuts and from the link texts on the two goods rows, so the receiver tells
     * them apart by the view. onKstreetClick and onEduClick work the same way for the category
     * buttons, while the banner and item callbacks receive the data entry.
     */
    public interface OnheadClickListener {
        void onheadClick(View v);

        void onViewPagerClick(ViewPagerDQBean viewPagerBean);

        void onKstreetClick(View v);

        void onEduClick(View v);

        void onKstreetItemClick(ViewPagerDQBean viewPagerBean);

        void onEduItemClick(KMainEduVideoList.DataBean.GroupListBean groupListBean);
    }

    //商城列表
    public List<WelfareHomeAc.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WelfareHomeAc.DataBean> datas) {
        this.datas = datas;
    }

    //viewpage
    public List<ViewPagerDQBean> getPagerBeans() {
        return pagerBeans;
    }

    /**
     * Only stores the list; the banner builds a new pager adapter when its row next binds and
     * finds a list object other than the one it holds.
     */
    public void setPagerBeans(List<ViewPagerDQBean> pagerBeans) {
        this.pagerBeans = pagerBeans;
    }

    /**
     * Keeps the given list references as they are. Holders created later read these same fields,
     * so each child adapter starts out over the lists passed here unless a setter has replaced
     * them first.
     */
    public RvHomePagerFragmentAdapter(Context context, List<WelfareHomeAc.DataBean> datas
            , List<ViewPagerDQBean> pagerBeans, List<MainVideo.DataBean.VideoListBean> dataVideos
            , List<ViewPagerDQBean> freshDataKStreet, List<KMainEduVideoList.DataBean.GroupListBean> freshDataEdu
            , List<FreshMainMessage.DataBean.GoodsListBean> dayRobData, List<MainJadeWelfare.DataBean.GoodsListBean> dataWelfare) {
        this.context = context;
        this.datas = datas;
        this.pagerBeans = pagerBeans;
        this.dataVideos = dataVideos;
        this.freshDataKStreet = freshDataKStreet;
        this.freshDataEdu = freshDataEdu;
        this.dayRobData = dayRobData;
        this.dataWelfare = dataWelfare;
    }


    /**
     * Chooses the layout and holder from the type code. Each holder constructor looks up its views
     * once, and the list rows also build their child adapter right away.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == RV_TYPE_VIEWPAGER) {
            // Inflated with a null parent, so layout_ attributes on the layout's root are not
            // applied. The holder gives the row its params.
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_home_viewpager_180_home, null);
            ViewHolderViewPager viewHolderViewPager = new ViewHolderViewPager(view);
            holder = viewHolderViewPager;
        } else if (viewType == RV_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_home_head, null);
            holder = new ViewHolderHeader(view);
        } else if (viewType == RV_TYPE_VIDEO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_main_video, null);
            holder = new ViewHolderVideo(view);
        } else if (viewType == RV_TYPE_MESSAGE_K_STREET) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_main_k_street, null);
            holder = new ViewHolderVideoKstreet(view);
        } else if (viewType == RV_TYPE_MESSAGE_EDU) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_main_edu, null);
            holder = new ViewHolderVideoEdu(view);
        } else if (viewType == RV_TYPE_DAY_ROB) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_scroll_main_rob, null);
            holder = new ViewHolderDayRob(view);
        } else if (viewType == RV_TYPE_WELFARE_CHANGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_scroll_welfare_change, null);
            holder = new ViewHolderWelfareChange(view);
        }
        return holder;
    }

    /**
     * Read only by nofiDataSetChange; it holds whichever pager adapter was built last.
     */
    private ViewPagerDQAdapterHomeCard adapter;
    /**
     * Read only by nofiDataSetChange; it holds whichever video strip adapter was built last.
     */
    private RvMainVideoAdapter videoAdapter;

    /**
     * Dispatches on the holder class rather than the position, so only the mapping in
     * getItemViewType decides where each section appears. The list rows compare their bound list
     * with the field by reference. Changing the contents of the same list object therefore never
     * triggers a rebuild and has to reach the child adapter through nofiDataSetChange. The header,
     * activity and education rows reattach their click handlers on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Example: after setPagerBeans(newList) followed by a rebind, boundBeans still points at
        // the old list, so bindPagerAdapter builds a new pager adapter over newList. If newList is
        // empty, the check below then collapses the row.
        if (holder instanceof ViewHolderViewPager) {
            //viewpage
            if (((ViewHolderViewPager) holder).boundBeans != pagerBeans) {
                ((ViewHolderViewPager) holder).bindPagerAdapter();
            }
            // Visibility is decided again on every bind, so the banner reappears as soon as
            // pagerBeans holds at least one item.
            if (pagerBeans != null && pagerBeans.size() != 0) {
                ((ViewHolderViewPager) holder).setVisible(true);
            } else {
                ((ViewHolderViewPager) holder).setVisible(false);
            }
        } else if (holder instanceof ViewHolderHeader) {
            //快速入口
            ((ViewHolderHeader) holder).tv_k_street.setOnClickListener(new View.OnClickListener() {
                // All eight header shortcuts share this same forwarding of the tapped view. The
                // listener field is read at tap time, so a listener set after binding still
                // receives the click.
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_edu_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });

            ((ViewHolderHeader) holder).tv_sup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_jade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_all_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_community.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(v);
                    }
                }
            });

        } else if (holder instanceof ViewHolderVideo) {
            //视频类别
            if (((ViewHolderVideo) holder).boundVideos != dataVideos) {
                ((ViewHolderVideo) holder).bindVideoAdapter();
            }
        } else if (holder instanceof ViewHolderVideoKstreet) {
            //动态生成选择radiogroup类别
            int size = freshDataType.size();
            // Category labels fill the buttons in order, one entry per button, up to four. For
            // example, three entries show rb_recommend, rb_one and rb_two with their names and
            // leave rb_three as the layout has it. Entries past the fourth get no button, and this
            // code only ever makes buttons visible, never hides them.
            if (size >= 1) {
                KMainType.DataBean dataBean = freshDataType.get(0);
                ((ViewHolderVideoKstreet) holder).rb_recommend.setVisibility(View.VISIBLE);
                ((ViewHolderVideoKstreet) holder).rb_recommend.setText(dataBean.getDictionaryName());
            }
            if (size >= 2) {
                KMainType.DataBean dataBean = freshDataType.get(1);
                ((ViewHolderVideoKstreet) holder).rb_one.setVisibility(View.VISIBLE);
                ((ViewHolderVideoKstreet) holder).rb_one.setText(dataBean.getDictionaryName());
            }
            if (size >= 3) {
                KMainType.DataBean dataBean = freshDataType.get(2);
                ((ViewHolderVideoKstreet) holder).rb_two.setVisibility(View.VISIBLE);
                ((ViewHolderVideoKstreet) holder).rb_two.setText(dataBean.getDictionaryName());
            }
            if (size >= 4) {
                KMainType.DataBean dataBean = freshDataType.get(3);
                ((ViewHolderVideoKstreet) holder).rb_three.setVisibility(View.VISIBLE);
                ((ViewHolderVideoKstreet) holder).rb_three.setText(dataBean.getDictionaryName());
            }

            ((ViewHolderVideoKstreet) holder).rb_recommend.setOnClickListener(new View.OnClickListener() {
                // Each category button passes itself to onKstreetClick and then unchecks the other
                // three itself, so only the tapped button stays checked.
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onKstreetClick(v);
                    }
                    ((ViewHolderVideoKstreet) holder).rb_one.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_two.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_three.setChecked(false);
                }
            });
            ((ViewHolderVideoKstreet) holder).rb_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onKstreetClick(v);
                    }
                    ((ViewHolderVideoKstreet) holder).rb_recommend.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_two.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_three.setChecked(false);
                }
            });
            ((ViewHolderVideoKstreet) holder).rb_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onKstreetClick(v);
                    }
                    ((ViewHolderVideoKstreet) holder).rb_recommend.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_one.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_three.setChecked(false);
                }
            });
            ((ViewHolderVideoKstreet) holder).rb_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onKstreetClick(v);
                    }
                    ((ViewHolderVideoKstreet) holder).rb_recommend.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_one.setChecked(false);
                    ((ViewHolderVideoKstreet) holder).rb_two.setChecked(false);
                }
            });

            ((ViewHolderVideoKstreet) holder).ll_k_contain.getChildCount();
            // The activity container is emptied and refilled on every bind, so repeated binds
            // never stack entries. An empty list produces a single placeholder entry with a fixed
            // image and a fixed text instead.
            if (freshDataKStreet.size() == 0) {
                //没有数据
                ((ViewHolderVideoKstreet) holder).ll_k_contain.removeAllViews();
                View view = LayoutInflater.from(context).inflate(R.layout.item_main_runtime, null);
                ImageView iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
                DQPictureUtil.loadPicture(context, R.mipmap.bm_replace_bg, iv_type_icon);
                TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                tv_type_name.setText("暂无活动");
                ((ViewHolderVideoKstreet) holder).ll_k_contain.addView(view);
            } else if (freshDataKStreet.size() != 0) {
                ((ViewHolderVideoKstreet) holder).ll_k_contain.removeAllViews();
                // Adds one item_main_runtime view per activity, in list order. Both the icon and
                // the name lead to onKstreetItemClick, and the final local captures each entry so
                // that every view reports its own activity.
                for (int i = 0; i < freshDataKStreet.size(); i++) {
                    final ViewPagerDQBean viewPagerDQBean = freshDataKStreet.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_main_runtime, null);
                    ImageView iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
                    DQPictureUtil.loadPicture(context, viewPagerDQBean.getUrl(), iv_type_icon);

                    iv_type_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onheadClickListener != null) {
                                onheadClickListener.onKstreetItemClick(viewPagerDQBean);
                            }
                        }
                    });
                    TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                    tv_type_name.setText(viewPagerDQBean.getActiveName());
                    tv_type_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onheadClickListener != null) {
                                onheadClickListener.onKstreetItemClick(viewPagerDQBean);
                            }
                        }
                    });
                    ((ViewHolderVideoKstreet) holder).ll_k_contain.addView(view);
                }
            }
        } else if (holder instanceof ViewHolderVideoEdu) {
            //教育视频
            ((ViewHolderVideoEdu) holder).rb_one.setOnClickListener(new View.OnClickListener() {
                // The education buttons only forward the tapped view to onEduClick; unlike the
                // activity row, they do not uncheck one another here.
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onEduClick(v);
                    }
                }
            });
            ((ViewHolderVideoEdu) holder).rb_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onEduClick(v);
                    }
                }
            });
            ((ViewHolderVideoEdu) holder).rb_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onEduClick(v);
                    }
                }
            });
            ((ViewHolderVideoEdu) holder).rb_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onEduClick(v);
                    }
                }
            });

            ((ViewHolderVideoEdu) holder).ll_edu_contain.getChildCount();
            // Rebuilt the same way as the activity row: cleared on each bind, a placeholder for an
            // empty list, otherwise one icon-and-name view per group that reports that group to
            // onEduItemClick.
            if (freshDataEdu.size() == 0) {
                //没有数据
                ((ViewHolderVideoEdu) holder).ll_edu_contain.removeAllViews();
                View view = LayoutInflater.from(context).inflate(R.layout.item_main_runtime, null);
                ImageView iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
                DQPictureUtil.loadPicture(context, R.mipmap.bm_replace_bg, iv_type_icon);
                TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                tv_type_name.setText("暂无数据");
                ((ViewHolderVideoEdu) holder).ll_edu_contain.addView(view);
            } else if (freshDataEdu.size() != 0) {
                ((ViewHolderVideoEdu) holder).ll_edu_contain.removeAllViews();

                for (int i = 0; i < freshDataEdu.size(); i++) {
                    final KMainEduVideoList.DataBean.GroupListBean groupListBean = freshDataEdu.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_main_runtime, null);
                    ImageView iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
                    DQPictureUtil.loadPicture(context, groupListBean.getVideoGroupIcon(), iv_type_icon);
                    TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
                    iv_type_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onheadClickListener != null) {
                                onheadClickListener.onEduItemClick(groupListBean);
                            }
                        }
                    });

                    tv_type_name.setText(groupListBean.getVideoGroupName());
                    tv_type_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onheadClickListener != null) {
                                onheadClickListener.onEduItemClick(groupListBean);
                            }
                        }
                    });
                    ((ViewHolderVideoEdu) holder).ll_edu_contain.addView(view);
                }
            }
        } else if (holder instanceof ViewHolderDayRob) {
            // A null list neither rebuilds nor removes the grid adapter; the row is only hidden
            // below. A new non-null list object makes bindDayRobAdapter build a fresh grid adapter
            // over it.
            if (dayRobData != null && ((ViewHolderDayRob) holder).boundDayRob != dayRobData) {
                ((ViewHolderDayRob) holder).bindDayRobAdapter();
            }
            // Hidden whenever the list is null or empty and shown otherwise; hiding leaves the row
            // 0 by 0 and GONE.
            if (dayRobData != null && dayRobData.size() != 0) {
                ((ViewHolderDayRob) holder).setVisible(true);
            } else {
                ((ViewHolderDayRob) holder).setVisible(false);
            }
        } else if (holder instanceof ViewHolderWelfareChange) {
            // Applies the same rule as the day-rob row to dataWelfare and its own grid adapter.
            if (dataWelfare != null && ((ViewHolderWelfareChange) holder).boundWelfare != dataWelfare) {
                ((ViewHolderWelfareChange) holder).bindWelfareAdapter();
            }
            if (dataWelfare != null && dataWelfare.size() != 0) {
                ((ViewHolderWelfareChange) holder).setVisible(true);
            } else {
                ((ViewHolderWelfareChange) holder).setVisible(false);
            }
        }
    }

    /**
     * Always seven rows, one per section, whatever the lists hold. Empty sections are collapsed by
     * setVisible or show a placeholder rather than being removed.
     */
    @Override
    public int getItemCount() {
        return 7;
    }

    /**
     * Maps positions to type codes by reusing the parameter as the result. Rows appear as banner,
     * header, videos, day rob, welfare, activities and education; for example, position 4 returns
     * RV_TYPE_WELFARE_CHANGE (6). A position outside 0 to 6 is returned unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            position = RV_TYPE_VIEWPAGER;
        } else if (position == 1) {
            position = RV_TYPE_HEAD;
        } else if (position == 2) {
            position = RV_TYPE_VIDEO;
        } else if (position == 5) {
            position = RV_TYPE_MESSAGE_K_STREET;
        } else if (position == 6) {
            position = RV_TYPE_MESSAGE_EDU;
        } else if (position == 3) {
            position = RV_TYPE_DAY_ROB;
        } else if (position == 4) {
            position = RV_TYPE_WELFARE_CHANGE;
        }
        return position;
    }

    /**
     * Banner row: hosts the rolling pager and rebuilds its pager adapter whenever pagerBeans has
     * been replaced.
     */
    public class ViewHolderViewPager extends RecyclerView.ViewHolder {

        //viewpage
        RollPagerView pagerView;
        LinearLayout ll_all;
        /**
         * The pagerBeans object that the current pager adapter was built over; onBindViewHolder
         * compares it by reference to decide whether to rebuild.
         */
        List<ViewPagerDQBean> boundBeans;

        public ViewHolderViewPager(View itemView) {
            super(itemView);
            // Gives the item view layout params at construction, so setVisible can hide the row
            // on the first bind.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            pagerView = (RollPagerView) itemView.findViewById(R.id.top_rollpagerView);
            // Building in the constructor gives the banner an adapter before its first bind. That
            // bind then finds boundBeans equal to pagerBeans and skips a second build.
            bindPagerAdapter();
        }

        /**
         * Records the current list in boundBeans before building, so the following bind sees no
         * change and does not build again.
         */
        private void bindPagerAdapter() {
            boundBeans = pagerBeans;
            // Stored in the shared adapter field, so each new holder of this type replaces it and
            // nofiDataSetChange reaches only the most recently created one. It is built with the
            // pagerBeans list held at this moment and rebuilt on bind when that list is replaced.
            adapter = new ViewPagerDQAdapterHomeCard(context, pagerView, pagerBeans);
            // The tap position is looked up in the pagerBeans field as it stands at tap time, not
            // in boundBeans. The position only matches the shown item while both fields hold the
            // same list.
            adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    if (onheadClickListener != null) {
                        ViewPagerDQBean bean = pagerBeans.get(position);
                        onheadClickListener.onViewPagerClick(bean);
                    }
                }
            });
            pagerView.setAdapter(adapter);
        }


        /**
         * Hiding sets both dimensions to 0 and the view to GONE; showing restores WRAP_CONTENT and
         * VISIBLE.
         */
        public void setVisible(boolean isVisible) {
            // If the item view has no layout params yet, nothing changes and the row keeps its
            // current size and visibility. The constructor sets params, so this only happens if
            // they are removed.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                if (isVisible) {
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }
                // Passing the params back through setLayoutParams is what requests a new layout;
                // changing their fields alone would not remeasure the row.
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Header row of eight shortcut texts. The holder only looks the views up, and onBindViewHolder
     * gives every one of them the same forwarding handler.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        TextView tv_k_street;
        TextView tv_edu_video;

        TextView tv_sup;
        TextView tv_activity;
        TextView tv_jade;
        TextView tv_share;
        TextView tv_all_share;
        TextView tv_community;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            tv_k_street = (TextView) itemView.findViewById(R.id.tv_k_street);
            tv_edu_video = (TextView) itemView.findViewById(R.id.tv_edu_video);

            tv_sup = (TextView) itemView.findViewById(R.id.tv_sup);
            tv_activity = (TextView) itemView.findViewById(R.id.tv_activity);
            tv_jade = (TextView) itemView.findViewById(R.id.tv_jade);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
            tv_all_share = (TextView) itemView.findViewById(R.id.tv_all_share);
            tv_community = (TextView) itemView.findViewById(R.id.tv_community);

        }
    }

    /**
     * Video row: a horizontal strip whose child adapter is rebuilt whenever dataVideos has been
     * replaced.
     */
    public class ViewHolderVideo extends RecyclerView.ViewHolder {

        RecyclerView rv_video_horizontal;
        /**
         * The dataVideos object that the current strip adapter was built over, compared by
         * reference on bind.
         */
        List<MainVideo.DataBean.VideoListBean> boundVideos;

        public ViewHolderVideo(View itemView) {
            super(itemView);
            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);

            //横向布局管理器
            rv_video_horizontal.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // Built at construction so the strip has an adapter before its first bind; later binds
            // rebuild it only after dataVideos is replaced.
            bindVideoAdapter();
        }

        private void bindVideoAdapter() {
            boundVideos = dataVideos;
            // Stored in the shared videoAdapter field, built with the dataVideos list held at this
            // moment and rebuilt on bind when that list is replaced. A later holder of this type
            // replaces it.
            videoAdapter = new RvMainVideoAdapter(context, dataVideos);
            // The tapped video is read from dataVideos as it stands at tap time and is handed to
            // onMainVideoClickListener when one is set.
            videoAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    MainVideo.DataBean.VideoListBean videoListBean = dataVideos.get(position);
                    videoListBean.getVideoPath();
                    if (onMainVideoClickListener != null) {
                        onMainVideoClickListener.onMainVideoClick(videoListBean);
                    }

                }
            });
            rv_video_horizontal.setAdapter(videoAdapter);
        }

    }

    /**
     * Activity row: four category buttons plus a container whose entries onBindViewHolder rebuilds
     * on each bind.
     */
    public class ViewHolderVideoKstreet extends RecyclerView.ViewHolder {

        RadioButton rb_recommend;
        RadioButton rb_one;
        RadioButton rb_two;
        RadioButton rb_three;
        LinearLayout ll_k_contain;

        public ViewHolderVideoKstreet(View itemView) {
            super(itemView);
            rb_recommend = (RadioButton) itemView.findViewById(R.id.rb_recommend);
            rb_one = (RadioButton) itemView.findViewById(R.id.rb_one);
            rb_two = (RadioButton) itemView.findViewById(R.id.rb_two);
            rb_three = (RadioButton) itemView.findViewById(R.id.rb_three);
            ll_k_contain = (LinearLayout) itemView.findViewById(R.id.ll_k_contain);

        }
    }


    /**
     * Education row: four category buttons plus a container refilled on each bind.
     */
    public class ViewHolderVideoEdu extends RecyclerView.ViewHolder {

        RadioButton rb_one;
        RadioButton rb_two;
        RadioButton rb_three;
        RadioButton rb_four;
        LinearLayout ll_edu_contain;

        public ViewHolderVideoEdu(View itemView) {
            super(itemView);

            rb_one = (RadioButton) itemView.findViewById(R.id.rb_one);
            rb_two = (RadioButton) itemView.findViewById(R.id.rb_two);
            rb_three = (RadioButton) itemView.findViewById(R.id.rb_three);
            rb_four = (RadioButton) itemView.findViewById(R.id.rb_four);
            ll_edu_contain = (LinearLayout) itemView.findViewById(R.id.ll_edu_contain);

        }
    }

    /**
     * Day-rob row: a three-column goods grid plus a link text, collapsed and restored the same way
     * as the banner row.
     */
    public class ViewHolderDayRob extends RecyclerView.ViewHolder {
        RecyclerView rv_day_rob;
        TextView tv_super_click;
        RelativeLayout rl_root_day_rob;
        /**
         * The dayRobData object that the current grid adapter was built over, compared by
         * reference on bind.
         */
        List<FreshMainMessage.DataBean.GoodsListBean> boundDayRob;

        public ViewHolderDayRob(View itemView) {
            super(itemView);
            // Gives the row layout params before any bind, because setVisible changes nothing
            // without them and an empty row must collapse on its first bind.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            rl_root_day_rob = (RelativeLayout) itemView.findViewById(R.id.rl_root_day_rob);
            tv_super_click = (TextView) itemView.findViewById(R.id.tv_super_click);
            // The link passes its own view to onheadClick, the callback it shares with the header
            // shortcuts.
            tv_super_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(tv_super_click);
                    }
                }
            });

            // The grid is found under the id rv_video_horizontal in this row's layout but runs
            // vertically in three columns; for example, seven goods fill rows of 3, 3 and 1.
            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);

            //三列网格布局管理器
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

            bindDayRobAdapter();
        }

        private void bindDayRobAdapter() {
            // Records the list first, so the following bind sees it as unchanged and does not
            // rebuild.
            boundDayRob = dayRobData;
            // Stored in the shared dayRobAdapter field with the dayRobData list held at this
            // moment, and rebuilt on bind when that list is replaced. A later holder of this
            // type replaces it.
            dayRobAdapter = new RvMainDayRobAdapter(context, dayRobData);
            dayRobAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    // Looks up the tapped goods in dayRobData at tap time and passes it to
                    // onMainDayRobClickListener when one is set.
                    FreshMainMessage.DataBean.GoodsListBean bean = dayRobData.get(position);
                    if (onMainDayRobClickListener != null) {
                        onMainDayRobClickListener.onMainDayRobClick(bean);
                    }

                }
            });
            rv_day_rob.setAdapter(dayRobAdapter);
            dayRobAdapter.notifyDataSetChanged();
        }

        /**
         * Collapses the goods row to 0 by 0 and GONE, or restores WRAP_CONTENT and VISIBLE, with
         * the same rules as the banner row.
         */
        public void setVisible(boolean isVisible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                if (isVisible) {
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Read by nofiDataSetChange; it holds the grid adapter of the most recently built day-rob
     * holder.
     */
    private RvMainDayRobAdapter dayRobAdapter;

    /**
     * Welfare row: the second three-column goods grid, wired like the day-rob row but to
     * dataWelfare and onMainWelfareClickListener.
     */
    public class ViewHolderWelfareChange extends RecyclerView.ViewHolder {
        RecyclerView rv_day_rob;
        TextView tv_jade_click;
        List<MainJadeWelfare.DataBean.GoodsListBean> boundWelfare;

        public ViewHolderWelfareChange(View itemView) {
            super(itemView);
            // Early layout params, for the same reason as in the day-rob row, so the first
            // setVisible call can collapse an empty row.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            tv_jade_click = (TextView) itemView.findViewById(R.id.tv_jade_click);
            // The link passes its own view to onheadClick.
            tv_jade_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onheadClickListener != null) {
                        onheadClickListener.onheadClick(tv_jade_click);
                    }
                }
            });
            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            //三列网格布局管理器
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

            bindWelfareAdapter();
        }

        private void bindWelfareAdapter() {
            boundWelfare = dataWelfare;
            // Stored in the shared adapterWelfare field with the dataWelfare list held at this
            // moment, and rebuilt on bind when that list is replaced. A later holder of this
            // type replaces it.
            adapterWelfare = new RvMainWelfareAdapter(context, dataWelfare);
            adapterWelfare.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    // The tapped goods is read from dataWelfare at tap time and handed to
                    // onMainWelfareClickListener when one is set.
                    MainJadeWelfare.DataBean.GoodsListBean goodsListBean = dataWelfare.get(position);
                    if (onMainWelfareClickListener != null) {
                        onMainWelfareClickListener.onMainWelfarebClick(goodsListBean);
                    }
                }
            });
            rv_day_rob.setAdapter(adapterWelfare);
            adapterWelfare.notifyDataSetChanged();
        }

        public void setVisible(boolean isVisible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                if (isVisible) {
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Read by nofiDataSetChange; it holds the grid adapter of the most recently built welfare
     * holder.
     */
    private RvMainWelfareAdapter adapterWelfare;

    /**
     * Receives the goods entry tapped in the day-rob grid.
     */
    public interface OnMainDayRobClickListener {
        void onMainDayRobClick(FreshMainMessage.DataBean.GoodsListBean goodsListBean);
    }

    /**
     * Receives the goods entry tapped in the welfare grid.
     */
    public interface OnMainWelfareClickListener {
        void onMainWelfarebClick(MainJadeWelfare.DataBean.GoodsListBean goodsListBean);
    }

    /**
     * Refreshes the whole page. Notifying this adapter rebinds all seven rows, which rebuilds any
     * child adapter whose list object was replaced. Each child adapter built so far is also
     * notified, so content changes inside an unchanged list appear too. Each field holds only the
     * latest adapter of its kind, so an older holder's child adapter is not reached this way.
     */
    public void nofiDataSetChange() {
        this.notifyDataSetChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        if (dayRobAdapter != null) {
            dayRobAdapter.notifyDataSetChanged();
        }
        if (adapterWelfare != null) {
            adapterWelfare.notifyDataSetChanged();
        }
    }
}
