/*
 * Hosts the app's main tabs and the app-wide hooks for the IM and for calls. initView registers
 * the activity with MyApplication, installs the IM account-state listener and subscribes to
 * EventBus. initData then builds the tab list, inflates one tab view per fragment and shows the
 * first tab. showTab keeps the fragment, title and tab-view lists in step by index: it adds each
 * fragment the first time it is shown and hides the others. onResume retries the IM login until
 * MyApplication.haveLoginTIMSuccess is set, and onCallInvite opens the incoming-call screen for
 * call beans posted on EventBus.
 */
package com.selvalin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.fragment.freshnew.FreshNewMainFragment;
import com.selvalin.bean.trtc.TRTCVideoBean;
import com.selvalin.fragment.FriendCircleFragment;
import com.selvalin.fragment.HomePageFragmentScroll;
import com.selvalin.fragment.PersonFragmentNew;
import com.selvalin.fragment.TXBooksFragment;
import com.selvalin.fragment.TXNewsFragment;
import com.selvalin.fragment.live.IMChatLoginBusiness;
import com.selvalin.fragment.live.TIMUserStateListenerMy;
import com.selvalin.txtrtc.TRTCMainPreActivity;
import com.selvalin.utils.DQUtilOne;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab fragments, shown one at a time, with the tab bar below them.
 */
public class MainActivity extends BaseActivity {
    /** The answer of loginTencentIM: whether the IM login succeeded. */
    public interface LoginIsSuccessMain {
        void successMain(boolean isSuccess);
    }

    /**
     * fragments, titles and tabViews are parallel lists. Index i in each one is the same tab, so
     * all three must grow together and in the same order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout ll_main_tabs;
    /**
     * Index of the visible tab. It is -1 until the first showTab, so that showTab(0) in initData
     * is not skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        MyApplication.getApplication().setMainActivity(this);
        UserMessage.updataUserMessage();
        MyApplication.timUserStateListenerMy = new TIMUserStateListenerMy(this);
        // Pairs with the unregister in onDestroy. Without this registration, onCallInvite never
        // receives a TRTCVideoBean.
        EventBus.getDefault().register(this);
        ll_main_tabs = (LinearLayout) findViewById(R.id.ll_main_tabs);
    }

    @Override
    public void initData() {
        addTabs();
        for (int i = 0; i < fragments.size(); i++) {
            // Copied to a final local so that each click listener keeps its own tab index.
            final int index = i;
            // The tab is inflated against the bar with attachToRoot false, so it gets the bar's
            // layout params; addView then attaches it.
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, ll_main_tabs, false);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            ll_main_tabs.addView(tab);
            tabViews.add(tab);
        }
        if (!fragments.isEmpty()) {
            showTab(0);
        }
    }

    /** The tabs, in the order of the tab bar. */
    private void addTabs() {
        addTab("首页", new HomePageFragmentScroll());
        addTab("社超", new FreshNewMainFragment());
        addTab("消息", new TXNewsFragment());
        addTab("通讯录", new TXBooksFragment());
        // When hideShow is set, the circle tab is left out. There are then five tabs instead of
        // six, and every later index shifts: the last tab is index 4 instead of 5. This matters to
        // callers of showTab and getCurrentTab.
        if (!MyApplicationConfig.hideShow) {
            addTab("优教圈", new FriendCircleFragment());
        }
        addTab("我的", new PersonFragmentNew());
    }

    private void addTab(String title, Fragment fragment) {
        titles.add(title);
        // The title doubles as the fragment tag in showTab. After the system recreates the
        // activity, the fragment manager already holds the old fragment under that tag. Reusing it
        // avoids adding a second copy on top of it.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(title);
        fragments.add(restored != null ? restored : fragment);
    }

    public void showTab(int index) {
        // Re-selecting the tab that is already visible does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // A fragment is added only the first time its tab is shown. After that it is only
                // shown or hidden, so each tab keeps its state while another tab is visible.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_content, fragment, titles.get(i));
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            // The tab view's selected state follows the index, so the bar marks only the chosen
            // tab as selected.
            tabViews.get(i).setSelected(i == index);
        }
        // commitAllowingStateLoss lets a tab switch happen even after the activity state is saved,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /** Logs in to the IM with the user sig from the server, then answers the caller. */
    public void loginTencentIM(final LoginIsSuccessMain loginIsSuccessMain) {
        IMChatLoginBusiness.getUserSign(UserMessage.userId, this, MyApplication.imChatMessageCall, new IMChatLoginBusiness.LoginIsSuccess() {
            @Override
            public void success(boolean isSuccess) {
                // The flag takes the result either way. A failed login leaves it false, so the
                // next onResume tries again.
                MyApplication.haveLoginTIMSuccess = isSuccess;
                if (loginIsSuccessMain != null) {
                    loginIsSuccessMain.successMain(isSuccess);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At the start and back from the login screen: the logged-in user joins the IM.
        if (DQUtilOne.isLogin() && !MyApplication.haveLoginTIMSuccess) {
            loginTencentIM(null);
        }
    }

    /** An invitation to a call, from IMChatMessageCall: the incoming-call screen opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallInvite(TRTCVideoBean bean) {
        // Opens the screen only when isHangup is "2" and the bean's video user id differs from the
        // current user's id; any other bean is ignored.
        if ("2".equals(bean.getIsHangup()) && !UserMessage.userId.equals(bean.getVideoUserId())) {
            Intent intent = new Intent(this, TRTCMainPreActivity.class);
            // The call screen receives both the room id and the whole bean.
            intent.putExtra("roomId", bean.getRoomID());
            intent.putExtra("TRTCEventBusBean", bean);
            startActivity(intent);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the application's reference only if it still points to this instance. A newer
        // MainActivity that has already registered itself is then not dropped when this one is
        // destroyed later.
        if (MyApplication.getApplication().getMainActivity() == this) {
            MyApplication.getApplication().setMainActivity(null);
        }
        super.onDestroy();
    }
}
