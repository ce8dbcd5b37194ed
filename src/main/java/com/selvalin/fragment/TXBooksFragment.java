/*
 * Shows the contact list from the UI kit. Row 0 opens new-friend requests, row 1 opens the group
 * list, and any other row opens the profile of the tapped contact. The list is reloaded on every
 * resume and whenever the fragment is shown again. The pending request count is fetched once the
 * views are built and again each time an IMAddRequest event arrives on EventBus. The fragment
 * registers with EventBus in initView and unregisters only in onDestroy, so events keep arriving
 * while it is hidden.
 */
package com.selvalin.fragment;

import android.content.Intent;
import android.view.View;

import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.fragment.live.IMAddRequest;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.contact.GroupListActivity;
import com.selvalin.txtui.contact.NewFriendActivity;
import com.selvalin.txtui.menu.Menu;
import com.selvalin.uikit.modules.contact.ContactItemBean;
import com.selvalin.uikit.modules.contact.ContactLayout;
import com.selvalin.uikit.modules.contact.ContactListView;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TXBooksFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "TXBooksFragment";
    private ContactLayout mContactLayout;
    private Menu mMenu;


    @Override
    public View initView() {
        // Registered before inflation so the subscriber is active from the moment the view exists.
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        View inflate = View.inflate(getActivity(), R.layout.fragment_join, null);
        initViews(inflate);
        return inflate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initViews(View root) {
        mContactLayout = (ContactLayout) root.findViewById(R.id.contact_layout);
        // The menu is anchored to the layout's title bar, and the right title button toggles it
        // between shown and hidden.
        mMenu = new Menu(getActivity(), mContactLayout.getTitleBar(), 2);
        mContactLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });

        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                if (position == 0) {
                    // Intents are built on the application context, which has no task of its own,
                    // so FLAG_ACTIVITY_NEW_TASK is added, but they are launched through the
                    // hosting activity.
                    Intent intent = new Intent(MyApplication.getApplication(), NewFriendActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(MyApplication.getApplication(), GroupListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(MyApplication.getApplication(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The tapped ContactItemBean is passed under "content" for the profile screen
                    // to read.
                    intent.putExtra("content", contact);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Loads the pending request count once at setup; later changes arrive through
        // updataContact.
        getContackNumber();
    }

    private void refreshData() {
        // Reinitialises the layout's default contact data, so any list changes made elsewhere
        // appear when the user returns.
        mContactLayout.initDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 进入前台时刷新联系人列表
        LogUtils.E(TAG, "onResume");
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide get no onResume, so the list is also refreshed here when
        // the fragment becomes visible.
        if (!hidden) {
            refreshData();
        }
    }


    @Override
    public void onPause() {
        LogUtils.E(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updataContact(IMAddRequest addRequest) {
        getContackNumber();
    }

    public void getContackNumber() {
        DQTUIKITUtil.getReqNumber(new DQTUIKITUtil.SuccessFileInt() {
            @Override
            public void success(int number) {
                // The number from the UI-kit helper is handed to the contact layout, which shows
                // it on the list.
                mContactLayout.setNmuber(number);
            }
        });
    }

}
