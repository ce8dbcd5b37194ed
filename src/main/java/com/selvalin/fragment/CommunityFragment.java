/*
 * Runs the community-supermarket tab: initView builds a five-entry header tab bar and a goods
 * grid, and every onStart fires two requests. getMainMessage asynchronously loads category cells
 * into gv_fresh, while checkLogin reads the stored user and community binding and either shows a
 * blocking dialog or loads the first page of goods. Goods pages arrive in parseFreshPageParam and
 * are merged into updataGoodsList, the list shared with the grid adapter and read again by the
 * grid's item click handler. isFromMainActivity, set once in initView, decides whether the back
 * button and the dialog's cancel close the host activity.
 */
package com.selvalin.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.fresh.CommunityOnMapActivity;
import com.selvalin.activity.fresh.FreshGoodDetailActivity;
import com.selvalin.activity.fresh.FreshGoodsListActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.adapter.fresh.FreshGoodsGridListAdapter;
import com.selvalin.adapter.fresh.FreshMainAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.FreshGetMain;
import com.selvalin.bean.fresh.FreshPagebyParamres;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToLeftRight;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;
import com.selvalin.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页-社超板块
 */
public class CommunityFragment extends BaseFragment {

    /**
     * Header tab models built from aar by initrv; after initrv and after each tab click exactly
     * one entry has current set.
     */
    private List<IndexModelMessageBean> indesx = new ArrayList<>();
    private RecyclerView rv_item;
    /**
     * Labels for the header tabs in display order; index 1 is the tab initrv marks as current.
     */
    private String[] aar = {"共享", "社超", "物流", "活动", "服务"};
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private GridView gv_fresh;
    private ImageView iv_video_icon;
    private GridViewInScrollView lv_loading_more;
    private FreshGoodsGridListAdapter freshGoodsListAdapter;
    /**
     * Set in initView from the host activity type; when true the host is the main screen, and
     * neither the back arrow nor the dialog's cancel finishes it.
     */
    private boolean isFromMainActivity = false;//是否从主页进入
    private DialogTip tip;
    /**
     * Backing list for lv_loading_more, handed to its adapter and changed only in
     * parseFreshPageParam; the grid click handler reads it by position.
     */
    private List<FreshPagebyParamres.DataBean.ListBean> updataGoodsList = new ArrayList<>();
    private int currentPage = 1;

    public CommunityFragment() {
    }

