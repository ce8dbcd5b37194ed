/*
 * Contract for a view that receives a list of detailed group information records.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

//群信息
public interface GroupInfoView {
    void showGroupInfo(List<TIMGroupDetailInfo> groupInfoList);
}
