/*
 * Declares what a chat screen must implement. It shows single or batched TIMMessage objects and
 * handles a send result, with an error code and description on failure. It also shows drafts and
 * revocations located by TIMMessageLocator, and starts text, image, file, video and voice sends.
 * It extends the empty MvpView.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 消息分发
 */
public interface ChatView extends MvpView {
    void showMessage(TIMMessage message);      //收到新消息，或者进入聊天界面显示群信息

    void showMessage(List<TIMMessage> message);   //展示用户信息，获取聊，天消息,

    void onSendMessageSuccess(TIMMessage message);   //消息发送成功

    void onSendMessageFail(int code, String desc, TIMMessage msg);   //消息发送失败

    void clearAllMessage();

    void showDraft(TIMMessageDraft draft);    //草稿

    void showRevokeMessage(TIMMessageLocator locator);    //消息撤回

    void sendPhoto();

    void sending();

    void sendFile();

    void videoAction();

    void sendVideo(String videoPath);

    void sendText();

    void sendImage();

    void cancelSendVoice();

    void endSendVoice();

    void startSendVoice();

    void showToast(String message);
}
