/*
 * Builds a drop-down popup of actions and shows it under a title bar's right group. The
 * constructor fills the action list once. show inflates a new ListView-based popup over that list
 * each time, and tapping a row dismisses the popup before running that action's listener. The
 * optional fragment decides whether a scan entry exists and receives the scan result.
 */
package com.selvalin.txtui.menu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.integration.android.IntentIntegrator;
import com.selvalin.R;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.component.action.PopActionClickListener;
import com.selvalin.uikit.component.action.PopDialogAdapter;
import com.selvalin.uikit.component.action.PopMenuAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧"+"的菜单 (menuType 2: 会话菜单): 扫一扫 (结果交给 fragment), 加入群聊.
 * 没有 fragment 接收扫码结果时不提供扫一扫.
 */
public class Menu {
    private final Activity activity;
    private final Fragment fragment;
    private final TitleBarLayout attach;
    private final int menuType;
    /**
     * The order here is the on-screen order, and show's click handler indexes this list directly
     * by row position.
     */
    private final List<PopMenuAction> actions = new ArrayList<>();
    private PopupWindow popupWindow;

    public Menu(Activity activity, TitleBarLayout attach, int menuType) {
        // Without a fragment, the menu holds only the join-group entry.
        this(activity, null, attach, menuType);
    }

    public Menu(Activity activity, Fragment fragment, TitleBarLayout attach, int menuType) {
        this.activity = activity;
        this.fragment = fragment;
        this.attach = attach;
        this.menuType = menuType;
        initActions();
    }

    /**
     * With a fragment the list is [scan, join group]; without one it is [join group].
     */
    private void initActions() {
        if (fragment != null) {
            PopMenuAction scan = new PopMenuAction();
            scan.setActionName("扫一扫");
            scan.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    // The scan is started through the support fragment, so zxing delivers the
                    // result to that fragment's onActivityResult.
                    IntentIntegrator.forSupportFragment(fragment).setPrompt("扫描好友的二维码").initiateScan();
                }
            });
            actions.add(scan);
        }
        PopMenuAction group = new PopMenuAction();
        group.setActionName(activity.getString(R.string.add_group));
        group.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                Intent intent = new Intent(activity, AddMoreGroupActivity.class);
                intent.putExtra("isGroup", true);
                activity.startActivity(intent);
            }
        });
        actions.add(group);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_menu_layout, null);
        ListView list = view.findViewById(R.id.pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        // The adapter holds this same list, so row positions match indexes into actions.
        adapter.setDataSource(actions);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The popup is dismissed first, so an action that starts another screen does not
                // leave it open.
                hide();
                actions.get(position).getActionClickListener().onActionClick(position, null);
            }
        });
        // The window is focusable and outside-touchable, so touching outside or pressing Back
        // dismisses it. Each show creates a fresh window, replacing the reference that isShowing
        // and hide use.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(attach.getRightGroup());
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
