// Stands in for the app server's goods and WeChat Pay paths (goods/list, pay/order, pay/check). Goods come from
// stubs/server/goods.json (expire_time: paid days). An order is paid only by a test's own markPaid call.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PayRoutes {

    public static final int UNKNOWN_GOODS = 4001, UNKNOWN_ORDER = 4002;

    static class Order {
        AppServer.Account account;
        JsonObject goods;
        boolean paid;
    }

    private final AppServer server;
    private final JsonArray goods;
    private final Map<String, Order> orders = new HashMap<>();

    PayRoutes(AppServer server, Map<String, AppServer.Handler> routes) throws IOException {
        this.server = server;
        goods = new Gson().fromJson(Files.readString(Paths.get("stubs/server/goods.json")), JsonArray.class);
        routes.put("goods/list", (token, body) -> goods);
        routes.put("pay/order", this::order);
        routes.put("pay/check", this::check);
    }

    /** The test's own call standing in for WeChat Pay's notice: the order's goods period extends the paid time. */
    public void markPaid(String orderId) {
        synchronized (server) {
            Order order = orders.get(orderId);
            if (order.paid)
                return;
            order.paid = true;
            long days = order.goods.get("expire_time").getAsLong();
            order.account.paidUntil = Math.max(order.account.paidUntil, System.currentTimeMillis()) + days * 86_400_000L;
        }
    }

    private Object order(String token, JsonObject body) {
        AppServer.Account account = server.account(token);
        Order order = new Order();
        order.account = account;
        for (JsonElement g : goods)
            if (g.getAsJsonObject().get("_id").getAsString().equals(id(body)))
                order.goods = g.getAsJsonObject();
        if (order.goods == null)
            throw new AppServer.Fail(UNKNOWN_GOODS, "unknown goods");
        String orderId = "order" + (orders.size() + 1);
        orders.put(orderId, order);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("orderId", orderId);
        pay.put("appId", "wx0adblocker");
        pay.put("partnerId", "1900000001");
        pay.put("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.put("nonceStr", UUID.randomUUID().toString().substring(0, 16));
        pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("packageValue", "Sign=WXPay");
        // The sign is a fixed text, not a signature over the other fields as WeChat Pay requires,
        // so these parameters pass only StandInWXApi, which never checks them.
        pay.put("sign", "stand-in");
        return pay;
    }

    private Object check(String token, JsonObject body) {
        AppServer.Account account = server.account(token);
        Order order = orders.get(id(body));
        if (order == null || order.account != account)
            throw new AppServer.Fail(UNKNOWN_ORDER, "unknown order");
        Map<String, Object> result = new HashMap<>();
        result.put("pay_status", order.paid);
        result.put("user", server.user(account));
        return result;
    }

    private static String id(JsonObject body) {
        return body.has("id") ? body.get("id").getAsString() : null;
    }
}
