package com.valsadex.bankindigo.adapters;

/**
 * A phone contact as listed by AdapterAddFriend. status, in type 1 lists: "-2" not checked yet,
 * "-1" not an app user, "0" an app user (userID) not chosen, "1" chosen.
 */
public class User {
    String name;
    String phone;
    String status = "-2";
    String userID = "";

    public User() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
