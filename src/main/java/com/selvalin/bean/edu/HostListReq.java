/*
 * Builds the request for an organisation's host list. It holds a nested login-user object with an
 * id, name and picture address, the organisation id as text, and the page number as an int. The
 * login user is stored by reference, so it can be filled before or after setLoginUser, as long as
 * that happens before sending.
 */
package com.selvalin.bean.edu;

/**
 * 请求机构的主播列表: 当前登录用户、机构 id 和页码。
 */
public class HostListReq {

    private LoginUserBean loginUser;
    private String organiseId;
    /**
     * An int, unlike the text page in the chef-video request; it stays 0 until setPage is called.
     */
    private int page;

    public LoginUserBean getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserBean loginUser) {
        this.loginUser = loginUser;
    }

    public String getOrganiseId() {
        return organiseId;
    }

    public void setOrganiseId(String organiseId) {
        this.organiseId = organiseId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 当前登录用户的 id、名字和头像。
     */
    public static class LoginUserBean {

        private String userId;
        private String userName;
        private String imgUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
