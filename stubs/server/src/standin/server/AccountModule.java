/* Stand-in for the company's account service (AppPersonCenterAPI's appUser and userMoney
   endpoints, and the thirdLogin and sign-in endpoints of AppEducationServerAPI): SMS codes,
   registration, login, WeChat quick login with phone binding, passwords, phone number, profile,
   pay password, balances and the daily check-in. */
package standin.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountModule implements Module {

    /** The users this area adds to users.json: account.json's "users" (e.g. a community manager). */
    private static class Seed {
        List<User> users;
    }

    @Override
    public void register(Router r, Store s) {
        for (User u : Store.<Seed>seed("account.json", Seed.class).users) {
            s.users.put(u.userId, u);
        }
        r.add("/seed_sys_manage/appUser/sendSMS", req -> sendSms(s, req));
        r.add("/seed_sys_manage/appUser/userRegister", req -> userRegister(s, req));
        r.add("/seed_sys_manage/appUser/userLogin", req -> userLogin(s, req));
        r.add("/seed_sys_manage/appUser/forgetPwd", req -> forgetPwd(s, req));
        r.add("/seed_sys_manage/appUser/updateUserPasswordByOriginPwd", req -> updatePassword(s, req));
        r.add("/seed_sys_manage/appUser/updatePayPwd", req -> updatePayPwd(s, req));
        r.add("/seed_sys_manage/userMoney/getBalanceByUserId", req -> getBalance(s, req));
        r.add("/seed_sys_manage/appUser/validateOriginPhone", req -> validateOriginPhone(s, req));
        r.add("/seed_sys_manage/appUser/updateUserPhoneById", req -> updateUserPhone(s, req));
        r.add("/seed_sys_manage/appUser/updateUserImgById", req -> updateUserMessage(s, req));
        r.add("/seed_sys_manage/thirdLogin/bindState", req -> bindState(s, req));
        r.add("/seed_sys_manage/thirdLogin/appLogin", req -> bindLogin(s, req));
        r.add("/seed_sys_manage/appUser/getSignList", req -> signList(s, req));
        r.add("/seed_sys_manage/appUser/addSign", req -> addSign(s, req));
    }

    /** Only the key is returned: the code reaches the phone alone, and the server checks it. */
    private Object sendSms(Store s, Req req) {
        String phone = phone(req);
        if (blank(phone)) {
            throw new Fail("请输入手机号");
        }
        String[] sms = s.newSms(phone);
        Map<String, Object> data = new LinkedHashMap<>();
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
        IMModule.toIm(s, u);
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

    /** Checks the code sent to the user's present phone before it may be changed. */
    private Object validateOriginPhone(Store s, Req req) {
        String phone = phone(req);
        if (s.userByPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        if (!s.checkSms(phone, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        s.useSms(phone);
        return null;
    }

    private Object updateUserPhone(Store s, Req req) {
        User u = user(s, req);
        String phone = req.str("phone");
        if (blank(phone) || phone.trim().length() != 11) {
            throw new Fail("手机号输入不正确");
        }
        User other = s.userByPhone(phone);
        if (other != null && other != u) {
            throw new Fail("该手机号已注册");
        }
        if (!s.checkSms(phone, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        s.useSms(phone);
        u.telNum = phone;
        return null;
    }

    /**
     * The profile: a picture as the multipart part "img" (the server keeps a new picture name for
     * it), or the fields sex, birthday, location, userName and selfSignature as query parameters.
     */
    private Object updateUserMessage(Store s, Req req) {
        User u = user(s, req);
        Req.Part img = req.part("img");
        if (img != null && img.fileName != null) {
            if (img.bytes.length == 0) {
                throw new Fail("图片为空");
            }
            u.headPicture = "head-" + u.userId + "-" + s.newId();
            IMModule.toIm(s, u);
        }
        String sex = req.str("sex");
        if (sex != null) {
            if (!sex.equals("0") && !sex.equals("1")) {
                throw new Fail("性别有误");
            }
            u.sex = sex;
        }
        String birthday = req.str("birthday");
        if (birthday != null) {
            try {
                LocalDate day = LocalDate.parse(birthday);
                if (day.isAfter(LocalDate.now())) {
                    throw new Fail("生日不能晚于今天");
                }
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail("生日格式有误");
            }
            u.birthday = birthday;
        }
        if (req.str("location") != null) {
            u.location = req.str("location");
        }
        String userName = req.str("userName");
        if (userName != null) {
            if (blank(userName)) {
                throw new Fail("姓名不能为空");
            }
            u.userName = userName.trim();
        }
        if (req.str("selfSignature") != null) {
            u.selfSignature = req.str("selfSignature").trim();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("headPicture", s.img(u.headPicture));
        return data;
    }

    /** One WeChat (or other) account as the server knows it: its id here and the user it is bound to. */
    private static class ThirdAccount {
        String otherUserId;
        String staffNo;
        String otherUserType;
        String userId;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ThirdAccount> thirdAccounts(Store s) {
        return (Map<String, ThirdAccount>) (Map<String, ?>) s.area("thirdLogin");
    }

    /** state 0: not bound yet (the app binds a phone with otherUserId); 1: bound, logged in. */
    private Object bindState(Store s, Req req) {
        String staffNo = req.str("staffNo");
        if (blank(staffNo)) {
            throw new Fail("快捷登录失败");
        }
        String type = req.str("otherUserType");
        ThirdAccount account = null;
        for (ThirdAccount a : thirdAccounts(s).values()) {
            if (a.staffNo.equals(staffNo) && String.valueOf(a.otherUserType).equals(String.valueOf(type))) {
                account = a;
            }
        }
        if (account == null) {
            account = new ThirdAccount();
            account.otherUserId = s.newId();
            account.staffNo = staffNo;
            account.otherUserType = type;
            thirdAccounts(s).put(account.otherUserId, account);
        }
        Map<String, Object> data;
        if (account.userId == null) {
            data = new LinkedHashMap<>();
            data.put("state", 0);
        } else {
            data = loginData(s, s.user(account.userId));
            data.put("state", 1);
        }
        data.put("otherUserId", account.otherUserId);
        return data;
    }

    /** Binds the third-party account to the phone: an existing user by its password, or a new user. */
    private Object bindLogin(Store s, Req req) {
        ThirdAccount account = thirdAccounts(s).get(req.str("otherUserId"));
        if (account == null) {
            throw new Fail("授权信息已失效,请重新授权");
        }
        String phone = phone(req);
        if (blank(phone)) {
            throw new Fail("请输入手机号");
        }
        if (!s.checkSms(phone, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        String password = req.str("password");
        if (blank(password)) {
            throw new Fail("密码不能为空");
        }
        if (!password.equals(req.str("confirmPassword"))) {
            throw new Fail("两次输入的密码不一致");
        }
        User u = s.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.userId = s.newId();
            u.telNum = phone;
            u.password = password;
            u.userName = blank(req.str("userName")) ? phone : req.str("userName");
            u.nickname = u.userName;
            u.headPicture = "head";
            u.referralCode = "R" + u.userId;
            s.users.put(u.userId, u);
            IMModule.toIm(s, u);
        } else if (!u.password.equals(password)) {
            throw new Fail("密码错误");
        }
        s.useSms(phone);
        account.userId = u.userId;
        Map<String, Object> data = loginData(s, u);
        data.put("state", 1);
        data.put("otherUserId", account.otherUserId);
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<LocalDate> signDays(Store s, String userId) {
        return (List<LocalDate>) s.area("sign").computeIfAbsent(userId, k -> new ArrayList<LocalDate>());
    }

    /** The days signed in a row up to today (or up to yesterday when today is not signed yet). */
    private static int streak(List<LocalDate> days) {
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Days of the present seven-day round that are done: a round restarts after seven. */
    private static int doneInRound(List<LocalDate> days) {
        int n = streak(days);
        if (n == 0) {
            return 0;
        }
        int inRound = n % 7;
        if (inRound == 0) {
            return days.contains(LocalDate.now()) ? 7 : 0;
        }
        return inRound;
    }

    private Object signList(Store s, Req req) {
        User u = user(s, req);
        int done = doneInRound(signDays(s, u.userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", i + 1);
            day.put("status", i < done ? 1 : 0);
            list.add(day);
        }
        return list;
    }

    /** One sign-in a day; the n-th day of a round earns n points. */
    private Object addSign(Store s, Req req) {
        User u = user(s, req);
        List<LocalDate> days = signDays(s, u.userId);
        if (days.contains(LocalDate.now())) {
            throw new Fail("今日已签到");
        }
        days.add(LocalDate.now());
        int integral = doneInRound(days);
        u.myIntegral = u.myIntegral.add(BigDecimal.valueOf(integral));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", integral);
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
