/*
 * Holds one friend for the contact list, with a sort letter that stays "#" until setSortLetters is
 * called. getDisplayName picks the first non-empty value of remark and nickname, and otherwise the
 * ID.
 */
package com.selvalin.uikit.modules.contact;

import java.io.Serializable;

/**
 * 通讯录中的一个好友: ID, 备注, 昵称, 头像, 排序用的首字母
 */
public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    /**
     * "#" is also what ContactLayout assigns to names that do not start with a letter from A to Z.
     */
    private String sortLetters = "#";

    public ContactItemBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /** 显示的名称: 备注, 昵称, 或ID */
    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        // Example: remark null and nickname "Ann" give "Ann"; remark and nickname both null give
        // the ID, which may itself be null.
        return id;
    }
}
