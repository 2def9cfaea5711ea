package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Billing stand-in of the backend stand-in (stub.server.StubServer): mobilepay/payInfo and the WeChat H5 order make an
 * order that stays unpaid (checkOrder answers WAIT_PAY) until a test's own call of Store.setPaid; the balance is
 * what the user's paid top-ups add up to (so 0 unless a test paid one) less the live gifts sent, the points are the user's seed points, and a
 * balance payment is refused. useCard.do?action=checkVoucher checks a voucher (seed "vouchers": a school's card of a value,
 * for goods of at least minCostMoney) for a course or class; an order made with a good voucher costs its value less.
 */
final class Pay {

    private Pay() {
    }

    static Res route(Store st, Req req, String p) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        switch (p) {
            case "/mobilepay/balance":
                return Res.json(J.ok("balance", balance(st, s.userId()), "pointBalance", J.l(s.user, "pointBalance")));
            case "/useCard.do":
                return "checkVoucher".equals(req.get("action")) ? Res.json(checkVoucher(st, req)) : null;
            case "/mobilepay/checkOrder": {
                JsonObject o = st.get("order", req.getLong("invoiceId", -1));
                if (o == null || J.l(o, "accountId") != s.userId()) {
                    return Res.json(J.o("success", false, "message", "CLOSE"));
                }
                return Res.json(J.o("success", true, "message", J.b(o, "paid") ? "DONE" : "WAIT_PAY"));
            }
            case "/mobilepay/pay": {
                order(st, s, req);
                return Res.json(J.fail("余额不足"));
            }
            case "/mobilepay/payInfo":
            case "/ajax/wap/payment/createOrder": {
                JsonObject o = order(st, s, req);
                String invoice = String.valueOf(J.l(o, "id"));
                return Res.json(J.ok("invoiceId", invoice, "payInfo", "invoiceId=" + invoice + "&total=" + J.d(o, "price"),
                        "mwebUrl", "https://www.learnhub.example/wap/payWait?invoiceId=" + invoice));
            }
            default:
                return null;
        }
    }

    static JsonObject voucher(Store st, String cardNo) {
        for (JsonElement e : st.seed("vouchers")) {
            if (J.s(e.getAsJsonObject(), "cardNo").equalsIgnoreCase(cardNo.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** useCard.do?action=checkVoucher&cardNo=&id=COURSE: whether the voucher may pay for that course (or class), and its value. */
    static JsonObject checkVoucher(Store st, Req req) {
        JsonObject v = voucher(st, req.get("cardNo"));
        JsonObject course = Courses.courseOrClass(st, req.getLong("id", 0));
        if (v == null || course == null) {
            return J.fail(v == null ? "代金卡不存在" : "课程不存在");
        }
        String refused = refusal(v, course);
        if (refused != null) {
            return J.fail(refused);
        }
        return J.ok("id", J.l(v, "id"), "message", "", "balance", String.valueOf(J.d(v, "balance")), "minCostMoney", J.d(v, "minCostMoney"),
                "organizationId", J.l(v, "orgId"));
    }

    /** What the user's paid top-ups add up to, less the live gifts he has sent. */
    static double balance(Store st, long userId) {
        double balance = 0;
        for (JsonObject o : st.list("order", o -> J.l(o, "accountId") == userId && J.s(o, "goodsType").equals("recharge") && J.b(o, "paid"))) {
            balance += J.d(o, "price");
        }
        for (JsonObject g : st.list("gift", g -> J.l(g, "accountId") == userId)) {
            balance -= J.d(st.find("gifts", J.l(g, "giftId")), "price") * J.l(g, "count");
        }
        return balance;
    }

    /** Why the voucher may not pay for the goods (another school's card, or goods priced below its minimum), or null. */
    static String refusal(JsonObject v, JsonObject goods) {
        if (J.l(v, "orgId") != J.l(goods, "orgId")) {
            return "仅支持本卖家的代金卡";
        }
        return J.d(goods, "price") < J.d(v, "minCostMoney") ? "课程价格未达到代金卡的使用金额" : null;
    }

    private static JsonObject order(Store st, Store.Session s, Req req) {
        String type = req.get("goodsType", "course");
        long goodsId = req.getLong("goodsId", 0);
        JsonObject goods = type.equals("exampaper") ? st.find("papers", goodsId) : type.equals("live_course") ? st.find("liveCourses", goodsId)
                : Courses.courseOrClass(st, goodsId);
        double price = goods == null ? Double.parseDouble(req.get("fee", "0")) : J.d(goods, "price");
        JsonObject voucher = voucher(st, req.get("voucherNo"));
        if (goods != null && voucher != null && refusal(voucher, goods) == null) {
            price = Math.max(0, price - J.d(voucher, "balance"));
        }
        return st.add("order", J.o("accountId", s.userId(), "goodsType", type.equals("exampaper") ? "paper" : type, "goodsId", goodsId,
                "price", price, "payChannel", req.get("payChannel"), "paid", false));
    }
}
