/*
 * Contract for a view that receives group pendency items, either as a full list or as the latest
 * item with an unread count.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

public interface GroupManageMessageView {
    /**
     * 有需要显示的群管理未决进行显示
     */
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> items);

    /**
     * 有群管理相信内容进行处理，将结果进行显示
     *
     */
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long unreadCount);

}
