// Stand-in servers (not the product's): the chat WebSocket server behind
// wss://chat*.example:9502/ (a TLS relay on 9502 hands the bytes to this plain server). It answers
// every command of the app's SocketCommands from the chats and messages it holds in Store, and
// sends each change to the members of the chat it concerns.
package stubs;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Store.Account;
import stubs.Store.Chat;
import stubs.Store.Message;

final class ChatServer extends WebSocketServer {
    static final int PAGE = 20;
    private static final int OWNER = 100, ADMIN = 50, MEMBER = 2, BANNED = -1;
    private final Map<WebSocket, Integer> users = new ConcurrentHashMap<>();

    ChatServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JSONObject command = new JSONObject(text);
            String cmd = command.getString("cmd");
            JSONObject d = command.getJSONObject("data");
            synchronized (Store.class) {
                Account me = Store.session(d.optString("userToken"), d.optString("user_id"));
                if (me == null) {
                    conn.send(Store.json("cmd", cmd, "data", Store.json("status", "false", "message", "unauthorized")).toString());
                    return;
                }
                handle(conn, me, cmd, d);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handle(WebSocket conn, Account me, String cmd, JSONObject d) throws JSONException {
        Chat chat = Store.chats.get(d.optInt("chat_id", -1));
        boolean member = chat != null && chat.roles.getOrDefault(me.id, BANNED) > BANNED;
        switch (cmd) {
            case "init":
                users.put(conn, me.id);
                reply(conn, cmd, Store.json("status", "true"));
                return;
            case "user:check": {
                Account a = Store.byPhone(d.optString("phone"));
                reply(conn, cmd, Store.json("phone", d.optString("phone"), "status", a == null || a == me ? "-1" : "0",
                        "user_id", a == null ? "" : String.valueOf(a.id), "name", a == null ? "" : a.name));
                return;
            }
            case "chats:get":
                reply(conn, cmd, chatList(me, d.optInt("page", 1)));
                return;
            case "user:check:online": {
                JSONArray result = new JSONArray();
                for (String id : d.optString("users_ids").split(",")) {
                    Account a = account(id);
                    if (a != null) {
                        result.put(Store.json("user_id", String.valueOf(a.id), "online", online(a.id) ? "online" : "не в сети"));
                    }
                }
                reply(conn, cmd, result);
                return;
            }
            case "chat:create":
                createChat(conn, me, d);
                return;
            default:
                break;
        }
        if (!member) {
            reply(conn, cmd, Store.json("status", "false", "message", "Нет доступа к чату"));
            return;
        }
        int myRole = chat.roles.get(me.id);
        switch (cmd) {
            case "chat:get": {
                List<Message> visible = new ArrayList<>();
                for (Message m : chat.messages) {
                    if (!m.hiddenFor.contains(me.id)) {
                        visible.add(m);
                    }
                }
                Collections.reverse(visible);
                JSONArray page = new JSONArray();
                int from = (Math.max(d.optInt("page", 1), 1) - 1) * PAGE;
                for (int i = from; i < Math.min(from + PAGE, visible.size()); i++) {
                    page.put(message(visible.get(i), me));
                }
                reply(conn, cmd, page);
                return;
            }
            case "message:create":
                createMessage(me, chat, d);
                return;
            case "message:write": {
                Message m = find(chat, d.optString("message_id"));
                if (m != null && m.userId != me.id) {
                    for (Message earlier : chat.messages) {
                        if (earlier.id <= m.id && earlier.userId != me.id) {
                            earlier.readBy.add(me.id);
                        }
                    }
                    sendTo(m.userId, cmd, Store.json("owner_id", String.valueOf(m.userId), "message_id", String.valueOf(m.id),
                            "chat_id", String.valueOf(chat.id)));
                }
                return;
            }
            case "user:writing":
                for (int id : chat.roles.keySet()) {
                    if (id != me.id) {
                        sendTo(id, cmd, new JSONArray().put(Store.json("chat_id", String.valueOf(chat.id), "user_id", String.valueOf(me.id))));
                    }
                }
                return;
            case "message:edit": {
                Message m = find(chat, d.optString("message_id"));
                if (m != null && m.userId == me.id) {
                    m.text = d.optString("text");
                    broadcast(chat, cmd, Store.json("status", "true", "chat_id", String.valueOf(chat.id),
                            "message_id", String.valueOf(m.id), "text", m.text));
                } else {
                    reply(conn, cmd, Store.json("status", "false", "message_id", ""));
                }
                return;
            }
            case "message:deleted:all": {
                Message m = find(chat, d.optString("message_id"));
                if (m != null && (m.userId == me.id || myRole >= ADMIN)) {
                    chat.messages.remove(m);
                    broadcast(chat, cmd, Store.json("status", "true", "chat_id", String.valueOf(chat.id), "message_id", String.valueOf(m.id)));
                }
                return;
            }
            case "message:forward": {
                int created = 0;
                for (String id : d.optString("forward_messages_id").split(",")) {
                    Message original = anyMessage(me, id.trim());
                    if (original != null) {
                        Message copy = new Message(Store.nextId(), chat.id, me.id, original.type == 10 ? 0 : original.type,
                                original.text, original.attachments);
                        chat.messages.add(copy);
                        announce(chat, copy);
                        created++;
                    }
                }
                reply(conn, cmd, Store.json("status", created > 0 ? "true" : "false", "chat_id", String.valueOf(chat.id)));
                return;
            }
            case "chat:members": {
                JSONArray result = new JSONArray();
                for (Map.Entry<Integer, Integer> e : chat.roles.entrySet()) {
                    Account a = Store.accounts.get(e.getKey());
                    result.put(Store.json("user_id", String.valueOf(a.id), "avatar", a.avatar, "user_name", a.name,
                            "online", online(a.id) ? "online" : "offline", "role", String.valueOf(e.getValue()), "phone", a.phone));
                }
                reply(conn, cmd, result);
                return;
            }
            case "chat:members:add": {
                if (chat.type != 1 || myRole < ADMIN) {
                    reply(conn, cmd, Store.json("status", "false", "message", "Недостаточно прав"));
                    return;
                }
                List<String> added = new ArrayList<>();
                for (String id : d.optString("members_id").split(",")) {
                    Account a = account(id);
                    if (a != null && !chat.roles.containsKey(a.id)) {
                        chat.roles.put(a.id, MEMBER);
                        added.add(a.name);
                    }
                }
                if (!added.isEmpty()) {
                    system(chat, me.name + " добавил(а): " + String.join(", ", added));
                }
                reply(conn, cmd, Store.json("status", added.isEmpty() ? "false" : "true", "chat_id", String.valueOf(chat.id)));
                return;
            }
            case "chat:members:delete": {
                int target = d.optInt("member_id", -1);
                // An admin removes those below; anyone but the owner may remove themselves.
                boolean self = target == me.id && myRole < OWNER;
                if (chat.type == 1 && chat.roles.containsKey(target) && (self || myRole >= ADMIN && chat.roles.get(target) < myRole)) {
                    chat.roles.remove(target);
                    system(chat, Store.accounts.get(target).name + " удалён(а) из группы");
                    reply(conn, cmd, Store.json("status", "true"));
                } else {
                    reply(conn, cmd, Store.json("status", "false", "message", "Недостаточно прав"));
                }
                return;
            }
            case "chat:member:leave":
                chat.roles.remove(me.id);
                if (myRole == OWNER && !chat.roles.isEmpty()) {
                    chat.roles.put(chat.roles.keySet().iterator().next(), OWNER);
                }
                system(chat, me.name + " покинул(а) группу");
                reply(conn, cmd, Store.json("status", "true"));
                return;
            case "chat:members:privileges": {
                int role = d.optInt("role", MEMBER);
                Account target = account(d.optString("members"));
                boolean allowed = chat.type == 1 && myRole >= ADMIN && target != null && chat.roles.containsKey(target.id)
                        && chat.roles.get(target.id) < myRole && role < myRole
                        && (role == ADMIN || role == MEMBER || role == BANNED);
                if (allowed) {
                    chat.roles.put(target.id, role);
                }
                reply(conn, cmd, Store.json("status", allowed ? "true" : "false",
                        "message", allowed ? "Права изменены" : "Недостаточно прав"));
                return;
            }
            case "chat:change:name": {
                boolean allowed = chat.type == 1 && myRole == OWNER && !d.optString("chat_name").trim().isEmpty();
                if (allowed) {
                    chat.name = d.optString("chat_name").trim();
                }
                reply(conn, cmd, Store.json("status", allowed ? "true" : "false"));
                return;
            }
            case "message:delete:self": {
                Message m = find(chat, d.optString("message_id"));
                if (m != null) {
                    m.hiddenFor.add(me.id);
                }
                reply(conn, cmd, Store.json("status", m != null ? "true" : "false"));
                return;
            }
            default:
                reply(conn, cmd, Store.json("status", "false", "message", "unknown command"));
        }
    }

    private JSONArray chatList(Account me, int page) throws JSONException {
        List<Chat> mine = new ArrayList<>();
        for (Chat c : Store.chats.values()) {
            if (c.roles.getOrDefault(me.id, BANNED) > BANNED) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Integer.compare(last(b), last(a)));
        JSONArray result = new JSONArray();
        int from = (Math.max(page, 1) - 1) * PAGE;
        for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
            Chat c = mine.get(i);
            Account other = other(c, me);
            int unread = 0;
            Message lastMessage = null;
            for (Message m : c.messages) {
                if (!m.hiddenFor.contains(me.id)) {
                    lastMessage = m;
                    if (m.userId != me.id && !m.readBy.contains(me.id)) {
                        unread++;
                    }
                }
            }
            JSONObject last = lastMessage == null ? Store.json("type", "7")
                    : Store.json("id", String.valueOf(lastMessage.id), "text", preview(lastMessage), "time",
                    String.valueOf(lastMessage.time), "type", String.valueOf(lastMessage.type));
            JSONObject row = Store.json("id", String.valueOf(c.id), "type", String.valueOf(c.type),
                    "name", c.type == 0 && other != null ? other.name : c.name,
                    "avatar", c.type == 0 && other != null ? other.avatar : "",
                    "unread_messages", String.valueOf(unread), "last_message", last.toString());
            if (c.type == 0 && other != null) {
                row.put("another_user_id", String.valueOf(other.id)).put("another_user_phone", other.phone);
            }
            result.put(row);
        }
        return result;
    }

