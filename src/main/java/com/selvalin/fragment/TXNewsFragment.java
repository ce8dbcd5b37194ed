/*
 * Shows the instant-messaging conversation list, opens a chat when a row is tapped, and shows a
 * pin/delete popup when a row is long-pressed. initView inflates the layout, and initViewDetail
 * then wires the list listeners, the title-bar menu toggle and the two popup actions.
 * showItemPopMenu later reads those actions back from the shared mConversationPopActions list. The
 * list is refreshed in onResume and whenever the fragment becomes visible again. A scan result
 * parsed by ZXing's IntentIntegrator in onActivityResult is checked with the server by isFriend,
 * and the server's answer leads to a friend profile, an add-contact screen or a toast.
 */
package com.selvalin.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.imsdk.TIMConversationType;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.trtc.TRTCisFriend;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.menu.AddMoreDetailActivity;
import com.selvalin.txtui.menu.Menu;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.component.action.PopActionClickListener;
import com.selvalin.uikit.component.action.PopDialogAdapter;
import com.selvalin.uikit.component.action.PopMenuAction;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.modules.conversation.ConversationLayout;
import com.selvalin.uikit.modules.conversation.ConversationListLayout;
import com.selvalin.uikit.modules.conversation.base.ConversationInfo;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.PopWindowUtil;
import com.selvalin.utils.DQUtilOTwo;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc : 腾讯IM fragment
 */
