package stub.server;

import com.google.gson.JsonObject;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Billing stand-in of the backend stand-in (stub.server.StubServer): mobilepay/payInfo and the WeChat H5 order make an
 * order that stays unpaid (checkOrder answers WAIT_PAY) until a test's own call of Store.setPaid; the balance is
 * what the user's paid top-ups add up to (so 0 unless a test paid one), the points are the user's seed points, and a
 * balance payment is refused.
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
            {
                double balance = 0;
                for (JsonObject o : st.list("order", o -> J.l(o, "accountId") == s.userId() && J.s(o, "goodsType").equals("recharge") && J.b(o, "paid"))) {
                    balance += J.d(o, "price");
                }
                return Res.json(J.ok("balance", balance, "pointBalance", J.l(s.user, "pointBalance")));
            }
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

    private static JsonObject order(Store st, Store.Session s, Req req) {
        String type = req.get("goodsType", "course");
        long goodsId = req.getLong("goodsId", 0);
        JsonObject goods = type.equals("exampaper") ? st.find("papers", goodsId) : st.find("courses", goodsId);
        double price = goods == null ? Double.parseDouble(req.get("fee", "0")) : J.d(goods, "price");
        return st.add("order", J.o("accountId", s.userId(), "goodsType", type.equals("exampaper") ? "paper" : type, "goodsId", goodsId,
                "price", price, "payChannel", req.get("payChannel"), "paid", false));
    }
}