    private static int last(Chat c) {
        return c.messages.isEmpty() ? c.id : c.messages.get(c.messages.size() - 1).id;
    }

    private static String preview(Message m) {
        return m.text != null ? m.text : "";
    }

    private void createChat(WebSocket conn, Account me, JSONObject d) throws JSONException {
        int type = d.optInt("type", 0);
        List<Account> others = new ArrayList<>();
        for (String id : d.optString("user_ids").split(",")) {
            Account a = account(id);
            if (a != null && a != me && !others.contains(a)) {
                others.add(a);
            }
        }
        if (others.isEmpty() || (type == 0 && others.size() != 1)) {
            reply(conn, "chat:create", Store.json("chat_id", "false"));
            return;
        }
        Chat chat = null;
        if (type == 0) {
            for (Chat c : Store.chats.values()) {
                if (c.type == 0 && c.roles.containsKey(me.id) && c.roles.containsKey(others.get(0).id)) {
                    chat = c;
                }
            }
        }
        if (chat == null) {
            String name = d.optString("chat_name").trim();
            chat = new Chat(Store.nextId(), type, type == 1 && !name.isEmpty() ? name : "");
            chat.roles.put(me.id, type == 1 ? OWNER : MEMBER);
            for (Account a : others) {
                chat.roles.put(a.id, MEMBER);
            }
            Store.chats.put(chat.id, chat);
            if (type == 1) {
                system(chat, me.name + " создал(а) группу «" + chat.name + "»");
            }
        }
        String name = type == 0 ? others.get(0).name : chat.name;
        reply(conn, "chat:create", Store.json("chat_id", String.valueOf(chat.id), "type", String.valueOf(type), "name", name,
                "chat_name", name, "avatar", type == 0 ? others.get(0).avatar : "",
                "another_user_id", type == 0 ? String.valueOf(others.get(0).id) : "",
                "another_user_phone", type == 0 ? others.get(0).phone : ""));
    }

