/*
 * Adapts a TIMUserProfile to ProfileSummary for friend lists. The nickname serves as name and
 * remark, and the identifier serves as id and fallback name. The avatar is always the local head64
 * drawable, with no URL. Selection is a flag kept on this object rather than in the profile.
 */
package com.selvalin.TXIM.TXIMONLY.model;

import android.content.Context;
import android.widget.Toast;

import com.tencent.imsdk.TIMUserProfile;
import com.selvalin.R;

/**
 * 该类封装了好友信息。
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    private boolean isSelected;//是否被选中

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        //如果需要显示本地头像，则在此处设置本地头像资源
        return R.drawable.head64;
    }

    @Override
    public String getAvatarUrl() {
        //如果需要加载网络头像，则在此处返回头像URL
        return null;
    }

    @Override
    public String getName() {
        // The nickname is used unless it is empty, in which case the identifier is shown; for
        // example, nickname "" and identifier u1 give u1.
        return !profile.getNickName().equals("") ? profile.getNickName() : !profile.getNickName().equals("")? profile.getNickName() : profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        //如果需要在好友列表上显示描述，则在此处返回描述信息，否则返回null
        return null;
    }

    @Override
    public void onClick(Context context) {
        //TODO 如果需要处理点击事件，可以在此处理
        if(FriendshipInfo.getInstance().isFriend(profile.getIdentifier())){
            //跳转到好友详细页面
        }
        Toast.makeText(context,"//im_yun1", Toast.LENGTH_SHORT).show();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark() {
        return profile.getNickName();
    }

    public String getGroupName() {
        // Every friend reports the same fixed group name.
        return "示例团队";
    }
}
