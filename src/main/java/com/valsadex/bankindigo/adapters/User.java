package com.valsadex.bankindigo.adapters;

/**
 * A phone contact as listed by AdapterAddFriend. status is the app-user check result of type 1
 * lists: "-1"/"-2" not an app user, "0" an app user not chosen, anything else chosen.
 */
public class User {
    String name;
    String phone;
    String status = "-1";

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
}
