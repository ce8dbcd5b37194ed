/*
 * Holds one call member's identifier, display name and avatar URL, which TRTCVoiceCornerAdapter
 * reads to fill a row; an empty avatar URL makes the row show the default head image.
 */
package com.selvalin.uikit.modules.chat.layout.message;

/**
 * 通话中的一个成员: ID, 名称, 头像
 */
public class VoiceModel {
    private String identify;
    private String name;
    private String headPic;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
