/*
 * Holds one cached chat message along with display data for its chat. The message fields are
 * idMessage, message, typeMessage, fromID, date and status. The chat fields are name, avatar,
 * isOnline and phone, followed by the reply* group and the another* group. Every value except the
 * numeric id is a String, and nothing here validates, parses or converts any of them. The fields
 * are package-private, so code in the same package can read and write them without going through
 * the accessors.
 */
package com.valsadex.bankindigo.room;

/**
 * Room row of a cached message (table DialogChatBD, see AppDatabase_Impl and intDialog_Impl).
 */
public class DialogChatBD {
    /**
     * This is the only numeric field. Neither constructor sets it, so it stays 0 until setId is
     * called or package code assigns it.
     */
    int id;
    String idChat;
    String idMessage;
    String message;
    String typeMessage;
    String typeChat;
    String fromID;
    String date;
    String status;
    String name;
    String avatar;
    String isOnline;
    String phone;
    /**
     * The five reply* fields describe the message this one answers. After construction they can
     * still be replaced one by one through their setters.
     */
    String replyName;
    String replyAva;
    String replyMsgId;
    String replyMsg;
    String replyMsgType;
    String anotherID;
    String anotherName;
    String anotherAva;
    String anotherPhone;
    /**
     * lastMsg, countUnRead, role and userID are not constructor parameters, so only their setters
     * or package code fill them.
     */
    String lastMsg;
    String countUnRead;
    String role;
    String userID;

    /**
     * Leaves every field at its default: id is 0 and every String is null. This serves code that
     * fills a row field by field.
     */
    public DialogChatBD() {
    }

    /** Same argument order as objectChat's message constructor. */
    public DialogChatBD(String idChat, String idMessage, String message, String typeMessage, String typeChat, String fromID, String date, String status, String name, String avatar, String isOnline, String phone, String replyName, String replyAva, String replyMsgId, String replyMsg, String replyMsgType, String anotherID, String anotherName, String anotherAva, String anotherPhone) {
        // Copies 21 String arguments by position. Swapping two of them still compiles but stores
        // values under the wrong fields, so callers must keep exactly this order.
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdChat() {
        return idChat;
    }

    public void setIdChat(String idChat) {
        this.idChat = idChat;
    }

    /**
     * There is no setter for idMessage, message, typeMessage, typeChat, fromID, date, phone or
     * anotherID. Through this class's methods, those eight fields are fixed once the constructor
     * has run.
     */
    public String getIdMessage() {
        return idMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public String getTypeChat() {
        return typeChat;
    }

    public String getFromID() {
        return fromID;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getPhone() {
        return phone;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyAva() {
        return replyAva;
    }

    public void setReplyAva(String replyAva) {
        this.replyAva = replyAva;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public String getReplyMsgType() {
        return replyMsgType;
    }

    public void setReplyMsgType(String replyMsgType) {
        this.replyMsgType = replyMsgType;
    }

    public String getAnotherID() {
        return anotherID;
    }

    public String getAnotherName() {
        return anotherName;
    }

    public void setAnotherName(String anotherName) {
        this.anotherName = anotherName;
    }

    public String getAnotherAva() {
        return anotherAva;
    }

    public void setAnotherAva(String anotherAva) {
        this.anotherAva = anotherAva;
    }

    public String getAnotherPhone() {
        return anotherPhone;
    }

    public void setAnotherPhone(String anotherPhone) {
        this.anotherPhone = anotherPhone;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getCountUnRead() {
        return countUnRead;
    }

    public void setCountUnRead(String countUnRead) {
        this.countUnRead = countUnRead;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
