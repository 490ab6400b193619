package com.valsadex.bankindigo.adapters;

/**
 * One history row (transfer, payment or balance change) shown by AdapterHistory, read from the
 * server's JSON by Gson.
 */
public class objectModel {
    String data;
    String amount;
    String title;
    String account;
    String img;
    String status;
    String name;
    String type;
    String avatar;
    String description;

    public String getData() {
        return data;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getAccount() {
        return account;
    }

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }
}
