/* Stand-in for the company's creator-income service (AppPersonCenterAPI's income endpoints): what
   buyers paid a creator for live classes, videos and courses (seeded from /standin/wallet.json),
   and the creator's applications to withdraw ("1") or extract ("2") money, which stay under review
   here and may not exceed the money still available. */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IncomeModule implements Module {

    /** One payment a creator earned. */
    public static class Income {
        public String userId;
        public String kind;
        public String userName;
        public String payMode;
        public String factPaySum;
        public String payDate;
    }

    /** One withdrawal or extraction application. */
    public static class Apply {
        public String userId;
        public String applayType;
        public int applayNum;
        public long applayTime;
        public String applayStatus;
        public String accountType;
    }

    private static class Seed {
        List<User> users;
        List<Income> income;
    }

    private List<Income> incomes;
    private List<Apply> applies;

    /** The applications kept by the server, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Apply> applies(Store s) {
        return (List<Apply>) s.area("income").computeIfAbsent("applies", k -> new ArrayList<Apply>());
    }

    @Override
    public void register(Router r, Store s) {
        Seed seed = Store.seed("wallet.json", new TypeToken<Seed>() { }.getType());
        for (User u : seed.users) {
            s.users.put(u.userId, u);
        }
        incomes = seed.income;
        applies = applies(s);
        r.add("/seed_sys_manage/income/totalIncome", req -> money("myMoney", total(req.str("userId"), null)));
        r.add("/seed_sys_manage/income/getLiveTotal", req -> money("videoTotalMoney", total(req.str("userId"), "live")));
        r.add("/seed_sys_manage/income/getVideoTotal", req -> money("videoTotalMoney", total(req.str("userId"), "video")));
        r.add("/seed_sys_manage/income/getClassTotal", req -> money("videoTotalMoney", total(req.str("userId"), "class")));
        r.add("/seed_sys_manage/income/liveIncomeList", req -> WalletModule.page(req, list(req.str("userId"), "live")));
        r.add("/seed_sys_manage/income/videoIncomeList", req -> WalletModule.page(req, list(req.str("userId"), "video")));
        r.add("/seed_sys_manage/income/classIncomeList", req -> WalletModule.page(req, list(req.str("userId"), "class")));
        r.add("/seed_sys_manage/income/availableMoney", req -> money("availableMoney", available(req.str("userId")).toPlainString()));
        r.add("/seed_sys_manage/income/applyMoney", this::apply);
        r.add("/seed_sys_manage/income/getList", req -> WalletModule.page(req, applies(req.str("userId"), req.str("applayType"))));
    }

    private static Map<String, Object> money(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private List<Income> list(String userId, String kind) {
        List<Income> out = new ArrayList<>();
        for (int i = incomes.size() - 1; i >= 0; i--) {
            Income in = incomes.get(i);
            if (in.userId.equals(userId) && (kind == null || in.kind.equals(kind))) {
                out.add(in);
            }
        }
        return out;
    }

    private BigDecimal total(String userId, String kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Income in : list(userId, kind)) {
            sum = sum.add(new BigDecimal(in.factPaySum));
        }
        return sum;
    }

    private List<Apply> applies(String userId, String type) {
        List<Apply> out = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.userId.equals(userId) && (type == null || a.applayType.equals(type))) {
                out.add(a);
            }
        }
        return out;
    }

    /** Income not yet asked for by any application. */
    private BigDecimal available(String userId) {
        BigDecimal left = total(userId, null);
        for (Apply a : applies(userId, null)) {
            left = left.subtract(BigDecimal.valueOf(a.applayNum));
        }
        return left;
    }

    private Object apply(Req req) {
        String userId = req.str("userId");
        String type = req.str("applayType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("申请类型错误");
        }
        BigDecimal amount = WalletModule.amount(req.str("applayNum") == null ? "" : req.str("applayNum"));
        if (amount.signum() <= 0) {
            throw new Fail("金额须大于0");
        }
        if (amount.stripTrailingZeros().scale() > 0) {
            throw new Fail("请输入整数金额");
        }
        if (amount.compareTo(available(userId)) > 0) {
            throw new Fail("可用金额不足");
        }
        Apply a = new Apply();
        a.userId = userId;
        a.applayType = type;
        a.applayNum = amount.intValue();
        a.applayTime = System.currentTimeMillis();
        a.applayStatus = "审核中";
        a.accountType = "1".equals(type) ? "银行卡" : "app";
        applies.add(a);
        return null;
    }
}
