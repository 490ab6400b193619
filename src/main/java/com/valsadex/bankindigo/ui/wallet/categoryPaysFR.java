/*
 * Lists the payment categories by title, and a tap opens servicesPaysFR for the tapped category.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;

import com.valsadex.bankindigo.MyApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Categories of services to pay for (Urls.CATEGORIES); a tap lists the category's services.
 */
public class categoryPaysFR extends WalletListFR {

    @Override
    void inject() {
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionCategs(this);
    }

    @Override
    void request() {
        viewModel.getCategories(MyApp.unique, MyApp.userID);
    }

    @Override
    void show(JSONArray result) throws JSONException {
        showTitles(result, row -> {
            Bundle args = new Bundle();
            // optString gives an empty string when the row has no "id", and a numeric id such as 7
            // becomes "7".
            args.putString("categoryID", row.optString("id"));
            servicesPaysFR services = new servicesPaysFR();
            services.setArguments(args);
            return services;
        });
    }
}
