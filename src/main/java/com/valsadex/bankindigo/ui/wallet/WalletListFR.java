/*
 * Serves as the base for the wallet's list screens. onCreateView injects through the subclass,
 * builds the view model, observes it and sends the subclass's request, and the answer's "result"
 * array goes to the subclass's show. Subclasses supply only inject, request and show. showTitles
 * and open serve the screens whose rows lead on to another screen.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Status;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.function.Function;

import javax.inject.Inject;

/**
 * What the wallet's list screens share: injection, one request and a list of its "result" rows.
 */
abstract class WalletListFR extends Fragment {

    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    ListView list;

    /**
     * Must set viewModelFactory through the app component, because it runs before the view model
     * is built.
     */
    abstract void inject();

    abstract void request();

    abstract void show(JSONArray result) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        list = view.findViewById(R.id.list);
        inject();
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // Sent after the observer is attached, and again on every view rebuild, so returning with
        // Back reloads the list.
        request();
        return view;
    }

    private void consumeResponse(ApiResponse apiResponse) {
        // Loading answers are ignored, and an error only shows a toast.
        if (apiResponse.status == Status.ERROR) {
            Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
        } else if (apiResponse.status == Status.SUCCESS) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.data.toString());
                // An answer without "result" leaves the list as it was. A JSONException from
                // parsing or from show is printed, and the list is not replaced.
                if (jsonObject.has("result")) {
                    show(jsonObject.getJSONArray("result"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The rows' titles; a tap opens the screen that next makes for its row. */
    void showTitles(JSONArray result, Function<JSONObject, Fragment> next) throws JSONException {
        ArrayList<String> titles = new ArrayList<>();
        // Titles keep the order of result, so a row's position is also its index in result.
        for (int i = 0; i < result.length(); i++) {
            titles.add(result.getJSONObject(i).getString("title"));
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // For example, tapping row 0 of [{"id":"7","title":"Mobile"}] hands
        // {"id":"7","title":"Mobile"} to next.
        list.setOnItemClickListener((parent, view, position, id) -> open(next.apply(result.optJSONObject(position))));
    }

    /** Opens the next screen of the wallet over this one. */
    void open(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
