/*
 * Holds shared string constants: log tags, key names for user, organise, activity, area and call
 * values, and a few fixed codes and separators. Interface fields are implicitly public static
 * final, and these are compile-time constants. Their values are copied into every class that uses
 * them, so changing one means recompiling those classes too.
 */
package com.selvalin.interfaces;

public interface StringName {
    String TAG_RetrofitResponseBean= "RetrofitResponseBean";
    String TAG_AdapterBean="AdapterBean";
    String TAG_TRY_CATCH_EXCEPTION="TRY_CATCH_EXCEPTION";
    String TAG_NO_LOGIN="no";
    String HOST_ORGTYPEID="orgTypeId";
    String HOST_ORGANISEID="organiseId";
    String ORGANISETYPEID="organiseTypeId";
    String CURRENT_ORGANISEID="current_organiseId";
    String CURRENT_ORGANISENAME="current_organise_name";
    String CURRENT_ORGANISETYPEID="current_organiseTypeId";
    String CURRENT_HOST_ORGANISE_NAME="hostOrganiseName";// 主体名称
    /**
     * LoginIM holds the same value as CURRENT_HOST_ORGANISE_NAME, so wherever either is used as a
     * key, both address the same entry.
     */
    String LoginIM="hostOrganiseName";
    String VIDEOCONTENT ="videoContent";
    String VIDEOUSERID ="videoUserId";
    String ACT_VIDEONAME ="videoName";
    String ACT_VIDEO_DES ="videoIntroduce";
    String ACT_TEAM_DES ="troopsIntroduce";
    String ACT_JOINNAME ="joinName";
    String ACT_ACTIVEID ="activeId";
    String ACT_GROUPID="groupId";
    String ACT_JOINLINKER ="joinLinker";
    String ACT_MOBILE ="mobile";
    String ACT_CREATEUSER ="createUser";
    String ACT_LINKADDRESS ="linkAddress";
    String ACT_LINKERCODE ="linkerCode";
    String ADDRESS_SPLIT="SPLIT";
    /**
     * The two chat types differ only by the string codes "1" and "2". They must be compared as
     * strings with equals, not as numbers.
     */
    String TRTC_CHAT_TYPE_VIDEO="1";
    String TRTC_CHAT_TYPE_VOICE="2";
    String ROOMID="roomID";
    String MEMBERIDS="memberIDs";
    String ISHANGUP="isHangup";
    String HANGUPID="hangupId";
    String ISVIDEO="isVideo";

    String TAG_ACTIVITY ="activity_log";
    String WELFARE_ACT_NAME ="activeName";
    String WELFARE_NEEDMONEY ="needMoney";
    String WELFARE_ENROLLNUM ="enrollNum";

    /**userinfo_sharedpreferences**/
    //Id
    String USER_ID="userId";
    //账号名
    String USER_NAME="userName";
    // 电话号码
    String USER_TELEPHONE_NUM="telNum";
    String USER_LOCATION="location";// 定位城市
    String USER_LOCATION_X="positionX";// X轴
    String USER_LOCATION_Y="positionY";// Y轴
    //用户头像
    String USER_HEAD_PICTURE="headPicture";
    String USER_BIRTHDAY="birthday";// 生日
    String USER_SEX="sex";//性别
    String USER_PAY_PASSWORD="payPassword";// 支付密码
    String USER_SELF_SIGN="selfSignature";// 个性签名
    String COMMUNITY_BIND="communityBind";// 同城是否绑定小区
    //BindCommunity
    String BIND_COMMUNITYID="communityId";

    /**
     * SPLIT_COMMA is a plain comma, separate from the word SPLIT held by ADDRESS_SPLIT. Text
     * joined with one must be split with the same one.
     */
    String SPLIT_COMMA=",";
    String SEARCH_HISTORY = "search_history";
    String SEARCH_HISTORY_JADE = "search_history_jade";

    String IS_PUBLISHACTIVE ="isPublishActive";

    /**
     * HAVE_USED has the same value as WELFARE_NEEDMONEY, so the two cannot serve as separate keys
     * in one store.
     */
    String HAVE_USED="needMoney";

    //个人中心头部
    String CENTER_HEAD_UP="img";
    String CENTER_REGION="region";
    String CENTER_ADDRESS="address";

    //使用Handler传递省市区
    String HANDLER_SELECTED_AREA="handler_selected_area";

    String AREA_ID="area_id";
    String AREA_CITY_NAME="area_city_name";
    String AREA_ID_KSTREET="area_id_k_street";
    String AREA_CITY_NAME_KSTREET="area_city_name_k_street";

}
