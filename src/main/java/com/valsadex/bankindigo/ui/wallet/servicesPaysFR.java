/*
 * Lists the services of one category and opens a payment screen for the one tapped. request asks
 * the shared view model for the services of the category in the "categoryID" argument, and show
 * passes each row to showTitles along with a factory for the screen a tap opens.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;

import com.valsadex.bankindigo.MyApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The services of one category (Urls.SERVICES, argument "categoryID"); a tap opens its payment.
 */
public class servicesPaysFR extends WalletListFR {

    @Override
    void inject() {
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionServices(this);
    }

    @Override
    void request() {
        viewModel.getServices(MyApp.unique, MyApp.userID, requireArguments().getString("categoryID"));
    }

    @Override
    void show(JSONArray result) throws JSONException {
        // Each tap builds a new itemPaysFR from that row's id and title; optString yields "" for a
        // missing key, so a row without them still opens a screen.
        showTitles(result, row -> {
            Bundle args = new Bundle();
            args.putString("serviceID", row.optString("id"));
            args.putString("title", row.optString("title"));
            itemPaysFR pay = new itemPaysFR();
            pay.setArguments(args);
            return pay;
        });
    }
}
