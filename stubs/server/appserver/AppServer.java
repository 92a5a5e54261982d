// Stands in for the app's server, the API that ApiRetrofit calls (POST <path>, JSON in, {code, msg, data}
// out; the signed-in account by the "token" header). Own state and rules; listens on 127.0.0.1 only.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class AppServer {

    /** An account; the public fields are the User the app reads, the transient ones the server's own. */
    public static class Account {
        public String _id, icode, token, nickname, avatar, expire_time;
        public boolean expire, forever;
        public transient String openid, invitedBy;
        public transient long paidUntil;
    }

    /** An answer with a code other than 0. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One path: the request's token (or null) and JSON body give the reply's data. */
    interface Handler {
        Object handle(String token, JsonObject body);
    }

    public static final int BAD_CODE = 1001, UNKNOWN_TOKEN = 1002;
    public static final int NICK_EMPTY = 2001, NICK_LONG = 2002, NICK_TAKEN = 2003, NICK_REFUSED = 2004;
    public static final int UNAVAILABLE = 3001;
    private static final Pattern NICK_CHARS = Pattern.compile("[\\p{L}\\p{N}_ -]+");

    public final List<Account> accounts = new ArrayList<>();
    /** What `available` answers. */
    public boolean available = true;

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    public final PayRoutes pay = new PayRoutes(this, routes);
    private final Gson gson = new Gson();
    private final HttpServer http;
    private int nextId = 100001;

    public AppServer() throws IOException {
        routes.put("user/wxlogin", this::wxlogin);
        routes.put("user/auth", this::auth);
        routes.put("user/modify", this::modify);
        routes.put("user/delete", this::delete);
        routes.put("available", this::available);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A WeChat code "<openid>.<n>" signs in that WeChat user's account. */
    private Object wxlogin(String token, JsonObject body) {
        String code = string(body, "code");
        int dot = code == null ? -1 : code.lastIndexOf('.');
        if (dot <= 0)
            throw new Fail(BAD_CODE, "invalid code");
        return user(wechatAccount(code.substring(0, dot), string(body, "icode")));
    }

    /** The WeChat user's account; a new one records the invite code it was given. */
    public synchronized Account wechatAccount(String openid, String icode) {
        for (Account a : accounts)
            if (a.openid.equals(openid))
                return a;
        Account a = new Account();
        a.openid = openid;
        a._id = String.valueOf(nextId++);
        a.icode = "AD" + a._id;
        a.token = UUID.randomUUID().toString();
        a.nickname = openid;
        a.invitedBy = icode == null || icode.isEmpty() ? null : icode;
        accounts.add(a);
        return a;
    }

    private Object auth(String token, JsonObject body) {
        return user(account(token));
    }

    private Object modify(String token, JsonObject body) {
        Account a = account(token);
        String nickname = string(body, "nickName");
        if (nickname == null || nickname.isEmpty())
            throw new Fail(NICK_EMPTY, "empty nickname");
        if (nickname.length() > 20)
            throw new Fail(NICK_LONG, "nickname longer than 20");
        if (!NICK_CHARS.matcher(nickname).matches())
            throw new Fail(NICK_REFUSED, "nickname holds refused characters");
        for (Account other : accounts)
            if (other != a && nickname.equals(other.nickname))
                throw new Fail(NICK_TAKEN, "nickname taken");
        a.nickname = nickname;
        return user(a);
    }

    private Object delete(String token, JsonObject body) {
        accounts.remove(account(token));
        return null;
    }

    private Object available(String token, JsonObject body) {
        if (!available)
            throw new Fail(UNAVAILABLE, "service unavailable");
        return null;
    }

    public Account account(String token) {
        for (Account a : accounts)
            if (a.token.equals(token))
                return a;
        throw new Fail(UNKNOWN_TOKEN, "unknown token");
    }

    /** The account as the app sees it: expired unless forever or paid time is left. */
    public Account user(Account a) {
        a.expire = !a.forever && a.paidUntil <= System.currentTimeMillis();
        a.expire_time = a.paidUntil == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.paidUntil));
        return a;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Handler handler = routes.get(exchange.getRequestURI().getPath().substring(1));
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        Map<String, Object> reply = new HashMap<>();
        synchronized (this) {
            try {
                reply.put("data", handler.handle(exchange.getRequestHeaders().getFirst("token"), body));
                reply.put("code", 0);
                reply.put("msg", "ok");
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
