/* Stand-in for the company's account service (AppPersonCenterAPI's appUser and userMoney
   endpoints): SMS codes, registration, login, passwords, pay password and balances. */
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountModule implements Module {

    @Override
    public void register(Router r, Store s) {
        r.add("/seed_sys_manage/appUser/sendSMS", req -> sendSms(s, req));
        r.add("/seed_sys_manage/appUser/userRegister", req -> userRegister(s, req));
        r.add("/seed_sys_manage/appUser/userLogin", req -> userLogin(s, req));
        r.add("/seed_sys_manage/appUser/forgetPwd", req -> forgetPwd(s, req));
        r.add("/seed_sys_manage/appUser/updateUserPasswordByOriginPwd", req -> updatePassword(s, req));
        r.add("/seed_sys_manage/appUser/updatePayPwd", req -> updatePayPwd(s, req));
        r.add("/seed_sys_manage/userMoney/getBalanceByUserId", req -> getBalance(s, req));
    }

    /** The app compares the typed code with the one in the answer, so the code is returned. */
    private Object sendSms(Store s, Req req) {
        String phone = phone(req);
        if (blank(phone)) {
            throw new Fail("请输入手机号");
        }
        String[] sms = s.newSms(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", sms[0]);
        data.put("key", sms[1]);
        return data;
    }

    private Object userRegister(Store s, Req req) {
        String phone = phone(req);
        if (blank(phone)) {
            throw new Fail("请输入手机号");
        }
        if (s.userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!s.checkSms(phone, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        String password = req.str("password");
        if (blank(password)) {
            throw new Fail("密码不能为空");
        }
        String referrerId = null;
        String referralCode = req.str("referralCode");
        if (!blank(referralCode)) {
            for (User u : s.users.values()) {
                if (referralCode.equals(u.referralCode)) {
                    referrerId = u.userId;
                }
            }
            if (referrerId == null) {
                throw new Fail("推荐码不存在");
            }
        }
        User u = new User();
        u.userId = s.newId();
        u.telNum = phone;
        u.password = password;
        u.userName = phone;
        u.nickname = phone;
        u.headPicture = "head";
        u.referralCode = "R" + u.userId;
        u.referrerId = referrerId;
        s.users.put(u.userId, u);
        s.useSms(phone);
        return null;
    }

    private Object userLogin(Store s, Req req) {
        User u = s.userByPhone(phone(req));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!u.password.equals(req.str("password"))) {
            throw new Fail("密码错误");
        }
        return loginData(s, u);
    }

    private Object forgetPwd(Store s, Req req) {
        String phone = phone(req);
        User u = s.userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!s.checkSms(phone, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        String password = req.str("password");
        if (blank(password)) {
            throw new Fail("密码不能为空");
        }
        u.password = password;
        s.useSms(phone);
        return null;
    }

    private Object updatePassword(Store s, Req req) {
        User u = user(s, req);
        if (!u.password.equals(req.str("orginPwd"))) {
            throw new Fail("原密码错误");
        }
        String newPwd = req.str("newPwd");
        if (blank(newPwd)) {
            throw new Fail("新密码不能为空");
        }
        u.password = newPwd;
        return null;
    }

    /**
     * Setting sends the login password as "password"; changing sends the old pay password as
     * "orginPayPwd". Both send the new one as "payPassword".
     */
    private Object updatePayPwd(Store s, Req req) {
        User u = user(s, req);
        String origin = req.str("orginPayPwd");
        if (!blank(origin)) {
            if (!origin.equals(u.payPassword)) {
                throw new Fail("原支付密码错误");
            }
        } else if (!u.password.equals(req.str("password"))) {
            throw new Fail("登录密码错误");
        }
        String payPassword = req.str("payPassword");
        if (blank(payPassword)) {
            throw new Fail("支付密码不能为空");
        }
        u.payPassword = payPassword;
        return null;
    }

    private Object getBalance(Store s, Req req) {
        User u = user(s, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("myMoney", u.myMoney);
        data.put("myIntegral", u.myIntegral);
        data.put("commonwealIntegral", u.commonwealIntegral);
        data.put("referralCode", u.referralCode);
        return data;
    }

    /** What the app stores after logging in; payPassword only tells whether one is set ("1"/"0"). */
    private static Map<String, Object> loginData(Store s, User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", u.userId);
        data.put("userName", u.userName);
        data.put("nickname", u.nickname);
        data.put("telNum", u.telNum);
        data.put("sex", u.sex);
        data.put("birthday", u.birthday);
        data.put("headPicture", s.img(u.headPicture));
        data.put("selfSignature", u.selfSignature);
        data.put("location", u.location);
        data.put("payPassword", blank(u.payPassword) ? "0" : "1");
        data.put("orgTypeId", u.orgTypeId);
        data.put("organiseId", u.organiseId);
        data.put("communityBind", u.communityBind);
        data.put("communityId", u.communityId);
        data.put("isPublishActive", u.isPublishActive);
        return data;
    }

    private static User user(Store s, Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    private static String phone(Req req) {
        String phone = req.str("telNum");
        return blank(phone) ? req.str("phone") : phone;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
