package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.valsadex.bankindigo.MyApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            titles.add(result.getJSONObject(i).getString("title"));
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle args = new Bundle();
            args.putString("serviceID", result.optJSONObject(position).optString("id"));
            args.putString("title", result.optJSONObject(position).optString("title"));
            itemPaysFR pay = new itemPaysFR();
            pay.setArguments(args);
            open(pay);
        });
    }
}
