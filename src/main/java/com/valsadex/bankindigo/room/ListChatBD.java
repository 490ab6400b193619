/*
 * Holds one entry of the cached chat list: the chat's id and type, and the latest message's id,
 * text, type, date and status. It also holds the display name, avatar, countUnRead, anotherID,
 * same and phone, all as Strings. Every String field has both a getter and a setter. The int id
 * has no accessor at all, so only code in this package can read or set it.
 */
package com.valsadex.bankindigo.room;

/**
 * Room row of the cached chat list (table ListChatBD, see AppDatabase_Impl and intList_Impl).
 */
public class ListChatBD {
    /**
     * Stays 0 from both constructors, and no method here reads or writes it.
     */
    int id;
    String idChat;
    String typeChat;
    String idMessage;
    String lastMsg;
    String typeMessage;
    String name;
    String avatar;
    String date;
    String status;
    String countUnRead;
    String anotherID;
    String same;
    String phone;

    /**
     * Gives an instance with every field null and id 0, for code that fills the row field by
     * field.
     */
    public ListChatBD() {
    }

    /** Same argument order as objectChat's chat-list constructor and intList.updateOne. */
    public ListChatBD(String idChat, String typeChat, String idMessage, String lastMsg, String typeMessage, String name, String avatar, String date, String status, String countUnRead, String anotherID, String same, String phone) {
        // Takes 13 String arguments by position and leaves id untouched. Swapped arguments compile
        // but land in the wrong fields.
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

    public String getIdChat() {
        return idChat;
    }

    public void setIdChat(String idChat) {
        this.idChat = idChat;
    }

    public String getTypeChat() {
        return typeChat;
    }

    public void setTypeChat(String typeChat) {
        this.typeChat = typeChat;
    }

    public String getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountUnRead() {
        return countUnRead;
    }

    public void setCountUnRead(String countUnRead) {
        this.countUnRead = countUnRead;
    }

    public String getAnotherID() {
        return anotherID;
    }

    public void setAnotherID(String anotherID) {
        this.anotherID = anotherID;
    }

    public String getSame() {
        return same;
    }

    public void setSame(String same) {
        this.same = same;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
