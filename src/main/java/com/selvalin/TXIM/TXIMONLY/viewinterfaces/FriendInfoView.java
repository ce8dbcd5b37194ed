/*
 * Contract for a view that receives a list of user profiles.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

//用户信息
public interface FriendInfoView {
    void showUserInfo(List<TIMUserProfile> timUserProfileList);
}
