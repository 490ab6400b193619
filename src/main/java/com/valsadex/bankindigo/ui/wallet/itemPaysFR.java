/*
 * Pays for one service: it shows the current balance, checks the account and amount, and sends the
 * payment. One observer gets both kinds of answer. A "result" object refreshes the balance, and a
 * "pay" answer shows the outcome through pinCodeFR.statusDialog, clears the amount and asks for
 * the balance again. The screen needs the arguments "title" and "serviceID", and requireArguments
 * throws if none were set.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Status;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Payment for one service (arguments "serviceID", "title"): account and amount, with the balance
 * shown; paid through Urls.PAY.
 */
public class itemPaysFR extends Fragment {

    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    /**
     * editBalans only displays the balance, while the account and amount are typed by the user.
     */
    EditText editBalans, editAccount, editSumm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_pay, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(requireArguments().getString("title"));
        editBalans = view.findViewById(R.id.editBalans);
        editAccount = view.findViewById(R.id.editAccount);
        editSumm = view.findViewById(R.id.editSumm);
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionItemPay(this);
        // The injection on the line above must come first, or viewModelFactory is null here.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // This is the first balance request, and its answer lands in editBalans through
        // consumeResponse.
        viewModel.getBalance(MyApp.unique, MyApp.userID);

        view.findViewById(R.id.btnPay).setOnClickListener(v -> {
            String account = editAccount.getText().toString().trim();
            String summ = editSumm.getText().toString().trim();
            // The checks run in order: empty account, then empty amount, then an amount of zero.
            // Each failure shows a toast and sends nothing.
            if (account.isEmpty()) {
                Toast.makeText(getContext(), "Введите номер счёта", Toast.LENGTH_SHORT).show();
            } else if (summ.isEmpty()) {
                Toast.makeText(getContext(), "Введите сумму", Toast.LENGTH_SHORT).show();
            } else if (Long.parseLong(summ) == 0) {
                Toast.makeText(getContext(), "Сумма должен быть больше 0", Toast.LENGTH_SHORT).show();
            } else {
                // The amount goes to the server as the trimmed string, not as the parsed number.
                viewModel.pay(MyApp.unique, MyApp.userID, requireArguments().getString("serviceID"), account, summ);
            }
        });
        return view;
    }

    private void consumeResponse(ApiResponse apiResponse) {
        if (apiResponse.status == Status.ERROR) {
            Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
        } else if (apiResponse.status == Status.SUCCESS) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.data.toString());
                // Balance answers are tested first, so an answer carrying "result" is never
                // treated as a payment outcome.
                if (jsonObject.has("result")) {
                    editBalans.setText(jsonObject.getJSONObject("result").getString("balance"));
                } else if (jsonObject.optString("response").equals("pay")) {
                    // org.json's getString turns a boolean true into "true", so both forms count
                    // as success.
                    pinCodeFR.statusDialog(this, jsonObject.getString("success").equals("true"), jsonObject.getString("message"));
                    editSumm.setText("");
                    // Reads the balance again so editBalans shows the amount left after the
                    // payment.
                    viewModel.getBalance(MyApp.unique, MyApp.userID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
