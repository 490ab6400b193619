// Stand-in servers (not the product's): the HTTPS API, upload and media hosts the app names, on
// 127.0.0.1:443 (stubs/hosts maps the names here). Every answer is computed from what earlier
// requests did to Store; the payment gateway is a plain page that always answers "unpaid".
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.Store.Account;

final class ApiServer {
    private static final String AVATARS = "/uploads/avatars/";
    private static final String TAPES = "/uploads/tapes/";
    private static JSONObject catalogue;

    static void start(HttpsServer server, String cataloguePath) throws Exception {
        catalogue = new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(cataloguePath)), StandardCharsets.UTF_8));
        server.createContext("/", ApiServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // While the system property stubs.down is set (by a test), every call gets 503, as
            // from a server in trouble.
            if (System.getProperty("stubs.down") != null) {
                send(exchange, 503, "text/plain", "unavailable");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("/gateway")) {
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>unpaid</h1><p>Платёж не проведён.</p></body></html>");
                    return;
                }
                byte[] file = Store.files.get(path.replaceAll("/+", "/"));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, Part> parts = new HashMap<>();
            if (contentType.startsWith("multipart/form-data")) {
                parts = multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
                for (Map.Entry<String, Part> e : parts.entrySet()) {
                    if (e.getValue().fileName == null) {
                        fields.put(e.getKey(), new String(e.getValue().data, StandardCharsets.UTF_8));
                    }
                }
            } else {
                fields = form(new String(body, StandardCharsets.UTF_8));
            }
            Object answer;
            synchronized (Store.class) {
                if (path.equals("/upload")) {
                    answer = chatUpload(fields, parts.get("file"));
                } else if (path.startsWith("/api/v2.1/")) {
                    answer = api(path.substring("/api/".length()), fields, parts.get("file"));
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found");
            } else if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", "unauthorized");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer, 401 for a call without a valid session, or null for an unknown path. */
    private static Object api(String endpoint, Map<String, String> f, Part file) throws JSONException {
        switch (endpoint) {
            case "v2.1/registration": {
                String name = f.getOrDefault("name", "").trim();
                String phone = Store.digits(f.get("phone"));
                if (name.isEmpty() || phone.isEmpty() || f.getOrDefault("password", "").isEmpty()) {
                    return fail("registration", "Заполните все поля");
                }
                if (Store.byPhone(phone) != null) {
                    return fail("registration", "Пользователь с таким номером уже есть");
                }
                Account a = new Account(Store.nextId(), name, phone, f.get("password"));
                Store.accounts.put(a.id, a);
                return session("registration", a);
            }
            case "v2.1/check/authentication": {
                Account a = Store.byPhone(f.get("phone"));
                if (a == null || !a.password.equals(f.get("password"))) {
                    return fail("login", "Неверный телефон или пароль");
                }
                return session("login", a);
            }
            default:
                break;
        }
        Account me = Store.session(f.get("unique"), f.get("customerID"));
        if (me == null) {
            return 401;
        }
        switch (endpoint) {
            case "v2.1/get/profile": {
                // "avatar" only once one has been uploaded; without it the app shows its logo.
                JSONObject profile = Store.json("response", "getProfile", "name", me.name, "phone", me.phone);
                return me.avatar.isEmpty() ? profile : profile.put("avatar", me.avatar);
            }
            case "v2.1/settings/save":
                if (!f.getOrDefault("name", "").trim().isEmpty()) {
                    me.name = f.get("name").trim();
                }
                return Store.json("response", "saveProfile", "success", true, "message", "Сохранено");
            case "v2.1/avatar/upload": {
                if (file == null) {
                    return Store.json("success", false, "message", "Нет файла");
                }
                String name = me.id + "_" + file.fileName;
                Store.files.put(AVATARS + name, file.data);
                me.avatar = name;
                return Store.json("success", true, "fileName", name);
            }
            case "v2.1/get/balance":
                return Store.json("response", "getBalance", "result", Store.json("balance", String.valueOf(me.balance), "balanceInBlock", String.valueOf(me.blocked)));
            case "v2.1/check/send/money/phone": {
                Account to = Store.byPhone(f.get("phone"));
                if (to == null || to == me) {
                    return Store.json("response", "checkPhoneForSendMoney", "success", "false");
                }
                return Store.json("response", "checkPhoneForSendMoney", "success", "true", "toID", String.valueOf(to.id),
                        "name", to.name, "avatar", to.avatar, "avatarURL", "https://paychat.example" + AVATARS);
            }
            case "v2.1/check/pin":
                if (me.pin == null) {
                    return Store.json("response", "checkPin", "success", false, "hasPin", false, "message", "PIN-код не установлен");
                }
                return me.pin.equals(f.get("pin")) ? Store.json("response", "checkPin", "success", true)
                        : Store.json("response", "checkPin", "success", false, "hasPin", true, "message", "Неверный PIN-код");
            case "v2.1/create/pin": {
                String pin = f.getOrDefault("pin", "");
                if (me.pin != null || !pin.matches("[0-9]{4}")) {
                    return Store.json("response", "createPin", "success", false, "message", "PIN-код не создан");
                }
                me.pin = pin;
                return Store.json("response", "createPin", "success", true);
            }
            case "v2.1/check/send/money":
                return sendMoney(me, f);
            case "v2.1/get/config":
                return Store.json("response", "getConfig", "commissions", catalogue.getJSONObject("commissions"));
            case "v2.1/pay/in":
            case "v2.1/pay/out": {
                String kind = endpoint.endsWith("in") ? "refill" : "withdraw";
                long amount = amount(f.get("amount"));
                JSONObject rule = catalogue.getJSONObject("commissions").getJSONObject(kind);
                if (amount < rule.getLong("min") || amount > rule.getLong("max")) {
                    return Store.json("success", false, "message", "Сумма вне допустимых пределов");
                }
                if (kind.equals("withdraw") && amount > me.balance) {
                    return Store.json("success", false, "message", "Недостаточно средств");
                }
                return Store.json("success", true, "redirectURL", "https://paychat.example/gateway/" + kind + "?amount=" + amount + "&order=" + UUID.randomUUID());
            }
            case "v2.1/get/categories":
                return Store.json("response", "getCategories", "success", true, "result", catalogue.getJSONArray("categories"));
            case "v2.1/get/services": {
                JSONArray all = catalogue.getJSONArray("services");
                JSONArray result = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("category").equals(f.get("categoryID"))) {
                        result.put(all.getJSONObject(i));
                    }
                }
                return Store.json("response", "getServices", "success", true, "result", result);
            }
            case "v2.1/service/pay":
                return pay(me, f);
            case "v2.1/get/exchanges":
                return Store.json("response", "getExchanges", "success", true, "result", catalogue.getJSONArray("exchanges"));
            case "v2.1/get/transactions":
                return history("getTransactions", me.transfers);
            case "v2.1/get/histories":
                return history("getHistories", me.payments);
            case "v2.1/get/balance/history":
                return history("getBalanceHistory", me.balanceHistory);
            case "v2.1/get/tapes":
                return Store.json("response", "getTapes", "success", true, "result", new JSONArray(reversed(Store.posts)));
            case "v2.1/get/tape": {
                JSONObject post = post(f.get("tapeID"));
                return post == null ? Store.json("response", "getTape", "success", false, "message", "Запись не найдена")
                        : Store.json("response", "getTape", "success", true, "result", withLiked(post, me));
            }
            case "v2.1/tape/like": {
                JSONObject post = post(f.get("tapeID"));
                if (post == null) {
                    return Store.json("response", "like", "success", false);
                }
                JSONArray likes = post.getJSONArray("likes");
                boolean liked = false;
                for (int i = 0; i < likes.length(); i++) {
                    if (likes.getInt(i) == me.id) {
                        likes.remove(i);
                        liked = true;
                        break;
                    }
                }
                if (!liked) {
                    likes.put(me.id);
                }
                post.put("likesCount", likes.length());
                return Store.json("response", "like", "success", true, "result", withLiked(post, me));
            }
            case "v2.1/tape/comment/add": {
                JSONObject post = post(f.get("tapeID"));
                String text = f.getOrDefault("comment", "").trim();
                if (post == null || text.isEmpty()) {
                    return Store.json("response", "addComment", "success", false, "message", "Пустой комментарий");
                }
                post.getJSONArray("comments").put(Store.json("name", me.name, "avatar", me.avatar, "comment", text, "date", Store.now()));
                post.put("commentsCount", post.getJSONArray("comments").length());
                return Store.json("response", "addComment", "success", true, "result", withLiked(post, me));
            }
            case "v2.1/tape/add": {
                String title = f.getOrDefault("title", "").trim();
                if (file == null || title.isEmpty()) {
                    return Store.json("success", false, "message", "Заполните все поля");
                }
                String name = UUID.randomUUID() + "_" + file.fileName;
                Store.files.put(TAPES + name, file.data);
                boolean video = !name.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$");
                JSONObject post = Store.json("id", String.valueOf(Store.nextId()), "name", me.name, "avatar", me.avatar,
                        "title", title, "description", f.getOrDefault("description", ""), "date", Store.now(),
                        "img", video ? "" : name, "video", video ? name : "", "likes", new JSONArray(),
                        "likesCount", 0, "comments", new JSONArray(), "commentsCount", 0);
                Store.posts.add(post);
                return Store.json("success", true, "message", "Запись добавлена", "id", post.getString("id"));
            }
            default:
                return null;
        }
    }

    private static JSONObject session(String response, Account a) {
        return Store.json("response", response, "success", true, "id", String.valueOf(a.id), "unique", a.token,
                "phone", a.phone, "name", a.name);
    }

    private static JSONObject fail(String response, String message) {
        return Store.json("response", response, "success", false, "message", message);
    }

    private static long amount(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject sendMoney(Account me, Map<String, String> f) {
        long amount = amount(f.get("summ"));
        Account to = Store.accounts.get((int) amount(f.get("toID")));
        if (me.pin == null || !me.pin.equals(f.get("pin"))) {
            return Store.json("response", "sendMoney", "success", "false", "message", "Неверный PIN-код");
        }
        if (to == null || to == me) {
            return Store.json("response", "sendMoney", "success", "false", "message", "Получатель не найден");
        }
        if (amount <= 0) {
            return Store.json("response", "sendMoney", "success", "false", "message", "Неверная сумма");
        }
        if (amount > me.balance) {
            return Store.json("response", "sendMoney", "success", "false", "message", "Недостаточно средств");
        }
        me.balance -= amount;
        to.balance += amount;
        String date = Store.now();
        me.transfers.add(Store.json("data", date, "amount", String.valueOf(amount), "name", to.name, "account", to.phone,
                "avatar", to.avatar, "type", "out", "status", "4"));
        to.transfers.add(Store.json("data", date, "amount", String.valueOf(amount), "name", me.name, "account", me.phone,
                "avatar", me.avatar, "type", "in", "status", "4"));
        me.balanceHistory.add(Store.json("data", date, "amount", String.valueOf(amount), "type", "out",
                "description", "Перевод: " + to.name, "img", "", "status", "4"));
        to.balanceHistory.add(Store.json("data", date, "amount", String.valueOf(amount), "type", "in",
                "description", "Перевод: " + me.name, "img", "", "status", "4"));
        String token = UUID.randomUUID().toString();
        Store.transferTokens.put(token, new Store.Transfer(me, to, amount));
        return Store.json("response", "sendMoney", "success", "true", "message", "Перевод выполнен", "name", to.name,
                "transfer_money_chat_token", token);
    }

    private static JSONObject pay(Account me, Map<String, String> f) throws JSONException {
        long amount = amount(f.get("amount"));
        String account = f.getOrDefault("account", "").trim();
        JSONObject service = null;
        JSONArray all = catalogue.getJSONArray("services");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(f.get("serviceID"))) {
                service = all.getJSONObject(i);
            }
        }
        if (service == null || account.isEmpty() || amount <= 0) {
            return Store.json("response", "pay", "success", "false", "message", "Проверьте данные платежа");
        }
        if (amount > me.balance) {
            return Store.json("response", "pay", "success", "false", "message", "Недостаточно средств");
        }
        me.balance -= amount;
        String date = Store.now();
        me.payments.add(Store.json("data", date, "amount", String.valueOf(amount), "title", service.getString("title"),
                "account", account, "img", service.getString("img"), "status", "4"));
        me.balanceHistory.add(Store.json("data", date, "amount", String.valueOf(amount), "type", "out",
                "description", service.getString("title") + ": " + account, "img", service.getString("img"), "status", "4"));
        return Store.json("response", "pay", "success", "true", "message", "Оплата выполнена");
    }

    private static JSONObject history(String response, List<JSONObject> rows) {
        return Store.json("response", response, "success", true, "result", new JSONArray(reversed(rows)));
    }

    private static <T> List<T> reversed(List<T> rows) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private static JSONObject post(String id) throws JSONException {
        for (JSONObject post : Store.posts) {
            if (post.getString("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static JSONObject withLiked(JSONObject post, Account me) throws JSONException {
        JSONObject copy = new JSONObject(post.toString());
        boolean liked = false;
        JSONArray likes = post.getJSONArray("likes");
        for (int i = 0; i < likes.length(); i++) {
            liked |= likes.getInt(i) == me.id;
        }
        return copy.put("liked", liked);
    }

    /** The chat's upload host: stores the file under the media path of its message type. */
    private static JSONObject chatUpload(Map<String, String> f, Part file) {
        if (Store.session(f.get("userToken"), f.get("user_id")) == null || file == null) {
            return Store.json("status", false);
        }
        String dir;
        switch (f.getOrDefault("type", "")) {
            case "1": dir = "images"; break;
            case "2": dir = "documents"; break;
            case "3": dir = "voice"; break;
            case "4": dir = "video"; break;
            default: return Store.json("status", false);
        }
        String name = UUID.randomUUID() + "_" + file.fileName;
        Store.files.put("/media/" + dir + "/" + name, file.data);
        String resized = name;
        if (dir.equals("images")) {
            resized = "r_" + name;
            Store.files.put("/media/images/" + resized, file.data);
        }
        return Store.json("status", true, "file_name", name, "resize_file_name", resized);
    }

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(headers, "filename"), data));
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private ApiServer() {
    }
}