public class TXNewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view built in initView. It is also the anchor for every popup and the view that posts
     * each popup's delayed dismissal.
     */
    private View mBaseView;
    private ConversationLayout mConversationLayout;
    /**
     * Toggled by the title bar's right-click listener in initTitleAction.
     */
    private Menu mMenu;
    public static final int REQ_PERM_CAMERA = 100;
    /**
     * Filled once by initPopMenuAction. The same PopMenuAction objects are reused for every popup,
     * so label changes made in showItemPopMenu carry over to the next popup.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopDialogAdapter mConversationPopAdapter;
    private ListView mConversationPopList;
    /**
     * Holds only the most recently shown popup. The item-click handler dismisses whatever this
     * field points to at click time.
     */
    private PopupWindow mConversationPopWindow;

    public TXNewsFragment() {
    }

    @Override
    public View initView() {
        // Inflated without a parent. initViewDetail has to run after this because it looks up its
        // views inside mBaseView.
        mBaseView = View.inflate(getActivity(), R.layout.fragment_consulation, null);
        initViewDetail();
        return mBaseView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    private void initViewDetail() {
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);

        mMenu = new Menu(getActivity(), this, mConversationLayout.getTitleBar(),
                2);
        mConversationLayout.initDefault();

        ConversationListLayout listLayout = mConversationLayout.getConversationList();

        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                ChatInfo chatInfo = new ChatInfo();
                // Group conversations open as Group chats and all others as C2C. The conversation
                // id and title become the chat id and chat name.
                chatInfo.setType(conversationInfo.isGroup()? TIMConversationType.Group:TIMConversationType.C2C);
                chatInfo.setId(conversationInfo.getId());
                chatInfo.setChatName(conversationInfo.getTitle());

                // The intent is built on the application context and carries
                // FLAG_ACTIVITY_NEW_TASK, but it is started from the host activity.
                Intent intent = new Intent(MyApplication.getApplication(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });

        listLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                // The long-pressed row view is passed on so the popup can be placed relative to
                // that row.
                startPopShow(view, position, conversationInfo);

            }
        });

        // Both setup steps run during initView, so the popup actions exist before any long press
        // can happen.
        initTitleAction();
        initPopMenuAction();
    }

    private void initTitleAction() {
        //标题栏设置
        TitleBarLayout mTitleBar = mConversationLayout.findViewById(R.id.conversation_title);
        mTitleBar.setTitle(getResources().getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE);
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                }
                else {
                    mMenu.show();
                }
            }
        });

    }

    private void initPopMenuAction() {

        // 长按会话条目时弹出的菜单：置顶会话、删除会话
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction pop = new PopMenuAction();
        pop.setActionName("置顶聊天");
        pop.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // position and data are the row index and ConversationInfo captured when the popup
                // was opened, passed in by the click handler in showItemPopMenu.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        actions.add(pop);

        PopMenuAction delPop = new PopMenuAction();
        delPop.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        delPop.setActionName("删除聊天");
        actions.add(delPop);

        // Clearing before adding keeps repeated calls from duplicating the two actions.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(actions);

    }

    private void showItemPopMenu(final int index, final ConversationInfo conversationInfo, float x, float y) {
        // With no actions configured, a long press shows nothing.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = popView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A popup row's position equals its index in mConversationPopActions, because the
                // adapter is given that same list.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversationInfo);
                }
                // The popup closes after a tap even when the action has no listener.
                mConversationPopWindow.dismiss();
            }
        });
        // Labels are rewritten in place by exact text match: a pinned conversation shows the unpin
        // label and an unpinned one shows the pin label. Changing either label string in one place
        // only would break this toggle.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            //如果是置顶，需要根据已有状态设置显示内容
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals("置顶聊天")) {
                    action.setActionName("取消置顶");
                }
            } else {
                if (action.getActionName().equals("取消置顶")) {
                    action.setActionName("置顶聊天");
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // The float coordinates are truncated to int when the window is placed.
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, mBaseView, (int) x, (int) y);
        // A final local copy lets the timed dismissal close this particular popup, even if a later
        // long press replaces mConversationPopWindow.
        final PopupWindow popWindow = mConversationPopWindow;
        // The popup closes by itself after 10 * 1000 ms, which is 10 seconds, if nothing was
        // tapped.
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10 * 1000);
    }

    public void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // The vertical anchor is the row's top plus half its height. For example, getY 300 and
        // height 120 give 300 + 60 = 360. Both values are in the row's parent coordinates.
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY()+view.getHeight()/2);
    }
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.showCurrentClassLog(TXNewsFragment.class, "TXNewsFragment  onStart");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showCurrentClassLog(TXNewsFragment.class, "TXNewsFragment  onResume");

        // The conversation list is reloaded on every resume so changes made on other screens
        // appear.
        mConversationLayout.freshConversation();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show/hide fragment switching, which does not go through onResume. Only the
        // transition to visible triggers a refresh.
        if (hidden==false){//页面即将显示时，刷新数据
            LogUtils.showCurrentClassLog(TXNewsFragment.class, "TXNewsFragment  false");
            mConversationLayout.freshConversation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The parser returns null for results that are not from the scanner, and those are
        // ignored. A scanner result with null contents, for example a cancelled scan, shows the
        // error toast.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.showToast("二维码有误");
            } else {
                String intentResut = result.getContents();
                //查询是否是好友
                LogUtils.E("intentResut",intentResut);

                // The scanned text is used unchanged as the friend id.
                isFriend(intentResut);

            }
        }
    }

    /**
     * Asks the server about the relation between UserMessage.userId and friendId. Only code 1
     * counts as success. Null data ends silently.
     */
    private void isFriend(String friendId) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        // The request pairs the current user's id from UserMessage with the scanned id.
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setFriendId(friendId);
        RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .searchIsFriend(body);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                TRTCisFriend trtCisFriend = RetrofitUtils.parseResponse(TRTCisFriend.class, response);
                if (null==trtCisFriend||trtCisFriend.getCode()!=1){
                    DQUtilOTwo.toastStr("查询出错");
                    return;
                }

                TRTCisFriend.DataBean resultBody = trtCisFriend.getData();
                if (resultBody!=null){
                    int result = resultBody.getRelationResult();
                    // Relation 2 leads to toFriendProfile, relation 1 opens the add-detail screen
                    // with the id, and any other value shows the server's message.
                    if (2==result){//打开用户资料页
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(friendId);
                        // Falls back to the raw id as the chat name when no display name is found.
                        String name = DQTUIKITUtil.getName(friendId);
                        if (TextUtils.isEmpty(name)){
                            chatInfo.setChatName(friendId);
                        }else {
                            chatInfo.setChatName(name);
                        }
                        // toFriendProfile asks the IM kit again, so a server relation of 2 can
                        // still end on the add-detail screen if the kit reports no friendship.
                        toFriendProfile(chatInfo.getId(),MyApplication.getApplication(),chatInfo);
                    }else if (1==result){
                        IntentUtil.showIntent(getActivity(), AddMoreDetailActivity.class, "userId", friendId);
                    }else {
                        DQUtilOTwo.toastStr(trtCisFriend.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                DQUtilOTwo.toastStr("查询出错");
            }
        });


    }

    /**
     * Asks DQTUIKITUtil.isFriend and branches in its callback. A friend opens
     * FriendProfileActivity with the ChatInfo under "content"; otherwise AddMoreDetailActivity
     * opens with the id under "userId". Both intents add FLAG_ACTIVITY_NEW_TASK because the caller
     * passes the application context.
     */
    private void toFriendProfile(final String userID,final Context context,final ChatInfo chatInfo) {
        DQTUIKITUtil.isFriend(userID, new DQTUIKITUtil.IsFriend() {
            @Override
            public void isFriend(boolean isFriend) {
                if (isFriend){
                    Intent userInfoActivityIntent = new Intent(context, FriendProfileActivity.class);
                    userInfoActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    userInfoActivityIntent.putExtra("content",chatInfo);
                    context.startActivity(userInfoActivityIntent);
                }else {
                    Intent userInfoActivityIntent = new Intent(context, AddMoreDetailActivity.class);
                    userInfoActivityIntent.putExtra("userId",userID);
                    userInfoActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(userInfoActivityIntent);
                }
            }
        });

    }

}