    @Override
    public View initView() {

        RecyclerView rv = new RecyclerView(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_community, null);

        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        // The flag is read at click time, so the value assigned further down in initView is the
        // one that applies.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFromMainActivity) {
                    getActivity().finish();
                }
            }
        });
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("社超");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");

        gv_fresh = (GridView) view.findViewById(R.id.gv_fresh);
        iv_video_icon = (ImageView) view.findViewById(R.id.iv_video_icon);
        rv_item = (RecyclerView) view.findViewById(R.id.rv_item);

        // Inside the main screen the back arrow is hidden and the host is kept alive; in any other
        // host the arrow is shown and closes it.
        if (getActivity() instanceof MainActivity) {
            iv_left.setVisibility(View.GONE);
            isFromMainActivity = true;
        } else {
            iv_left.setVisibility(View.VISIBLE);
            isFromMainActivity = false;
        }

        initrv(view);

        lv_loading_more = (GridViewInScrollView) view.findViewById(R.id.lv_loading_more);

        // The adapter receives the same list instance that parseFreshPageParam clears and appends
        // to before calling notifyDataSetChanged.
        freshGoodsListAdapter = new FreshGoodsGridListAdapter(getActivity(),updataGoodsList);
        lv_loading_more.setAdapter(freshGoodsListAdapter);

        lv_loading_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes updataGoodsList directly, so the grid must present that list
                // in its own order; both ids are sent as strings.
                FreshPagebyParamres.DataBean.ListBean goodsListBean = updataGoodsList.get(i);
                Intent intent = new Intent(getActivity(), FreshGoodDetailActivity.class);
                intent.putExtra("goodsId",""+goodsListBean.getGoodsId());
                intent.putExtra("isGroup",""+goodsListBean.getIsGroup());
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Rebuilds indesx from aar on each call, clearing first so repeated calls do not add duplicate
     * tabs, then marks index 1 as selected.
     */
    private void initrv(View view) {
        indesx.clear();
        for (int i = 0; i < aar.length; i++) {
            IndexModelMessageBean bean = new IndexModelMessageBean(aar[i], false);
            indesx.add(bean);
        }
        indesx.get(1).setCurrent(true);

        rv_item = (RecyclerView) view.findViewById(R.id.rv_item);

        final IndexModelHorizontalAdapter itemAdapter = new IndexModelHorizontalAdapter(getActivity(),
                indesx);
        itemAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection is exclusive: clicking position 3 sets current only on the fourth
                // bean, clears the other four, and then the whole adapter is redrawn.
                for (int i = 0; i < indesx.size(); i++) {
                    IndexModelMessageBean bean = indesx.get(i);
                    if (i == position) {
                        bean.setCurrent(true);
                    } else {
                        bean.setCurrent(false);
                    }
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        // A span count of 5 matches the five labels in aar, so all tabs fit in a single row.
        rv_item.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rv_item.addItemDecoration(new RvItemDecorationToLeftRight(30));
        rv_item.setAdapter(itemAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back from the login or community-map screen repeats both
        // the category load and the login and binding check.
        super.onStart();
        getMainMessage();
        checkLogin();
    }

    private void checkLogin() {
        String tipMessage = "";
        String userId = SPUtils.getString("userId", "-1");//根据这个字段是否有值来判断这个用户是否登录
        int isBuindCommuinty = SPUtils.getInt("communityBind",-1);//根据这个字段是否有值来判断这个用户是否绑定社区
        // userId falls back to "-1" when nothing is stored, and login is tested before binding;
        // for example userId "7" with communityBind 0 yields the binding prompt.
        if ("-1".equals(userId)) {
            tipMessage = "登录后使用";
        }else if(isBuindCommuinty != 1){
            tipMessage = "绑定社区后使用";
        }

        if(!TextUtils.isEmpty(tipMessage)){
            tipDialog(tipMessage);
        } else {//已登录且已绑定社区,调取里面的数据

            // Both checks passed: load page 1 of catalog "53" with sort type "1", which replaces
            // whatever the grid was showing.
            getFreshGoodsList("53", "1", 1);
        }


    }

    /**
     * Builds a new DialogTip on each call and stores it in tip, which both callbacks dismiss.
     */
    private void tipDialog(final String tipMessage) {
        tip = new DialogTip(getActivity());
        tip.setTitle("温馨提示");
        tip.setMessage(tipMessage);

        tip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                tip.dismiss();
                // The target is chosen by comparing the message text, so it must equal the literal
                // set in checkLogin; any other message opens the community map.
                if ("登录后使用".equals(tipMessage)) {
                    IntentUtil.showIntent(getActivity(), LoginActivity.class);//跳到登录界面
                } else {
                    IntentUtil.showIntent(getActivity(), CommunityOnMapActivity.class);
                }
            }

            @Override
            public void cancel() {
                tip.dismiss();
                // Cancel closes the host activity unless it is the main screen, where the dialog
                // is only dismissed.
                if (!isFromMainActivity) {
                    getActivity().finish();
                }
            }
        });
        // Touching outside does not close the dialog, so the user must choose confirm or cancel.
        tip.setCanceledOnTouchOutside(false);
        tip.show();
    }

    /**
     * 获取首页数据
     */
    private void getMainMessage() {

        // Requests the main data with organise type "14"; enqueue runs asynchronously, and each
        // outcome only updates views or shows a toast.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId("14");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);

        Call<FreshGetMain> freshGetMainCall = RetrofitUtils.create(AppFreshServerAPI.class).freshGetMain(requestBody);

        freshGetMainCall.enqueue(new Callback<FreshGetMain>() {
            @Override
            public void onResponse(Call<FreshGetMain> call, Response<FreshGetMain> response) {
                parseFreshGetMain(response);

            }

            @Override
            public void onFailure(Call<FreshGetMain> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    /**
     * A null body, a code other than 1 and a null list each show a toast, while a null data object
     * is ignored; on success gv_fresh gets a new adapter and click handler for the returned list.
     */
    private void parseFreshGetMain(Response<FreshGetMain> response) {

        final FreshGetMain bean = response.body();
        if (bean == null) {
            ToastUtil.showToast("暂无数据");
        } else {
            if (bean != null && bean.getCode() != 1) {
                ToastUtil.showToast(bean.getMessage());
            } else {
                final FreshGetMain.DataBean data = bean.getData();
                if (data != null) {
                    String activePic = data.getActivePic();

                    final List<FreshGetMain.DataBean.ListBean> list = data.getList();
                    if (list == null) {
                        ToastUtil.showToast("获取生鲜失败");
                    } else {
                        FreshMainAdapter freshMainAdapter = new FreshMainAdapter(getActivity(), list);
                        gv_fresh.setAdapter(freshMainAdapter);

                        gv_fresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Clicks do nothing unless the stored community binding is exactly
                                // 1, read at click time. Position 9 always opens catalog 53, the
                                // same catalog checkLogin loads; every other position uses its
                                // item's catalogId.
                                if (SPUtils.getInt("communityBind", -1) == 1) {
                                    FreshGetMain.DataBean.ListBean listBean = list.get(i);
                                    int catalogId = listBean.getCatalogId();
                                    if (i == 9) {
                                        IntentUtil.showIntent(getActivity(), FreshGoodsListActivity.class, "catalogId", "" + 53);
                                    } else {
                                        IntentUtil.showIntent(getActivity(), FreshGoodsListActivity.class, "catalogId", "" + catalogId);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取新鲜购的商品列表
     *
     * @param sortType : 排序类型
     */
    private void getFreshGoodsList(String catalogId, String sortType, final int page) {
        // communityId falls back to -1 when nothing is stored; in that case only a toast appears
        // and no request is sent.
        int communityId = SPUtils.getInt("communityId", -1);
        if (-1 == communityId) {
            ToastUtil.showToast("请先绑定社区店");
        } else {

            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setCatalogId(catalogId);
            baseRequestBean.setOrganiseId("" + communityId);
            baseRequestBean.setPage(page);
            baseRequestBean.setSortType(sortType);

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);

            Call<FreshPagebyParamres> freshPagebyParamresCall = RetrofitUtils.create(AppFreshServerAPI.class).freshPagebyParam(requestBody);

            // page is final so the callback can hand the requested page number on to
            // parseFreshPageParam.
            freshPagebyParamresCall.enqueue(new Callback<FreshPagebyParamres>() {
                @Override
                public void onResponse(Call<FreshPagebyParamres> call, Response<FreshPagebyParamres> response) {
                    parseFreshPageParam(response, page);

                }

                @Override
                public void onFailure(Call<FreshPagebyParamres> call, Throwable t) {
                    ToastUtil.showToast("网络请求失败");
                }
            });

        }
    }

    /**
     * Uses the same body and code checks as parseFreshGetMain; a null data object or null list
     * leaves the grid unchanged.
     */
    private void parseFreshPageParam(Response<FreshPagebyParamres> response, int page) {
        final FreshPagebyParamres bean = response.body();
        if (bean == null) {
            ToastUtil.showToast("暂无数据");
        } else {
            if (bean != null && bean.getCode() != 1) {
                ToastUtil.showToast(bean.getMessage());
            } else {
                final FreshPagebyParamres.DataBean data = bean.getData();
                final List<FreshPagebyParamres.DataBean.ListBean> list = data == null ? null : data.getList();

                if (list != null) {
                    // 第一页替换已有数据,避免重复显示
                    if (page == 1) {
                        updataGoodsList.clear();
                    }
                    // Later pages append: page 1 returning 10 items leaves 10 in the list, and
                    // page 2 with 10 more leaves 20.
                    updataGoodsList.addAll(list);
                    freshGoodsListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
