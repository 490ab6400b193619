// Stand-in servers (not the product's): the state that the API and chat stand-ins share, held in
// memory for the life of the JVM: accounts, sessions, wallets and their histories, chats,
// messages, posts and uploads.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Every new account starts with this balance (KZT), so that money can be moved at all. */
    static final long STARTING_BALANCE = 10000;

    static final class Account {
        final int id;
        String name;
        final String phone;
        final String password;
        final String token = UUID.randomUUID().toString();
        String avatar = "";
        String pin;
        long balance = STARTING_BALANCE;
        long blocked;
        final List<JSONObject> transfers = new ArrayList<>();
        final List<JSONObject> payments = new ArrayList<>();
        final List<JSONObject> balanceHistory = new ArrayList<>();

        Account(int id, String name, String phone, String password) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.password = password;
        }
    }

    static final class Chat {
        final int id;
        final int type;
        String name;
        final Map<Integer, Integer> roles = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();

        Chat(int id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    static final class Message {
        final int id;
        final int chatId;
        final int userId;
        final int type;
        String text;
        final String attachments;
        final long time = System.currentTimeMillis() / 1000;
        final Set<Integer> readBy = new HashSet<>();
        final Set<Integer> hiddenFor = new HashSet<>();
        Message replyTo;
        Transfer transfer;

        Message(int id, int chatId, int userId, int type, String text, String attachments) {
            this.id = id;
            this.chatId = chatId;
            this.userId = userId;
            this.type = type;
            this.text = text;
            this.attachments = attachments;
        }
    }

    static final class Transfer {
        final Account from;
        final Account to;
        final long amount;

        Transfer(Account from, Account to, long amount) {
            this.from = from;
            this.to = to;
            this.amount = amount;
        }
    }

    static final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    static final Map<Integer, Chat> chats = new ConcurrentHashMap<>();
    /** transfer_money_chat_token -> the transfer it stands for. */
    static final Map<String, Transfer> transferTokens = new ConcurrentHashMap<>();
    /** Uploaded files by their path under the media hosts, e.g. "/media/images/x.jpeg". */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final List<JSONObject> posts = new ArrayList<>();
    private static int nextId = 1;

    static synchronized int nextId() {
        return nextId++;
    }

    static Account byPhone(String phone) {
        String wanted = digits(phone);
        for (Account a : accounts.values()) {
            if (digits(a.phone).equals(wanted)) {
                return a;
            }
        }
        return null;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** The account whose session this is, or null. */
    static Account session(String token, String userId) {
        try {
            Account a = accounts.get(Integer.parseInt(userId.trim()));
            return a != null && a.token.equals(token) ? a : null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONArray array(List<?> items) {
        return new JSONArray(items);
    }

    private Store() {
    }
}
