/*
 * A filter screen with three groups of labels shown as two-column grids. The first group comes
 * from a label request and the second from an organisation-type request, both sent with the
 * "organiseTypeId" Intent extra. The third group is built locally from a fixed list of four
 * distances. Each adapter is handed its list in initView, and the loaders later append to that
 * same list and notify the adapter, so initView has to run before initData. Confirm returns each
 * adapter's checked data to the caller with result code 100, and clear sends changeCheck(-1) to
 * all three adapters.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.BaseResponseBean;
import com.selvalin.bean.video.OrganiseTyperes;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.modle.rvsinglegrid.LabelBean;
import com.selvalin.modle.rvsinglegrid.ModelLabelAdapter;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频-筛选
 */

public class VideoSearchLabelActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_label1;
    private RecyclerView rv_label2;
    private RecyclerView rv_label3;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private ImageView iv_left;
    private TextView tv_right;
    private LinearLayout ll_label3_visible;
    /**
     * Each list is bound to its adapter in initView and only appended to afterwards. Nothing in
     * this class clears them, so every loader call adds to whatever the list already holds.
     */
    private List<LabelBean> labelBeans1 = new ArrayList<>();
    private List<LabelBean> labelBeans2 = new ArrayList<>();
    private List<LabelBean> labelBeans3 = new ArrayList<>();
    private ModelLabelAdapter adapterLabel;
    private ModelLabelAdapter adapterLabe2;
    private ModelLabelAdapter adapterLabe3;
    private Button bt_clear;
    private Button bt_confirm;
    private boolean isDoor;
    /**
     * getLabel3 uses each entry as both the shown text and the label id, so these exact strings
     * are what data3 can contain.
     */
    private String[] distance = new String[]{"500", "1000", "1500", "2000"};
    private TextView tv_label_title1;
    /**
     * Read from the "organiseTypeId" extra and passed unchanged to both requests. It is null if
     * the extra is absent.
     */
    private String organiseType;

    @Override
    public int intiLayout() {
        return R.layout.activity_video_search_label;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(VideoSearchLabelActivity.this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("筛选");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        bt_clear = (Button) findViewById(R.id.bt_clear);
        bt_clear.setOnClickListener(this);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        tv_label_title1 = (TextView) findViewById(R.id.tv_label_title1);

        rv_label1 = (RecyclerView) findViewById(R.id.rv_label);
        // Each grid gets its own adapter and click listener. The listener passes the clicked
        // position to that adapter's changeCheck, so a click in one group never touches the other
        // two.
        rv_label1.setLayoutManager(new GridLayoutManager(VideoSearchLabelActivity.this, 2));
        adapterLabel = new ModelLabelAdapter(VideoSearchLabelActivity.this, labelBeans1);
        adapterLabel.setTheme(true);
        adapterLabel.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                adapterLabel.changeCheck(position);
            }
        });
        rv_label1.setAdapter(adapterLabel);

        rv_label2 = (RecyclerView) findViewById(R.id.rv_label2);
        rv_label2.setLayoutManager(new GridLayoutManager(VideoSearchLabelActivity.this, 2));
        adapterLabe2 = new ModelLabelAdapter(VideoSearchLabelActivity.this, labelBeans2);
        adapterLabe2.setTheme(true);
        adapterLabe2.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                adapterLabe2.changeCheck(position);
            }
        });
        rv_label2.setAdapter(adapterLabe2);

        rv_label3 = (RecyclerView) findViewById(R.id.rv_label3);
        rv_label3.setLayoutManager(new GridLayoutManager(VideoSearchLabelActivity.this, 2));
        adapterLabe3 = new ModelLabelAdapter(VideoSearchLabelActivity.this, labelBeans3);
        adapterLabe3.setTheme(true);
        adapterLabe3.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                adapterLabe3.changeCheck(position);
            }
        });
        rv_label3.setAdapter(adapterLabe3);


        ll_label3_visible = (LinearLayout) findViewById(R.id.ll_label3_visible);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.bt_confirm://确认
                doConfirm();
                break;
            case R.id.bt_clear://清空
                // -1 is not the position of any item. The same reset goes to every adapter and the
                // screen stays open.
                adapterLabel.changeCheck(-1);
                adapterLabe2.changeCheck(-1);
                adapterLabe3.changeCheck(-1);
                break;
        }
    }

    /**
     * 确认
     */
    private void doConfirm() {

        // All three strings are returned whatever they hold, including when nothing was checked in
        // a group. The caller receives them as extras "data1", "data2" and "data3", in grid order.
        String data1 = adapterLabel.getCheckedData();
        String data2 = adapterLabe2.getCheckedData();
        String data3 = adapterLabe3.getCheckedData();


        Intent intent = new Intent();
        intent.putExtra("data1", data1);
        intent.putExtra("data2", data2);
        intent.putExtra("data3", data3);

        // 100 is not Activity.RESULT_OK (-1), so the calling screen has to test for 100 to read
        // the extras. Back via iv_left finishes without calling setResult.
        setResult(100, intent);
        finish();
    }

    @Override
    public void initData() {
        // A missing "isDoor" extra defaults to false, which hides the third group.
        isDoor = getIntent().getBooleanExtra("isDoor", false);
        organiseType = getIntent().getStringExtra("organiseTypeId");
        // Only visibility depends on isDoor. getLabel3 still fills the third grid, and doConfirm
        // still returns data3 when the group is hidden.
        if (!isDoor) {
            ll_label3_visible.setVisibility(View.GONE);
        } else {
            ll_label3_visible.setVisibility(View.VISIBLE);
        }
        //获取标签
        getLabel1(organiseType);
        //获取机构数据
        getLabel2(organiseType);
        //获取就近功能信息
        getLabel3();

    }

    /**
     * 标签
     *
     * @param organiseType
     */
    private void getLabel1(String organiseType) {
        // The request is enqueued asynchronously, so the grid stays empty until onResponse runs.
        // If the activity finishes first, the callback still adds to the list.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseType);
        Call<BaseResponseBean> label = RetrofitUtils.create(AppVideoAPI.class).
                getLabel(RetrofitUtils.getRequestBody(baseRequestBean));
        label.enqueue(new Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                BaseResponseBean body = response.body();
                // A null body gives a generic toast and a code other than 1 shows the server's
                // message. Only code 1 goes on to build labels.
                if (body == null) {
                    ToastUtil.showToastNoMessage();
                } else if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    List<BaseResponseBean.DataBean> data = body.getData();
                    if (data == null || data.size() == 0) return;
                    // Only the first DataBean is used: its labelName becomes the group title and
                    // its children become the items. For example, [{labelName "A", children [x,
                    // y]}] sets the title to "A" and adds two unchecked labels; any further
                    // entries are ignored.
                    BaseResponseBean.DataBean dataBean = data.get(0);

                    String labelName = dataBean.getLabelName();
                    tv_label_title1.setText(labelName);
                    List<BaseResponseBean.DataBean.ChildrenBean> children = dataBean.getChildren();
                    if (children == null || children.size() == 0) return;
                    for (int i = 0; i < children.size(); i++) {
                        BaseResponseBean.DataBean.ChildrenBean childrenBean = children.get(i);
                        LabelBean labelBean = new LabelBean();

                        labelBean.setMessage(childrenBean.getLabelName());
                        // The id is turned into a string by concatenation, so a numeric id 7 is
                        // stored as "7".
                        labelBean.setLabelId(childrenBean.getLabelId() + "");
                        labelBean.setChecked(false);
                        // Only this group records the parent label name on each item. The
                        // organisation and distance labels leave it unset.
                        labelBean.setSuperName(labelName);
                        labelBeans1.add(labelBean);
                    }
                    if (labelBeans1.size() != 0)
                        adapterLabel.notifyDataSetChanged();
                }
            }

            // Network failures are ignored, with no toast and no retry, so the first grid stays
            // empty.
            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * 机构分类
     *
     * @param orTypeId
     */
    private void getLabel2(String orTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(orTypeId);
        // An empty profession code is sent together with the same organise type id as the label
        // request.
        baseRequestBean.setProfessionCode("");
        Call<OrganiseTyperes> organiseTypeCall = RetrofitUtils.create(AppVideoAPI.class).
                getOrganiseTypeid(RetrofitUtils.getRequestBody(baseRequestBean));

        organiseTypeCall.enqueue(new Callback<OrganiseTyperes>() {
            @Override
            public void onResponse(Call<OrganiseTyperes> call, Response<OrganiseTyperes> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<OrganiseTyperes> call, Throwable t) {

            }
        });
    }

    //解析数据
    private void parseData(Response<OrganiseTyperes> response) {
        OrganiseTyperes body = response.body();
        if (body == null) {
            ToastUtil.showToastNoMessage();
        } else if (body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            List<OrganiseTyperes.DataBean> data = body.getData();
            // Same body checks as getLabel1, but here every entry becomes one label. The
            // organisation name is the text and organise_id, turned into a string, is the id.
            if (data == null || data.size() <= 0) return;

            for (int i = 0; i < data.size(); i++) {
                OrganiseTyperes.DataBean dataBean = data.get(i);
                LabelBean labelBean = new LabelBean();
                labelBean.setMessage(dataBean.getOrganiseName());
                labelBean.setLabelId(dataBean.getOrganise_id() + "");
                labelBean.setChecked(false);
                labelBeans2.add(labelBean);
            }
            if (labelBeans2.size() != 0)
                adapterLabe2.notifyDataSetChanged();
        }
    }

    /**
     * 就近
     */
    private void getLabel3() {
        // Runs synchronously inside initData, so the distance grid is filled before either network
        // group returns.
        for (int i = 0; i < distance.length; i++) {
            LabelBean labelBean = new LabelBean();

            labelBean.setMessage(distance[i]);
            labelBean.setLabelId(distance[i]);
            labelBean.setChecked(false);
            labelBeans3.add(labelBean);
        }
        if (labelBeans3.size() != 0)
            adapterLabe3.notifyDataSetChanged();
    }
}
