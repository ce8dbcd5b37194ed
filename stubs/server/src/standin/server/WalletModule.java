/* Stand-in for the company's wallet service (AppPersonCenterAPI's userMoney, changeOrder2, ali and
   wx endpoints): the income and spending records of each balance, recharge numbers, and the
   Alipay/WeChat recharge orders, which stay unpaid here. The other modules move money through
   credit() and pay(). Balance types ("flag"): "3" money, "1" points (myIntegral), "2" public-welfare
   points (commonwealIntegral). */
package standin.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletModule implements Module {

    /** One line of a balance's history. */
    public static class Record {
        public String userId;
        public String flag;
        public boolean income;
        public String summary;
        public String rechargeNum;
        public String rechargeTime;
    }

    /** A recharge number handed out; paid only when the payment provider says so (never here). */
    public static class Recharge {
        public String rechargeNo;
        public String userId;
        public String payMode;
        public BigDecimal amount;
        public boolean paid;
    }

    @Override
    public void register(Router r, Store s) {
        r.add("/seed_sys_manage/userMoney/getRechargeDetailByUserId", req -> page(req, records(s, req.str("userId"), flag(req), true)));
        r.add("/seed_sys_manage/userMoney/getConsumeDetailByUserId", req -> page(req, records(s, req.str("userId"), flag(req), false)));
        r.add("/seed_sys_manage/changeOrder2/getRechargeNo", req -> rechargeNo(s, req));
        r.add("/seed_sys_manage/ali/appPay", req -> aliPay(s, req));
        r.add("/seed_sys_manage/wx/appPay", req -> wxPay(s, req));
        r.add("/seed_sys_manage/dynamics/transfer", req -> transfer(s, req));
    }

    /** Moves money from the sender's wallet to the chat contact's, checking the pay password. */
    private Object transfer(Store s, Req req) {
        User from = s.user(req.str("appUserId"));
        User to = s.user(req.str("targetUserId"));
        if (from == null || to == null) {
            throw new Fail("用户不存在");
        }
        if (from == to) {
            throw new Fail("不能转账给自己");
        }
        BigDecimal amount = amount(req.str("money") == null ? "" : req.str("money"));
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            throw new Fail("转账数额过小");
        }
        pay(s, from.userId, req.str("password"), "3", amount, "转账给" + to.userName);
        credit(s, to.userId, "3", amount, "收到" + from.userName + "的转账");
        return done("转账成功");
    }

    /** Success with a message of its own, for screens that show the answer's message: code 1. */
    public static Object done(String message) {
        throw new Fail(1, message);
    }

    private static String flag(Req req) {
        String flag = req.str("flag");
        return flag == null || flag.isEmpty() ? "3" : flag;
    }

    @SuppressWarnings("unchecked")
    private static List<Record> all(Store s) {
        return (List<Record>) s.area("wallet").computeIfAbsent("records", k -> new ArrayList<Record>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Recharge> recharges(Store s) {
        return (Map<String, Recharge>) s.area("wallet").computeIfAbsent("recharges", k -> new LinkedHashMap<String, Recharge>());
    }

    /** The user's records of one balance and direction, newest first. */
    public static List<Record> records(Store s, String userId, String flag, boolean income) {
        List<Record> out = new ArrayList<>();
        List<Record> all = all(s);
        for (int i = all.size() - 1; i >= 0; i--) {
            Record r = all.get(i);
            if (r.userId.equals(userId) && r.flag.equals(flag) && r.income == income) {
                out.add(r);
            }
        }
        return out;
    }

    /** One page of a list, by the request's page and size. */
    public static <T> List<T> page(Req req, List<T> list) {
        int from = (req.page() - 1) * req.size();
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + req.size())));
    }

    public static BigDecimal balance(User u, String flag) {
        switch (flag) {
            case "1":
                return u.myIntegral;
            case "2":
                return u.commonwealIntegral;
            default:
                return u.myMoney;
        }
    }

    private static void setBalance(User u, String flag, BigDecimal value) {
        switch (flag) {
            case "1":
                u.myIntegral = value;
                break;
            case "2":
                u.commonwealIntegral = value;
                break;
            default:
                u.myMoney = value;
        }
    }

    /** Adds the amount to the user's balance of the type and writes an income record. */
    public static void credit(Store s, String userId, String flag, BigDecimal amount, String summary) {
        User u = s.user(userId);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        setBalance(u, flag, balance(u, flag).add(amount));
        record(s, userId, flag, true, summary, amount);
    }

    /**
     * Takes the amount from the user's balance of the type after checking the pay password and the
     * balance, and writes a spending record.
     */
    public static void pay(Store s, String userId, String payPassword, String flag, BigDecimal amount, String summary) {
        User u = s.user(userId);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (u.payPassword == null || u.payPassword.isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!u.payPassword.equals(payPassword)) {
            throw new Fail("支付密码错误");
        }
        if (amount.signum() < 0) {
            throw new Fail("金额错误");
        }
        if (balance(u, flag).compareTo(amount) < 0) {
            throw new Fail("余额不足");
        }
        setBalance(u, flag, balance(u, flag).subtract(amount));
        record(s, userId, flag, false, summary, amount);
    }

    private static void record(Store s, String userId, String flag, boolean income, String summary, BigDecimal amount) {
        Record r = new Record();
        r.userId = userId;
        r.flag = flag;
        r.income = income;
        r.summary = summary;
        r.rechargeNum = (income ? "+" : "-") + amount.stripTrailingZeros().toPlainString();
        r.rechargeTime = now();
        all(s).add(r);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new Fail("金额错误");
        }
    }

    private Object rechargeNo(Store s, Req req) {
        if (s.user(req.str("userId")) == null) {
            throw new Fail("用户不存在");
        }
        String text = req.str("totalIntegral");
        BigDecimal amount = amount(text == null ? "" : text);
        if (amount.signum() <= 0) {
            throw new Fail("充值金额不能为0");
        }
        Recharge r = new Recharge();
        r.rechargeNo = "CZ" + s.newId();
        r.userId = req.str("userId");
        r.payMode = req.str("payMode");
        r.amount = amount;
        recharges(s).put(r.rechargeNo, r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rechargeNo", r.rechargeNo);
        return data;
    }

    private static Recharge recharge(Store s, Req req) {
        Recharge r = recharges(s).get(req.str("rechargeNo"));
        if (r == null) {
            throw new Fail("充值单不存在");
        }
        return r;
    }

    /** The order string the Alipay client would be handed; no payment ever comes back here. */
    private Object aliPay(Store s, Req req) {
        Recharge r = recharge(s, req);
        return "out_trade_no=" + r.rechargeNo + "&total_amount=" + r.amount.toPlainString() + "&subject=recharge";
    }

    /** The WeChat prepay fields; no payment ever comes back here. */
    private Object wxPay(Store s, Req req) {
        Recharge r = recharge(s, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", "standin");
        data.put("partnerid", "standin");
        data.put("prepayid", "wx" + r.rechargeNo);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", r.rechargeNo);
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", "unsigned");
        return data;
    }
}
