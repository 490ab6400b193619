/*
 * Lists the balance history. The "result" rows are mapped by Gson into objectModel items and drawn
 * by AdapterHistory in mode "balance".
 */
package com.valsadex.bankindigo.ui.wallet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.adapters.AdapterHistory;
import com.valsadex.bankindigo.adapters.objectModel;
import com.valsadex.bankindigo.utils.Urls;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The changes of the user's balance (Urls.HISTORY_BALANCE), shown by AdapterHistory in its "balance" mode.
 */
public class historyBalancesFR extends WalletListFR {

    @Override
    void inject() {
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionHist(this);
    }

    @Override
    void request() {
        viewModel.getHistory(Urls.HISTORY_BALANCE, MyApp.unique, MyApp.userID);
    }

    @Override
    void show(JSONArray result) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<objectModel> at
        // runtime, which Gson needs to build objectModel items rather than plain maps.
        ArrayList<objectModel> rows = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<objectModel>>() {
        }.getType());
        list.setAdapter(new AdapterHistory(requireContext(), rows, "balance"));
    }
}
