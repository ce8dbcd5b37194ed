/*
 * Shows organisations for a given organiseTypeId in a left list and their live classes in an
 * OnetooneSmallClassFragment on the right. initData stores organiseTypeId and starts
 * getVerticalIndex, and initSuccessView builds the list and adds the fragment. parseData turns the
 * reply into list entries, marks the first entry current and makes the fragment load page 1 for
 * that organisation. Tapping another entry moves the current flag and reloads the fragment for the
 * tapped organisation's id.
 */
package com.selvalin.activity.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.video.OrganiseTyperes;
import com.selvalin.fragment.video.OnetooneSmallClassFragment;
import com.selvalin.fragment.video.VideoSearchUpNoEduFragmentdown;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToBottom;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoOnlineSmallClassActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RecyclerView rv_index;
    private FrameLayout fl_index_contain;//内容

    //数据
    private String organiseTypeId;//学段类型
    /**
     * Same list instance the adapter shows; parseData appends to it, and at most one entry is
     * current after a load or a tap.
     */
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();//竖列表
    private IndexModelVerticalAdapter indexAdapter;
    private RelativeLayout rl_titlebar;
    /**
     * Organisation id of the first loaded entry; taps update only the fragment's own corganiseId,
     * not this field.
     */
    private String corganiseId;//机构id
    private String classType = "1";

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_video_online_class, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        // Fixed title text for this screen.
        tv_title_name.setText("\u7ebf\u4e0a\u5c0f\u8bfe\u5802");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        //左边竖列表
        rv_index = (RecyclerView) view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(VideoOnlineSmallClassActivity.this, LinearLayoutManager.VERTICAL, false));
        indexAdapter = new IndexModelVerticalAdapter(VideoOnlineSmallClassActivity.this, indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {

            //当position和list的index中的一样时，设置item的现状状态为true，反之，false：；
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the entry that is already current is ignored, so no duplicate request
                // starts.
                IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);
                if (!indexModelMessageBean.isCurrent()) {
                    // Only the tapped position ends up current: with four entries and a tap at
                    // position 1, entries 0, 2 and 3 become false.
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean indexModelMessageBeanI = indexBeanList.get(i);
                        if (position == i) {
                            indexModelMessageBeanI.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpNoEduFragmentdown.class, "position-" + position + "--i--" + i);
                        } else {
                            indexModelMessageBeanI.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    // instanceof is false when no fragment is attached in fl_index_contain, and
                    // then nothing is reloaded.
                    Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_index_contain);
                    if (fragment1 instanceof OnetooneSmallClassFragment) {
                        //右边
                        OnetooneSmallClassFragment fragment = (OnetooneSmallClassFragment) fragment1;
                        // The fragment gets the tapped organisation id, its page is reset to 1 and
                        // its list is emptied, and its adapter is notified so the old rows clear
                        // before getAboutLive fetches the new first page.
                        fragment.corganiseId = indexModelMessageBean.getOrganise_id();
                        fragment.currentPage = 1;
                        fragment.freshData.clear();
                        fragment.adapterPerson.notifyDataSetChanged();
                        fragment.getAboutLive(fragment.organiseTypeId, fragment.corganiseId, fragment.currentPage);

                    }

                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);

        fl_index_contain = (FrameLayout) view.findViewById(R.id.fl_index_contain);
        //右边内容
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Created with the organiseTypeId that initData stored; commit schedules the add, so
        // findFragmentById does not see it right after this line.
        OnetooneSmallClassFragment Fragment = OnetooneSmallClassFragment.newInstance(organiseTypeId);
        fragmentTransaction.add(R.id.fl_index_contain, Fragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // A missing extra shows EMPTY and sends no request. Otherwise the request starts here, and
        // parseData checks indexAdapter for null and the fragment with instanceof, so a reply that
        // arrives before the views and fragment exist only fills indexBeanList.
        String type = getIntent().getStringExtra("organiseTypeId");//接收学段类型
        classType = getIntent().getStringExtra("classType");
        LoadingPager.LoadedResult loadedResult = LoadingPager.LoadedResult.SUCCESS;
        if (type == null) {
            loadedResult = LoadingPager.LoadedResult.EMPTY;
        } else {
            organiseTypeId = type;
            //请求机构数据
            getVerticalIndex(organiseTypeId);
            loadedResult = LoadingPager.LoadedResult.SUCCESS;
        }
        return loadedResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is handled, and it closes the activity.
            case R.id.iv_left://返回
                finish();
                break;
        }
    }

    /**
     * 请求竖列表数据
     */
    private void getVerticalIndex(String orTypeId) {
        // The parent id is always empty here; the body is posted through getOrganiseTypeid and the
        // reply is handed to parseData.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(orTypeId);
        baseRequestBean.setParentId("");
        AppVideoAPI youeduAPI = RetrofitUtils.create(AppVideoAPI.class);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<OrganiseTyperes> call = youeduAPI.getOrganiseTypeid(requestBody);


        call.enqueue(new Callback<OrganiseTyperes>() {

            @Override
            public void onResponse(Call<OrganiseTyperes> call, Response<OrganiseTyperes> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<OrganiseTyperes> call, Throwable t) {
                // On network failure only a toast is shown, and the left list stays empty.
                ToastUtil.showToastNoMessage();
            }
        });
    }

    /**
     * 解析数据
     */
    private void parseData(Response<OrganiseTyperes> response){
        // A null body, as Retrofit returns for an unsuccessful HTTP reply, shows a generic toast,
        // and a code other than 1 shows the server's message.
        OrganiseTyperes OrganiseTyperes = response.body();
        if (OrganiseTyperes == null) {
            ToastUtil.showToastNoMessage();
        } else {
            if (OrganiseTyperes.getCode() != 1) {
                ToastUtil.showToast(OrganiseTyperes.getMessage());
            } else {
                List<OrganiseTyperes.DataBean> data1 = OrganiseTyperes.getData();
                // Null or empty data leaves the list and the fragment unchanged.
                if (data1 != null && data1.size() > 0) {
                    for (int i = 0; i < data1.size(); i++) {
                        OrganiseTyperes.DataBean dataBean = data1.get(i);
                        String organise_name = dataBean.getOrganiseName();
                        IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(organise_name, false);
                        // Both ids are stored as strings; of the two, only organise_id is read
                        // back in this class, to choose what the fragment loads.
                        indexModelMessageBean.setOrganise_id("" + dataBean.getOrganise_id());
                        indexModelMessageBean.setOrganise_type_id("" + dataBean.getOrganise_type_id());
                        indexBeanList.add(indexModelMessageBean);
                    }

                    if (indexBeanList.size() > 0) {
                        // The first entry becomes current so the highlight matches the
                        // organisation the fragment is about to load.
                        IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                        indexModelMessageBean.setCurrent(true);
                        if (indexAdapter != null) {
                            indexAdapter.notifyDataSetChanged();
                        }

                        //请求右边数据
                        corganiseId = indexModelMessageBean.getOrganise_id();
                        Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_index_contain);
                        if (fragment1 instanceof OnetooneSmallClassFragment) {
                            // The first load clears the fragment's freshData, sets its page to 1
                            // and requests the first organisation's classes.
                            OnetooneSmallClassFragment fragment = (OnetooneSmallClassFragment) fragment1;
                            fragment.corganiseId = indexModelMessageBean.getOrganise_id();
                            fragment.currentPage = 1;
                            fragment.freshData.clear();
                            fragment.getAboutLive(fragment.organiseTypeId, fragment.corganiseId, fragment.currentPage);

                        }
                    }
                }
            }
        }

    }
}
