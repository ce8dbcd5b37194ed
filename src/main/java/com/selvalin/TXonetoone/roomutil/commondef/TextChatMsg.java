/*
 * One line of the live-room chat list. Name, time, text and alignment are fixed at construction,
 * while the head picture is set afterwards. The alignment enum has the single value LEFT.
 */
package com.selvalin.TXonetoone.roomutil.commondef;

/**
 * 直播间聊天列表的一条文字消息: 发送人, 时间, 内容, 头像, 对齐方式
 */
public class TextChatMsg {

    public enum Aligment {
        LEFT
    }

    private final String name;
    private final String time;
    private final String msg;
    private final Aligment aligment;
    /**
     * Null until setHeadPic is called. ChatMessageAdapterDQ loads it into the row's head image,
     * and the base adapter ignores it.
     */
    private String headPic;

    public TextChatMsg(String name, String time, String msg, Aligment aligment) {
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public Aligment getAligment() {
        return aligment;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
