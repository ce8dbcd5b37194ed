/*
 * Shows a course hub screen where a four-tab strip picks an organise type. Picking a tab reloads a
 * horizontal list of video categories from the server and repaints four entry buttons with that
 * tab's images and captions. The tab click handler, changeImage/setImag and getVideoType/parseData
 * share two pieces of state. currentOrganiseTypeId is forwarded by the entry buttons to the next
 * screen, and freshData is the list the category adapter draws from. Tapping a category opens the
 * search screen with the tapped bean, and the entry buttons open class screens, some of them only
 * after a login check.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.edu.EducationOnListActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.adapter.video.RvVideoTypeAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToLeftRight;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频首页（名师大讲堂）
 */
public class VideoHomeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 标题栏。
     */
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private RecyclerView rv_item;
    /**
     * One bean per tabLabels entry, in the same order, so a tab position indexes both; position 0
     * is the only one marked current at start.
     */
    private List<IndexModelMessageBean> tabs = new ArrayList<>();
    /**
     * The label text is also the key that the tab click handler and changeImage compare against,
     * so renaming a label here means changing those string comparisons too.
     */
    private String[] tabLabels = new String[]{
            "教育",
            "艺术",
            "健康",
            "美厨",
    };
    private SwipeToLoadLayout swipe_load;
    private RecyclerView mRecyclerView;
    private RvVideoTypeAdapter mAdapter;

    /**
     * The category list shown in mRecyclerView; it is only cleared and refilled, never reassigned,
     * and every change is followed by notifyDataSetChanged so the adapter built on it in initView
     * redraws.
     */
    private List<VideoTyperes.DataBean> freshData = new ArrayList<>();

    private DialogTip tip;

    //当前所选的机构
    private String currentOrganiseTypeId = "10";

    private Button bt_one_to_one;
    private TextView bt_one_to_one_text;
    private Button bt_big_class;
    private TextView bt_big_class_text;
    private Button bt_go_door;
    private TextView bt_go_door_text;
    private Button bt_small;
    private TextView bt_small_text;

    /**
     * drawable1 to drawable5 pair index for index with title1 to title5: entry i of each is the
     * background and caption of one entry button, in the order one-to-one, big class, go-door,
     * small, so each array needs at least four items.
     */
    private int[] drawable1 = new int[]{
            R.drawable.big_edu_1,
            R.drawable.big_edu_2,
            R.drawable.big_edu_3,
            R.drawable.big_edu_4,
    };
    private int[] drawable2 = new int[]{
            R.drawable.big_art_1,
            R.drawable.big_art_2,
            R.drawable.big_art_3,
            R.drawable.big_art_4,
    };
    private int[] drawable3 = new int[]{
            R.drawable.big_med_1,
            R.drawable.big_med_2,
            R.drawable.big_med_3,
            R.drawable.big_med_4,
    };
    private int[] drawable4 = new int[]{
            R.drawable.big_coo_1,
            R.drawable.big_coo_2,
            R.drawable.big_coo_3,
            R.drawable.big_coo_4,
    };
    private int[] drawable5 = new int[]{
            R.drawable.big_bud_1,
            R.drawable.big_bud_2,
            R.drawable.big_bud_3,
            R.drawable.big_bud_4,
    };

    private String[] title1 = {
            "1对1线上教学",
            "线上大讲堂",
            "1对1上门教学",
            "线上小课堂",
    };
    private String[] title2 = {
            "线上名师",
            "艺术讲堂",
            "艺术定制",
            "线上艺术馆",
    };
    private String[] title3 = {
            "健康在线",
            "健康讲堂",
            "私人保健",
            "健康咨询",
    };
    private String[] title4 = {
            "线上美食",
            "美食课堂",
            "私家美食",
            "线上私房菜",
    };
    private String[] title5 = {
            "线上论道",
            "大师授业",
            "独门讲经",
            "线上小佛堂",
    };
    @Override
    public int intiLayout() {
        return R.layout.activity_video_home;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("名师大讲堂");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("机构");
        tv_right.setTextSize(14);
        tv_right.setOnClickListener(this);
        rv_item = (RecyclerView) findViewById(R.id.rv_item);

        bt_one_to_one = (Button) findViewById(R.id.bt_one_to_one);
        bt_one_to_one.setOnClickListener(this);
        bt_big_class = (Button) findViewById(R.id.bt_big_class);
        bt_big_class.setOnClickListener(this);
        bt_go_door = (Button) findViewById(R.id.bt_go_door);
        bt_go_door.setOnClickListener(this);
        bt_small = (Button) findViewById(R.id.bt_small);
        bt_small.setOnClickListener(this);

        bt_one_to_one_text = (TextView) findViewById(R.id.bt_one_to_one_text);
        bt_big_class_text = (TextView) findViewById(R.id.bt_big_class_text);
        bt_go_door_text = (TextView) findViewById(R.id.bt_go_door_text);
        bt_small_text = (TextView) findViewById(R.id.bt_small_text);


        // Builds one unselected bean per label, then marks position 0 as current, matching the
        // initial currentOrganiseTypeId of "10", the first getVideoType call in initData and the
        // drawable1/title1 images set at the end of initView.
        for (int i = 0; i < tabLabels.length; i++) {
            IndexModelMessageBean bean = new IndexModelMessageBean(tabLabels[i], false);
            tabs.add(bean);
        }
        tabs.get(0).setCurrent(true);//第一项设置为选中
        rv_item = (RecyclerView) findViewById(R.id.rv_item);
        final IndexModelHorizontalAdapter itemAdapter = new IndexModelHorizontalAdapter(this, tabs);
        itemAdapter.setNeedTheambg(true);//需要主题背景
        itemAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only when changeSelected returns true is anything reloaded; a false result
                // leaves the list, the current id and the button images untouched.
                boolean changeSelected = itemAdapter.changeSelected(position);
                if (changeSelected) {
                    IndexModelMessageBean bean = tabs.get(position);
                    String string = bean.getString();
                    // Each label maps to an organiseTypeId string; the request gets the id as an
                    // argument, so setting currentOrganiseTypeId after the asynchronous call does
                    // not change what is fetched, only what the entry buttons pass on later.
                    if ("教育".equals(string)) {
                        getVideoType("10");
                        currentOrganiseTypeId="10";
                    } else if ("艺术".equals(string)) {
                        getVideoType("56");
                        currentOrganiseTypeId="56";
                    } else if ("健康".equals(string)) {
                        getVideoType("57");
                        currentOrganiseTypeId="57";
                    } else if ("美厨".equals(string)) {
                        getVideoType("58");
                        currentOrganiseTypeId="58";
                    } else if ("佛学".equals(string)) {
                        getVideoType("58");
                        currentOrganiseTypeId="58";
                    }
                    changeImage(string);
                }
            }
        });
        // Four columns for the four labels, so the tab strip fills a single row.
        rv_item.setLayoutManager(new GridLayoutManager(this, 4));
        rv_item.addItemDecoration(new RvItemDecorationToLeftRight(30));
        rv_item.setAdapter(itemAdapter);

        //名师大讲堂初始化swipeLoadLayout
        swipe_load = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayoutAdd);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RvVideoTypeAdapter(this, freshData);
        mAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position from the adapter indexes freshData directly, and the whole bean is
                // handed to VideoHomeToSearchActivity under the key that screen reads back in
                // initData.
                VideoTyperes.DataBean dataBean = freshData.get(position);
                Intent intent = new Intent(VideoHomeActivity.this, VideoHomeToSearchActivity.class);
                intent.putExtra("VideoTyperes.DataBean",dataBean);
                startActivity(intent);
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Shows the first tab's images and captions before any tab is tapped.
        setImag(drawable1,title1);
    }
    private void changeImage(String string){
        // A String switch compares with equals; a label matching no case leaves the buttons as
        // they were.
        switch (string) {
            case "教育":
                setImag(drawable1,title1);
                break;
            case "艺术":
                setImag(drawable2,title2);
                break;
            case "健康":
                setImag(drawable3,title3);
                break;
            case "美厨":
                setImag(drawable4,title4);
                break;
            case "佛学":
                setImag(drawable5,title5);
                break;
        }
    }
    private void setImag(int[] draw,String[] title){
        // Reads indexes 0 to 3 of both arrays, so an array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        bt_one_to_one.setBackgroundResource(draw[0]);
        bt_one_to_one_text.setText(title[0]);
        bt_big_class.setBackgroundResource(draw[1]);
        bt_big_class_text.setText(title[1]);
        bt_go_door.setBackgroundResource(draw[2]);
        bt_go_door_text.setText(title[2]);
        bt_small.setBackgroundResource(draw[3]);
        bt_small_text.setText(title[3]);
    }
    /**
     * 统一进行点击事件的处理。
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回键
                finish();
                break;
            case R.id.tv_right://显示机构页面
                Intent intentEdu = new Intent(this,EducationOnListActivity.class);
                startActivity(intentEdu);
                break;
            case R.id.bt_one_to_one: //一对一线上教学

                // The stored userId defaults to "no", so a missing value counts as logged out and
                // shows the tip dialog instead of the screen; the big and small class buttons
                // check with DQUtilOne.isLogin and toLogin instead.
                String userId = SPUtils.getString("userId", "no");
                if ("no".equals(userId)) {
                    tipDialog("登录后使用");
                    return;
                }
                Intent intent=new Intent(VideoHomeActivity.this,OneToOneOnlineTeacherActivity.class);
                intent.putExtra("organiseTypeId",currentOrganiseTypeId);
                startActivity(intent);
                break;
            case R.id.bt_big_class://线上大讲堂
                if (DQUtilOne.isLogin()) {
                    // Forwards the current organise type with classType "1"; the small class
                    // button below sends "0" to VideoOnlineSmallClassActivity.
                    IntentUtil.showIntent(this, VideoOnlineBigClassActivity.class, "organiseTypeId", currentOrganiseTypeId, "classType", "1");
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            case R.id.bt_go_door:
                // This button starts its screen with no login check and sets isTodoor to true
                // alongside the organise type.
                Intent intent2 = new Intent(this, VideoOnlineOneToOneActivity.class);
                intent2.putExtra("organiseTypeId", currentOrganiseTypeId);
                intent2.putExtra("isTodoor",true);
                startActivity(intent2);
                break;
            case R.id.bt_small:
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, VideoOnlineSmallClassActivity.class, "organiseTypeId", currentOrganiseTypeId, "classType", "0");
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
        }
    }

    /**
     * 登录提示
     */
    private void tipDialog(final String tipMessage) {
        // A new dialog is built on each call and kept in tip so that confirm and cancel in the
        // listener can dismiss it.
        tip = new DialogTip(this);
        tip.setTitle("温馨提示");
        tip.setMessage(tipMessage);
        tip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                tip.dismiss();
                // Only the login prompt message leads on to LoginActivity after dismissal; any
                // other message just closes the dialog.
                if ("登录后使用".equals(tipMessage)) {
                    //先登录
                    IntentUtil.showIntent(VideoHomeActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void cancel() {
                tip.dismiss();
            }
        });
        // Touching outside does not close it, so the user must pick confirm or cancel.
        tip.setCanceledOnTouchOutside(false);
        tip.show();
    }

    /**
     * 加载数据。
     */
    @Override
    public void initData() {

        // Loads the categories for the first tab, which initView marks as current.
        getVideoType("10");

    }

    //查询当前机构的 视频
    private void getVideoType(String orTypeId) {
        // The organise type is the only varying field; parentId is always sent empty, and
        // RetrofitUtils turns the bean into the request body.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(orTypeId);
        baseRequestBean.setParentId("");
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        // enqueue returns at once; the reply is handled later by parseData on a response or by
        // onFailure on a network error.
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                // A failed request empties the list, so no categories from a previous tab stay on
                // screen.
                ToastUtil.showToastNoMessage();
                freshData.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //解析服务器返回的数据，并且显示。
    private void parseData(Response<VideoTyperes> response) {
        VideoTyperes body = response.body();
        // Retrofit leaves the body null for unsuccessful HTTP responses; that case only toasts and
        // returns, leaving freshData as it was.
        if (body == null) {
            ToastUtil.showToastNoMessage();
            return;
        }
        // Any code other than 1 shows the server's message and returns, again leaving the list
        // unchanged.
        if (body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
            return;
        }
        List<VideoTyperes.DataBean> data = body.getData();
        // Null or empty data clears freshData, so the list shows no videos for this tab.
        if (data == null || data.size() <= 0) {
            freshData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Clear then addAll swaps in the new categories: a reply with three beans leaves freshData
        // holding exactly those three, in server order.
        freshData.clear();
        freshData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

}
