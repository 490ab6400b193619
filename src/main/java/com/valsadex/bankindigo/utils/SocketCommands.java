/*
 * Builds the JSON text of chat socket commands: each builder wraps a data object as {"cmd": name,
 * "data": {...}} and returns it as a string. A caller makes one instance with the user token, the
 * user id and up to four positional values, then calls the one builder whose reading of value1,
 * value2, value3 and value5 matches how they were passed. Both JSON objects are fields, so a
 * second builder call on the same instance adds its keys to those already there. Numeric fields go
 * through Integer.parseInt, whose NumberFormatException is not caught by the JSONException
 * handlers and reaches the caller.
 */
package com.valsadex.bankindigo.utils;

import com.valsadex.bankindigo.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketCommands {

    /**
     * Read only by messageCreateMedia and set only by the constructor that takes a JSONArray; it
     * is null after every other constructor.
     */
    JSONArray attachments;
    /**
     * Outer envelope holding "cmd" and the nested "data" object.
     */
    private JSONObject jsCmnd = new JSONObject();
    /**
     * Payload nested under "data"; kept across calls, so keys from an earlier builder stay in it.
     */
    private JSONObject jsData = new JSONObject();
    private String userToken;
    /**
     * Kept as text and parsed to an int in each builder, so a non-numeric id fails only when a
     * builder runs.
     */
    private String userID;
    /**
     * The meaning of value1 to value5 depends on the builder: value1 is a phone in checkUser but a
     * page number in getChatsList.
     */
    private String value1;
    private String value2;
    private String value3;
    private String value5;


    /**
     * Values not passed stay null; a builder that parses a null value throws
     * NumberFormatException.
     */
    public SocketCommands(String userToken, String userID) {
        this.userToken = userToken;
        this.userID = userID;
    }

    public SocketCommands(String userToken, String userID, String value1) {
        this.userID = userID;
        this.userToken = userToken;
        this.value1 = value1;
    }

    public SocketCommands(String userToken, String userID, String value1, String value2) {
        this.userID = userID;
        this.userToken = userToken;
        this.value1 = value1;
        this.value2 = value2;
    }

    public SocketCommands(String userToken, String userID, String value1, String value2, String value3) {
        this.userID = userID;
        this.userToken = userToken;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    /**
     * value5 is read by messageCreateReply as message_id and by messageEdit as text.
     */
    public SocketCommands(String userToken, String userID, String value1, String value2, String value3, String value5) {
        this.userID = userID;
        this.userToken = userToken;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value5 = value5;
    }

    /**
     * Gives messageCreateMedia its attachments; value5 stays null here.
     */
    public SocketCommands(String userToken, String userID, String value1, String value2, String value3, JSONArray attachments) {
        this.userID = userID;
        this.userToken = userToken;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.attachments = attachments;
    }

    /**
     * Example: token "t1" and userID "42" give cmd "init" with data holding userToken "t1" and
     * user_id as the number 42.
     */
    public String init() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID));

            jsCmnd.put("cmd", "init")
                    .put("data", jsData);

        } catch (JSONException e) {
            // The stack trace is printed and whatever was put so far is still returned, possibly a
            // command without cmd or data.
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * value1 is sent unparsed as the phone.
     */
    public String checkUser() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("phone", value1);

            jsCmnd.put("cmd", "user:check")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * value1 becomes the int page: "3" gives 3, while "" throws NumberFormatException.
     */
    public String getChatsList() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("page", Integer.parseInt(value1));

            jsCmnd.put("cmd", "chats:get")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * value1 is the page and value2 the chat id, both parsed to ints.
     */
    public String getChat() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("page", Integer.parseInt(value1))
                    .put("chat_id", Integer.parseInt(value2));

            jsCmnd.put("cmd", "chat:get")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * The media, money and reply builders send the same "message:create" cmd and differ only in
     * their data keys.
     */
    public String messageCreate() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("text", value1)
                    .put("chat_id", Integer.parseInt(value2));

            jsCmnd.put("cmd", "message:create")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }


    public String chatCreate() {
        try {
            // user_id comes from the static MyApp.userID, not from the userID given to the
            // constructor; user_ids is value3 as given.
            jsData.put("userToken", userToken)
                    .put("user_id", MyApp.userID)
                    .put("type", Integer.parseInt(value1))
                    .put("chat_name", value2)
                    .put("user_ids", value3);

            jsCmnd.put("cmd", "chat:create")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * Sends cmd "message:write"; message_id and chat_id stay strings, unlike builders that parse
     * chat_id.
     */
    public String messageReaden() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("message_id", value1)
                    .put("chat_id", value2);

            jsCmnd.put("cmd", "message:write")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * chat_id is value1 as a string.
     */
    public String messageWriting() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", value1);

            jsCmnd.put("cmd", "user:writing")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    public String userCheckOnline() {
        try {
            // users_ids is passed through as the string value1.
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("users_ids", value1);

            jsCmnd.put("cmd", "user:check:online")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * chat_id is value1 as a string.
     */
    public String getChatMembers() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", value1);

            jsCmnd.put("cmd", "chat:members")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }


    /**
     * message_type is value3 as a string, and attachments is the array from the JSONArray
     * constructor.
     */
    public String messageCreateMedia() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("text", value1)
                    .put("chat_id", Integer.parseInt(value2))
                    .put("message_type", value3)
                    .put("attachments", attachments);

            jsCmnd.put("cmd", "message:create")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }


    /**
     * Unlike messageCreate, the chat id here is value1; value2 is message_type and value3 the
     * payment_chat_token.
     */
    public String messageCreateMoney() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("message_type", value2)
                    .put("payment_chat_token", value3);

            jsCmnd.put("cmd", "message:create")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * The replied-to message id is value5, so this needs the six-string constructor.
     */
    public String messageCreateReply() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("text", value1)
                    .put("chat_id", Integer.parseInt(value2))
                    .put("message_type", value3)
                    .put("message_id", value5);

            jsCmnd.put("cmd", "message:create")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * chat_id is parsed from value1; message_id is value2 as a string.
     */
    public String deletedAll() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("message_id", value2);

            jsCmnd.put("cmd", "message:deleted:all")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * Sends only message_id, with no chat_id.
     */
    public String deleteSelf() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("message_id", value1);

            jsCmnd.put("cmd", "message:delete:self")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * Here message_type is parsed to an int, whereas the create builders send it as a string;
     * value3 is message_id and value5 the new text.
     */
    public String messageEdit() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("message_type", Integer.parseInt(value2))
                    .put("message_id", value3)
                    .put("text", value5);

            jsCmnd.put("cmd", "message:edit")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * role and members are sent as the strings value2 and value3.
     */
    public String groupPrivileges() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("role", value2)
                    .put("members", value3);

            jsCmnd.put("cmd", "chat:members:privileges")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * Both the chat id and the member id are parsed to ints.
     */
    public String groupMembersDelete() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("member_id", Integer.parseInt(value2));

            jsCmnd.put("cmd", "chat:members:delete")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * Only the chat id is added to the user fields.
     */
    public String groupLeaveSelf() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1));

            jsCmnd.put("cmd", "chat:member:leave")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * members_id is value2 as a string.
     */
    public String addMemberGroup() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("members_id", value2);

            jsCmnd.put("cmd", "chat:members:add")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }


    /**
     * chat_name is value2 unchanged.
     */
    public String changeNameGroup() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("chat_name", value2);

            jsCmnd.put("cmd", "chat:change:name")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

    /**
     * forward_messages_id is value2 as a string.
     */
    public String forwardMessage() {
        try {
            jsData.put("userToken", userToken)
                    .put("user_id", Integer.parseInt(userID))
                    .put("chat_id", Integer.parseInt(value1))
                    .put("forward_messages_id", value2);

            jsCmnd.put("cmd", "message:forward")
                    .put("data", jsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsCmnd.toString();
    }

}