    private void createMessage(Account me, Chat chat, JSONObject d) throws JSONException {
        int type = d.has("message_type") ? Integer.parseInt(d.getString("message_type").trim()) : 0;
        Message m;
        if (type == 11) {
            Store.Transfer transfer = Store.transferTokens.remove(d.optString("payment_chat_token"));
            if (transfer == null || transfer.from != me || !chat.roles.containsKey(transfer.to.id)) {
                sendTo(me.id, "message:create", Store.json("status", "false", "chat_id", String.valueOf(chat.id)));
                return;
            }
            m = new Message(Store.nextId(), chat.id, me.id, 11, String.valueOf(transfer.amount), null);
            m.transfer = transfer;
        } else if (type >= 1 && type <= 4) {
            m = new Message(Store.nextId(), chat.id, me.id, type, null, d.optJSONArray("attachments") == null ? "[]" : d.getJSONArray("attachments").toString());
        } else {
            String text = d.optString("text");
            if (text.trim().isEmpty()) {
                sendTo(me.id, "message:create", Store.json("status", "false", "chat_id", String.valueOf(chat.id)));
                return;
            }
            m = new Message(Store.nextId(), chat.id, me.id, type == 10 ? 10 : 0, text, null);
            if (type == 10) {
                m.replyTo = find(chat, d.optString("message_id"));
            }
        }
        chat.messages.add(m);
        announce(chat, m);
    }

