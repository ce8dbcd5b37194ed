/*
 * Base wrapper that binds one SDK message into a chat row's ViewHolder; subclasses supply the
 * summary, save and the type-specific showMessage. getBubbleView sets up the shared parts of the
 * row (time header, description, left or right panel and group sender name) and returns the bubble
 * that the subclass should fill. showStatus, checkRevoke and clearView adjust the same holder.
 * Whether a time header appears is fixed earlier by setHasTime against the preceding message, so
 * that call has to come before the row is bound.
 */
package com.selvalin.TXIM.TXIMONLY.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.selvalin.TXIM.TXIMONLY.adapters.ChatAdapter;
import com.selvalin.TXIM.TXIMONLY.chatgroup.GroupChatAdapter;
import com.selvalin.TXIM.TXIMONLY.utils.TimeUtil;

/**
 * 会话界面基类，加载显示一条消息的基本信息，不同类型的消息可继承该类并修改展示界面
 */
public abstract class Message {

    protected final String TAG = "Message";
    /**
     * Most methods here dereference this field, so it must be set before any of them is called.
     */
    TIMMessage message;//消息实体
    private boolean hasTime;//是否显示时间
    private String desc;

    /**
     * 获取消息实体
     *
     * @returns TIMMessage
     */
    public TIMMessage getMessage(){
        return message;
    }

    /** 获取消息气泡界面
     * @param viewHolder
     * @return
     */
    public  RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder){
        // systemMessage is the time header here and the revoke notice in checkRevoke, so whichever
        // of them runs rewrites its text and visibility.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        showDesc(viewHolder);
        RelativeLayout bubble = null;

        // Own messages use the right panel and others the left one. The other panel is hidden so
        // that a reused holder never keeps both panels visible.
        if (message.isSelf()){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            bubble = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            bubble = viewHolder.leftMessage;
            /* 如果是群聊会话，显示群成员的用户昵称 */
            if (message.getConversation().getType() == TIMConversationType.Group){
                viewHolder.sender.setVisibility(View.VISIBLE);
                //1，先尝试使用群成员资料填充信息
                if (message.getSenderGroupMemberProfile() != null){
                    String nameCard = message.getSenderGroupMemberProfile().getNameCard();
                    viewHolder.sender.setText(nameCard);
                }
                //2，获取用户信息并填充，成功获取用户资料后会直接填充，失败则使用UserID代替
                message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int i, String s) {
                        String userId = message.getSender();
                        viewHolder.sender.setText(userId);
                    }

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        String nickName = timUserProfile.getNickName();
                        if ("".equals(nickName)){
                            nickName = message.getSender();
                        }
                        viewHolder.sender.setText(nickName);
                    }
                });
            }else{
                viewHolder.sender.setVisibility(View.GONE);
            }
        }

        return bubble;
    }

    /**
     * 显示消息发送状态
     *
     * @param viewHolder
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder){
        switch (message.status()){
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            // Besides showing the error mark, a failed send also hides the left panel.
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public abstract String getSummary();

    /**
     * 保存消息（用于离线）
     */
    public abstract void save();

    /**
     * 显示消息
     *
     * @param viewHolder          气泡界面的ViewHolder
     * @param context       显示消息的上下文
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract void showMessage(GroupChatAdapter.ViewHolder viewHolder, Context context);

    public boolean isSelf(){
        return message.isSelf();
    }

    /**
     * 获取撤回提示设定
     */
    String getRevokeSummary() {
        // Returns null for messages that were not revoked. Because it goes through getSender, a
        // null sender gives an empty name prefix.
        if(message.status() == TIMMessageStatus.HasRevoked) {
            return getSender() + "撤回了一条消息";
        } else {
            return null;
        }

    }

    /**
     * 移除消息
     */
    public void remove() {
        if (message != null) {
        }
    }

    public boolean getHasTime(){
        return hasTime;
    }

    /**
     * 显示时间
     */
    public void setHasTime(TIMMessage lastMessage) {
        // A message with no predecessor, such as the first in a list, always shows its time.
        if (lastMessage == null){
            hasTime = true;
        } else {
            // The time shows only when the gap exceeds 300, that is five minutes in seconds. With
            // the previous message at 1000, a message at 1300 hides the time and one at 1301 shows
            // it.
            hasTime = message.timestamp() - lastMessage.timestamp() > (5 * 60);
        }
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * 清除界面
     * @param viewHolder
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // getBubbleView picks the bubble for this message's side, so clearing empties that side's
        // bubble. Each call also redoes the time, description and panel setup.
        this.getBubbleView(viewHolder).removeAllViews();
        this.getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 显示消息撤回
     *
     * @param viewHolder
     */
    boolean checkRevoke(ChatAdapter.ViewHolder viewHolder){
        boolean isRevoked = false;
        // Both panels are hidden and the summary goes into systemMessage. The true result lets a
        // caller skip drawing the bubble.
        if (message.status() == TIMMessageStatus.HasRevoked){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            viewHolder.systemMessage.setText(getSummary());
            isRevoked = true;
        }
        return isRevoked;
    }

    /**
     * 获取消息发送方
     * @return
     */
    public String getSender(){
        // A null sender becomes "", so callers such as getRevokeSummary get an empty string
        // instead of null.
        return message.getSender() == null ? "" : message.getSender();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private void showDesc(ChatAdapter.ViewHolder holder) {
        // Only the right-side description view is used; a null or empty desc hides it.
        if (desc == null || desc.equals("")) {
            holder.rightDesc.setVisibility(View.GONE);
        } else {
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(desc);
        }
    }


}
