/*
 * Shows a food shop's header (icons, name, phone, status) and, below it, one of two child
 * fragments swapped in fl_contain_left_right by two radio buttons. initSuccessView binds the views
 * and calls initCateLog, which fetches the shop's catalog; on a reply with code 1 it fills the
 * header, keeps the type name and builds a TranslateBean of catalog entries. initFramelayout then
 * creates a catalog fragment from that bean and a group fragment from four fixed catalog ids,
 * stores both in fragments and shows the first. The radio buttons switch fragments only after such
 * a reply has arrived.
 */
package com.selvalin.fragment.kstreet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.FoodCatalog;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.TranslateBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailProductFoodFragment extends BaseFragment2 implements View.OnClickListener {

    private ImageView iv_tel;
    private ImageView iv_top_view;
    private String organiseId;
    private FrameLayout fl_contain_left_right;
    private RadioButton rb_one;
    private RadioButton rb_two;
    /**
     * Index 0 is the catalog fragment and index 1 the fixed-group fragment; null until a catalog
     * reply with entries arrives.
     */
    public Fragment[] fragments;
    private KStreetDetailActivity activity;
    /**
     * Fixed group ids paired by index with catalogIdNames, so both arrays must keep the same
     * length or getGroupId runs past the names.
     */
    private String[] catalogIds = {"0", "1", "2", "3"};
    private String[] catalogIdNames = {"中包", "大包", "特级", "定制"};
    private TranslateBean bean;
    private TextView tv_shop_name;
    private TextView tv_live;
    private TextView tv_tel;
    /**
     * Shop type name from the catalog reply; copied into every catalog and group entry as the
     * organise name.
     */
    private String typeName;

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseId = getArguments().getString("organiseId");
        // The host must be KStreetDetailActivity, otherwise this cast throws; onClick uses its
        // rl_car_contain.
        activity = (KStreetDetailActivity) getActivity();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.fragment_k_street_detail_product_food, null);
        iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
        iv_top_view = (ImageView) view.findViewById(R.id.iv_top_view);
        fl_contain_left_right = (FrameLayout) view.findViewById(R.id.fl_contain_left_right);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_live = (TextView) view.findViewById(R.id.tv_live);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);

        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        // Both buttons share onClick, which chooses the child fragment by view id.
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);

        // The catalog request is sent only after the views are bound, since its reply writes into
        // the header views.
        initCateLog();
        return view;
    }

    /**
     * 初始化FrameLayout
     */
    private void initFramelayout(TranslateBean bean) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TranslateBean", bean);
        KStreetFoodLeftRightFragment leftRightFragment = new KStreetFoodLeftRightFragment();
        leftRightFragment.setArguments(bundle);//传bean

        // The group bean is built here, after the catalog reply has set typeName, so its entries
        // carry that name.
        TranslateBean groupId = getGroupId();
        Bundle bundleGroup = new Bundle();
        bundleGroup.putSerializable("TranslateBean", groupId);
        KStreetFoodLeftRightGroupFragment leftRightGRoupFragment = new KStreetFoodLeftRightGroupFragment();
        leftRightGRoupFragment.setArguments(bundleGroup);//传bean

        // Both instances are kept so changeFragment reuses them rather than creating new ones;
        // only the catalog fragment is shown at first.
        fragments = new Fragment[]{leftRightFragment, leftRightGRoupFragment};
        fragmentTransaction.replace(R.id.fl_contain_left_right, leftRightFragment);
        fragmentTransaction.commit();
    }

    private TranslateBean getGroupId() {
        TranslateBean beanGroup = new TranslateBean();
        ArrayList<IndexModelMessageBean> lists = new ArrayList<IndexModelMessageBean>();
        // One entry per fixed id, each paired with the name at the same index and marked not
        // current at first.
        for (int i = 0; i < catalogIds.length; i++) {
            IndexModelMessageBean bean1 = new IndexModelMessageBean(catalogIdNames[i], false);
            bean1.setCatalogId(catalogIds[i]);
            bean1.setOrganise_id(organiseId);
            bean1.setOrganiseName(typeName);
            lists.add(bean1);
        }
        if (lists.size() != 0)
            lists.get(0).setCurrent(true);// 默认第一条的状态是true
        beanGroup.setMessageBeans(lists);
        return beanGroup;
    }

    public void changeFragment(int position) {
        // Before a catalog reply with entries arrives, fragments is null and taps do nothing;
        // position must be 0 or 1.
        if (fragments == null)
            return;
        //根据位置得到对应的Fragment
        Fragment fragment = fragments[position];
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_contain_left_right, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_one:
                changeFragment(0);
                break;
            case R.id.rb_two:
                // The second button also hides the host's rl_car_contain before switching.
                activity.rl_car_contain.setVisibility(View.GONE);
                changeFragment(1);
                break;
        }
    }

    private void initCateLog() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetFoodcatalog(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FoodCatalog catalog = RetrofitUtils.parseResponse(FoodCatalog.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
                if (catalog != null) {
                    // Only code 1 is handled; any other code leaves the header and the child area
                    // unchanged.
                    if (catalog.getCode() == 1) {
                        FoodCatalog.DataBean data = catalog.getData();
                        FoodCatalog.DataBean.OrganiseDetailBean organiseDetail = data.getOrganiseDetail();
                        if (organiseDetail != null) {
                            setFoodMessage(organiseDetail);
                            // typeName is stored before the entries below and the group bean are
                            // built, because each of them copies it.
                            typeName = organiseDetail.getTypeName();
                        }
                        List<FoodCatalog.DataBean.CatalogListBean> catalogList = data.getCatalogList();
                        ArrayList<IndexModelMessageBean> lists = new ArrayList<>();
                        // With a null or empty catalog list, initFramelayout is never called, so
                        // fragments stays null and the radio buttons do nothing.
                        if (catalogList != null && catalogList.size() != 0) {
                            bean = new TranslateBean();
                            for (int i = 0; i < catalogList.size(); i++) {
                                FoodCatalog.DataBean.CatalogListBean catalogListBean = catalogList.get(i);
                                IndexModelMessageBean bean1 = new IndexModelMessageBean(catalogListBean.getCatalogName(), false);
                                // The catalog id is turned into a string, the same form the fixed
                                // group ids use.
                                bean1.setCatalogId("" + catalogListBean.getCatalogId());
                                bean1.setOrganise_id(organiseId);
                                bean1.setOrganiseName(typeName);
                                lists.add(bean1);
                            }
                            if (lists.size() != 0)
                                lists.get(0).setCurrent(true);// 默认第一条的状态是true
                            bean.setMessageBeans(lists);
                            initFramelayout(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    private void setFoodMessage(FoodCatalog.DataBean.OrganiseDetailBean organiseDetail) {
        // The shop icon is loaded into both iv_tel and iv_top_view.
        DQPictureUtil.loadPicture(getActivity(), organiseDetail.getOrganiseIcon(), this.iv_tel);
        DQPictureUtil.loadPicture(getActivity(), organiseDetail.getOrganiseIcon(), this.iv_top_view);
        tv_shop_name.setText(organiseDetail.getTypeName());
        tv_tel.setText(organiseDetail.getOrganisePhone());
        // tv_live shows the status text from the reply.
        tv_live.setText(organiseDetail.getStatus());
    }

    /**
     * Create the fragment through here, since initData reads organiseId from this bundle.
     */
    public static KStreetDetailProductFoodFragment newInstance(String organiseId) {
        KStreetDetailProductFoodFragment fragment = new
                KStreetDetailProductFoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId", organiseId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
