/*
 * Shows a two-pane screen with a vertical list of professions on the left and an
 * OnetooneBigClassFragment in fl_index_contain on the right. initData reads the organiseTypeId
 * extra and returns EMPTY when it is missing. initSuccessView builds the views, adds the fragment
 * and calls getIndexVertical. The asynchronous reply fills indexBeanList, marks the first entry
 * current and passes its professionCode to the fragment so it loads its list. A later tap on
 * another entry moves the current flag and makes the fragment reload from page 1 with that entry's
 * code.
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
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.fragment.video.OnetooneBigClassFragment;
import com.selvalin.fragment.video.VideoSearchUpEduFragment;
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

public class VideoOnlineBigClassActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RecyclerView rv_index;
    private FrameLayout fl_index_contain;//内容

    //数据
    private String organiseTypeId;//学段类型
    /**
     * Backs the left list; the adapter is built on this same list instance, so entries are added
     * here and notifyDataSetChanged redraws them. After a load or a tap, only one entry has
     * isCurrent set to true.
     */
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();//竖列表
    private IndexModelVerticalAdapter indexAdapter;
    /**
     * Profession code of the selected left entry, copied into the fragment before each reload.
     */
    private String professionCode;//专业code
    private RelativeLayout rl_titlebar;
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
        tv_title_name.setText("\u7ebf\u4e0a\u5927\u8bfe\u5802");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // Empty text keeps the right side of the title bar blank.
        tv_right.setText("");//先不显示右边的
        //左边竖列表
        rv_index = (RecyclerView) view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(VideoOnlineBigClassActivity.this, LinearLayoutManager.VERTICAL, false));
        indexAdapter = new IndexModelVerticalAdapter(VideoOnlineBigClassActivity.this, indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {

            //当position和list的index中的一样时，设置item的现状状态为true，反之，false：；
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the entry that is already current does nothing, so repeated taps on it
                // never restart loading.
                IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);
                if (!indexModelMessageBean.isCurrent()) {
                    // Leaves exactly one entry current: with three entries and a tap at position
                    // 2, entries 0 and 1 become false and entry 2 becomes true.
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean indexModelMessageBeanI = indexBeanList.get(i);
                        if (position == i) {
                            indexModelMessageBeanI.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpEduFragment.class, "position-" + position + "--i--" + i);
                        } else {
                            indexModelMessageBeanI.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    professionCode = indexModelMessageBean.getProfessionCode();
                    // Looks up the fragment added in initSuccessView; instanceof is false for
                    // null, so the reload is skipped if no fragment is attached yet.
                    Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_index_contain);
                    if (fragment1 instanceof OnetooneBigClassFragment) {
                        //右边
                        OnetooneBigClassFragment fragment = (OnetooneBigClassFragment) fragment1;
                        // The fragment is reset to page 1 and its list is emptied, and its adapter
                        // is notified so the old rows disappear before getAboutLive fetches the
                        // first page for the new code.
                        fragment.professionCode = professionCode;
                        fragment.currentPage = 1;
                        fragment.freshData.clear();
                        fragment.adapterPerson.notifyDataSetChanged();
                        fragment.getAboutLive(fragment.organiseTypeId, fragment.professionCode, fragment.currentPage);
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
        //课程主页面
        OnetooneBigClassFragment Fragment = OnetooneBigClassFragment.newInstance(organiseTypeId);
        fragmentTransaction.add(R.id.fl_index_contain, Fragment);
        fragmentTransaction.commit();

        //请求竖列表数据
        getIndexVertical(organiseTypeId, "");
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // A missing organiseTypeId extra makes the loader show EMPTY and leaves organiseTypeId
        // null; otherwise the value is stored for the fragment and the request.
        String type = getIntent().getStringExtra("organiseTypeId");//接收学段类型
        classType = getIntent().getStringExtra("classType");
        LoadingPager.LoadedResult loadedResult = LoadingPager.LoadedResult.SUCCESS;
        if (type == null) {
            loadedResult = LoadingPager.LoadedResult.EMPTY;
        } else {
            organiseTypeId = type;
            loadedResult = LoadingPager.LoadedResult.SUCCESS;
        }
        return loadedResult;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }

    /**
     * 请求竖列表数据
     */
    private void getIndexVertical(String organiseTypeId, String orTypeId) {
        // The ids are wrapped in a BaseRequestBean and converted to a RequestBody; enqueue runs
        // the call in the background and Retrofit delivers the callback on the main thread.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setParentId(orTypeId);
        AppVideoAPI youeduAPI = RetrofitUtils.create(AppVideoAPI.class);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<VideoTyperes> call = youeduAPI.getVideoModel(requestBody);

        call.enqueue(new Callback<VideoTyperes>() {

            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                // A null body, as Retrofit returns for an unsuccessful HTTP reply, shows a generic
                // toast; a body whose code is not 1 shows the server's message instead.
                VideoTyperes VideoTyperes = response.body();
                if (VideoTyperes == null) {
                    ToastUtil.showToastNoMessage();
                } else {
                    if (VideoTyperes.getCode() != 1) {
                        ToastUtil.showToast(VideoTyperes.getMessage());
                    } else {
                        List<VideoTyperes.DataBean> data1 = VideoTyperes.getData();
                        // Null or empty data leaves the list and the fragment untouched.
                        if (data1 != null && data1.size() > 0) {
                            for (int i = 0; i < data1.size(); i++) {
                                VideoTyperes.DataBean dataBean = data1.get(i);
                                String professionName = dataBean.getProfessionName();
                                IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(professionName, false);
                                // Prefixing with "" stores the code as a String on the entry.
                                indexModelMessageBean.setProfessionCode("" + dataBean.getProfessionCode());
                                indexBeanList.add(indexModelMessageBean);
                            }

                            // Index 0 exists because at least one entry was just added; making it
                            // current keeps the left highlight and the right content in step on
                            // first load.
                            IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                            indexModelMessageBean.setCurrent(true);
                            if (indexAdapter != null) {
                                indexAdapter.notifyDataSetChanged();
                            }

                            //请求数据
                            professionCode = indexModelMessageBean.getProfessionCode();
                            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_index_contain);
                            if (fragment1 instanceof OnetooneBigClassFragment) {
                                //右边
                                OnetooneBigClassFragment fragment = (OnetooneBigClassFragment) fragment1;
                                // This first load sets only the code and uses the fragment's
                                // currentPage and list as they stand, while the tap handler resets
                                // both before reloading.
                                fragment.professionCode = professionCode;
                                fragment.getAboutLive(fragment.organiseTypeId, fragment.professionCode, fragment.currentPage);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                // On network failure only a toast is shown, and the left list stays as it was.
                ToastUtil.showToastNoMessage();
            }
        });
    }
}