    private void announce(Chat chat, Message m) throws JSONException {
        for (int id : chat.roles.keySet()) {
            if (chat.roles.get(id) > BANNED) {
                JSONObject data = message(m, Store.accounts.get(id));
                data.put("status", "true").put("chat_id", String.valueOf(chat.id)).put("message_id", String.valueOf(m.id));
                sendTo(id, "message:create", data);
            }
        }
    }

    private void system(Chat chat, String text) throws JSONException {
        Message m = new Message(Store.nextId(), chat.id, 0, 7, text, null);
        chat.messages.add(m);
        announce(chat, m);
    }

    /** One message as a viewer sees it; a money message names the viewer's counterpart. */
    private static JSONObject message(Message m, Account viewer) throws JSONException {
        Account author = Store.accounts.get(m.userId);
        boolean read = false;
        for (int id : m.readBy) {
            read |= id != m.userId;
        }
        JSONObject o = Store.json("id", String.valueOf(m.id), "type", String.valueOf(m.type),
                "user_id", String.valueOf(m.userId), "time", String.valueOf(m.time), "write", read ? "1" : "0",
                "user_name", author == null ? "" : author.name, "avatar", author == null ? "" : author.avatar,
                "phone", author == null ? "" : author.phone);
        // A media message has "text": null beside its "attachments".
        o.put("text", m.text == null ? JSONObject.NULL : m.text);
        o.putOpt("attachments", m.attachments);
        if (m.type == 10) {
            Message r = m.replyTo;
            Account ra = r == null ? null : Store.accounts.get(r.userId);
            o.put("reply_data", r == null ? JSONObject.NULL : Store.json("user_name", ra == null ? "" : ra.name,
                    "user_avatar", ra == null ? "" : ra.avatar, "message_id", String.valueOf(r.id), "type", String.valueOf(r.type),
                    "text", r.text, "attachments", r.attachments));
        }
        if (m.transfer != null) {
            Account counterpart = viewer == m.transfer.from ? m.transfer.to : m.transfer.from;
            o.put("another_user_id", String.valueOf(counterpart.id)).put("another_user_name", counterpart.name)
                    .put("another_user_avatar", counterpart.avatar);
        }
        return o;
    }

    private static Message find(Chat chat, String id) {
        for (Message m : chat.messages) {
            if (String.valueOf(m.id).equals(id.trim())) {
                return m;
            }
        }
        return null;
    }

    /** A message in any chat that me belongs to. */
    private static Message anyMessage(Account me, String id) {
        for (Chat c : Store.chats.values()) {
            if (c.roles.getOrDefault(me.id, BANNED) > BANNED) {
                Message m = find(c, id);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Account other(Chat c, Account me) {
        for (int id : c.roles.keySet()) {
            if (id != me.id) {
                return Store.accounts.get(id);
            }
        }
        return null;
    }

    private static Account account(String id) {
        try {
            return Store.accounts.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean online(int userId) {
        return users.containsValue(userId);
    }

    private void sendTo(int userId, String cmd, Object data) {
        String text = Store.json("cmd", cmd, "data", data).toString();
        for (Map.Entry<WebSocket, Integer> e : users.entrySet()) {
            if (e.getValue() == userId) {
                try {
                    e.getKey().send(text);
                } catch (WebsocketNotConnectedException closing) {
                    // that phone has just gone; its onClose removes it
                }
            }
        }
    }

    private void broadcast(Chat chat, String cmd, JSONObject data) {
        Set<Integer> ids = new HashSet<>(chat.roles.keySet());
        for (int id : ids) {
            sendTo(id, cmd, data);
        }
    }

    private static void reply(WebSocket conn, String cmd, Object data) {
        conn.send(Store.json("cmd", cmd, "data", data).toString());
    }
}
