/*
 * Builds the contacts screen from a title bar and a ContactListView; the title is centered, the
 * left group is hidden and an add icon sits on the right. initDefault asks the IM friendship
 * manager for the friend list. On success each friend becomes a ContactItemBean with remark,
 * nickname, avatar and a sort letter taken from its display name, and the list is sorted with
 * TRTCPinYInComparator and handed to the list view; on error the list view gets an empty list.
 * setNmuber passes the pending request count to the list's first row.
 */
package com.selvalin.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.promeg.pinyinhelper.Pinyin;
import com.selvalin.R;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.utils.areainfo.TRTCPinYInComparator;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录界面: 标题栏与好友列表 (按名称的拼音首字母排列)
 */
public class ContactLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private ContactListView mContactListView;

    public ContactLayout(Context context) {
        super(context);
        init();
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.contact_layout, this);
        mTitleBar = findViewById(R.id.contact_titlebar);
        mContactListView = findViewById(R.id.contact_listview);
        mTitleBar.setTitle("通讯录", ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getLeftGroup().setVisibility(View.GONE);
        mTitleBar.setRightIcon(R.mipmap.add48);
    }

    /** 读取好友列表 */
    public void initDefault() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                // An error still replaces the data, so the list shows only its two fixed rows.
                mContactListView.setDataSource(new ArrayList<ContactItemBean>());
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                List<ContactItemBean> list = new ArrayList<>();
                for (TIMFriend friend : friends) {
                    ContactItemBean bean = new ContactItemBean(friend.getIdentifier());
                    bean.setRemark(friend.getRemark());
                    TIMUserProfile profile = friend.getTimUserProfile();
                    // A friend with no profile keeps a null nickname and avatar, so its display
                    // name falls back to the remark or the ID.
                    if (profile != null) {
                        bean.setNickname(profile.getNickName());
                        bean.setAvatarurl(profile.getFaceUrl());
                    }
                    // The letter is set after the remark and nickname, because the display name it
                    // is computed from depends on them.
                    bean.setSortLetters(letterOf(bean.getDisplayName()));
                    list.add(bean);
                }
                Collections.sort(list, new TRTCPinYInComparator());
                mContactListView.setDataSource(list);
            }
        });
    }

    /**
     * Maps a name to its index letter: the first character, or the first letter of its pinyin if
     * it is Chinese, upper-cased. Anything outside A to Z, and an empty or null name, gives "#".
     * Example: "alice" gives "A" and "3d" gives "#".
     */
    private static String letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        String first = Pinyin.isChinese(c) ? Pinyin.toPinyin(c).substring(0, 1) : String.valueOf(c);
        first = first.toUpperCase();
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }

    /** 待处理的好友申请数 */
    public void setNmuber(int number) {
        mContactListView.setNewFriendNumber(number);
    }
}
