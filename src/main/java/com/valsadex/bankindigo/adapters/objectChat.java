/*
 * Holds one chat item as plain strings: a chat-list row, a message or a group member, depending on
 * which of the three constructors built it. Every field starts as an empty string and each
 * constructor fills only its own subset, so a field the chosen constructor does not set reads as
 * "" rather than null. Only status and message can change after construction, through their
 * setters; everything else is read through getters.
 */
package com.valsadex.bankindigo.adapters;

/**
 * One chat-list row, one message or one group member, in memory; the in-memory twin of the Room
 * rows ListChatBD and DialogChatBD.
 */
public class objectChat {
    /**
     * Like every field here this defaults to "", so a group-member object reports an empty chat
     * id.
     */
    String idChat = "";
    String typeChat = "";
    String idMessage = "";
    String lastMsg = "";
    String typeMessage = "";
    String name = "";
    String avatar = "";
    String date = "";
    String status = "";
    /**
     * Kept as text, e.g. "3", exactly as the constructor receives it; nothing here turns it into a
     * number.
     */
    String countUnRead = "";
    String anotherID = "";
    String same = "";
    String phone = "";
    String message = "";
    String fromID = "";
    String isOnline = "";
    String replyName = "";
    /**
     * The reply fields are filled only by the message constructor; a chat-list row or a member
     * leaves them "".
     */
    String replyAva = "";
    String replyMsgId = "";
    String replyMsg = "";
    String replyMsgType = "";
    String anotherName = "";
    String anotherAva = "";
    String anotherPhone = "";
    String userID = "";
    String role = "";

    /** A group member. */
    public objectChat(String userID, String avatar, String name, String isOnline, String role, String phone) {
        // Six fields are set; everything else, such as idChat, date and message, stays "".
        this.userID = userID;
        this.avatar = avatar;
        this.name = name;
        this.isOnline = isOnline;
        this.role = role;
        this.phone = phone;
    }

    /** A chat-list row. */
    public objectChat(String idChat, String typeChat, String idMessage, String lastMsg, String typeMessage, String name, String avatar, String date, String status, String countUnRead, String anotherID, String same, String phone) {
        // Thirteen fields are set; message, fromID, isOnline, userID, role, the reply fields and
        // every other-user field except anotherID stay "".
        this.idChat = idChat;
        this.typeChat = typeChat;
        this.idMessage = idMessage;
        this.lastMsg = lastMsg;
        this.typeMessage = typeMessage;
        this.name = name;
        this.avatar = avatar;
        this.date = date;
        this.status = status;
        this.countUnRead = countUnRead;
        this.anotherID = anotherID;
        this.same = same;
        this.phone = phone;
    }

    /** A message. */
    public objectChat(String idChat, String idMessage, String message, String typeMessage, String typeChat, String fromID, String date, String status, String name, String avatar, String isOnline, String phone, String replyName, String replyAva, String replyMsgId, String replyMsg, String replyMsgType, String anotherID, String anotherName, String anotherAva, String anotherPhone) {
        // Arguments follow this signature, not the field order: message comes before typeMessage
        // and typeChat after it. Twenty-one fields are set; lastMsg, countUnRead, same, userID and
        // role stay "".
        this.idChat = idChat;
        this.idMessage = idMessage;
        this.message = message;
        this.typeMessage = typeMessage;
        this.typeChat = typeChat;
        this.fromID = fromID;
        this.date = date;
        this.status = status;
        this.name = name;
        this.avatar = avatar;
        this.isOnline = isOnline;
        this.phone = phone;
        this.replyName = replyName;
        this.replyAva = replyAva;
        this.replyMsgId = replyMsgId;
        this.replyMsg = replyMsg;
        this.replyMsgType = replyMsgType;
        this.anotherID = anotherID;
        this.anotherName = anotherName;
        this.anotherAva = anotherAva;
        this.anotherPhone = anotherPhone;
    }

    public String getIdChat() {
        return idChat;
    }

    public String getTypeChat() {
        return typeChat;
    }

    public String getIdMessage() {
        return idMessage;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    /**
     * One of only two fields that can change after construction, so an adapter can update a row in
     * place.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountUnRead() {
        return countUnRead;
    }

    public String getAnotherID() {
        return anotherID;
    }

    public String getPhone() {
        return phone;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The other field that can change after construction.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromID() {
        return fromID;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public String getReplyMsgType() {
        return replyMsgType;
    }

    public String getAnotherName() {
        return anotherName;
    }

    public String getAnotherAva() {
        return anotherAva;
    }

    public String getUserID() {
        return userID;
    }

    public String getRole() {
        return role;
    }
}
