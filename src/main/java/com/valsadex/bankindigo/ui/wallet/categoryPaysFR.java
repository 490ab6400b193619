package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.valsadex.bankindigo.MyApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            titles.add(result.getJSONObject(i).getString("title"));
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle args = new Bundle();
            args.putString("categoryID", result.optJSONObject(position).optString("id"));
            servicesPaysFR services = new servicesPaysFR();
            services.setArguments(args);
            open(services);
        });
    }
}
