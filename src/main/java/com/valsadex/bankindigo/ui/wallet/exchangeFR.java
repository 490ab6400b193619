/*
 * Lists exchange rates as one text line per currency, requested with Urls.tokenEXCHANGE alongside
 * the user's ids.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.widget.ArrayAdapter;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.utils.Urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Exchange rates (Urls.EXCHANGE): buying and selling price of each currency in KZT.
 */
public class exchangeFR extends WalletListFR {

    @Override
    void inject() {
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionExchangeFr(this);
    }

    @Override
    void request() {
        viewModel.getExchanges(MyApp.unique, MyApp.userID, Urls.tokenEXCHANGE);
    }

    @Override
    void show(JSONArray result) throws JSONException {
        ArrayList<String> rates = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject rate = result.getJSONObject(i);
            // For example, {"currency":"USD","buy":"470","sell":"475"} becomes "USD: 470 / 475
            // KZT". A row missing any of the three keys throws before the adapter is set, so the
            // list keeps its previous content.
            rates.add(rate.getString("currency") + ": " + rate.getString("buy") + " / " + rate.getString("sell") + " KZT");
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rates));
    }
}
