/*
 * Guards the wallet with a four-digit PIN. A local "pin" flag in the "UserData" preferences
 * decides whether an entry is sent as a new PIN or checked. The server's answers arrive in
 * consumeResponse and renderSuccessResponse, which may flip that flag. After a good PIN, the
 * fragment either replaces itself with WalletFragment or, when the arguments carry "toID", sends
 * the transfer with the same PIN and reports the result to its host activity through getDialog.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Constant;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * The PIN: set once (Urls.CREATE_PIN), then checked (Urls.CHECK_PIN). Without arguments it opens
 * the wallet; with "toID" and "summ" (from sendFriendFR) it makes the transfer (Urls.SEND_MONEY)
 * and ends the host activity with the outcome ("_token" for a chat when "from" is "1").
 */
public class pinCodeFR extends Fragment {

    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    /**
     * Shown while a request loads, and dismissed on success or error.
     */
    ProgressDialog progressDialog;
    SharedPreferences sPref;
    TextView tvTitle;
    EditText editPin;
    /**
     * Holds the last entry, kept so a transfer after a successful check can reuse it.
     */
    String pin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_code, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        editPin = view.findViewById(R.id.editPin);
        sPref = requireActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        progressDialog = Constant.getProgressDialog(getContext(), getResources().getString(R.string.loading));
        // The title follows the local flag and is set again whenever the flag flips.
        tvTitle.setText(hasPin() ? "Введите PIN-код" : "Придумайте PIN-код из 4 цифр");

        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionCheckPin(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);

        view.findViewById(R.id.btnOk).setOnClickListener(v -> {
            pin = editPin.getText().toString();
            // Only exactly four digits pass: "123" and "12a4" are refused without a request.
            if (!pin.matches("[0-9]{4}")) {
                Toast.makeText(getContext(), "PIN-код: 4 цифры", Toast.LENGTH_SHORT).show();
            } else if (hasPin()) {
                viewModel.checkPin(MyApp.unique, MyApp.userID, pin);
            } else {
                viewModel.createPin(MyApp.unique, MyApp.userID, pin);
            }
        });
        return view;
    }

    /**
     * Reads only the local flag, which is false until a create or check succeeds here or a server
     * answer flips it.
     */
    private boolean hasPin() {
        return sPref.getBoolean("pin", false);
    }

    private void consumeResponse(ApiResponse apiResponse) {
        switch (apiResponse.status) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                progressDialog.dismiss();
                try {
                    renderSuccessResponse(apiResponse.data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ERROR:
                progressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void renderSuccessResponse(JsonElement data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data.toString());
        String response = jsonObject.optString("response");
        // For a transfer answer, the chat token is read only on success. On failure, the literal
        // "false" goes to getDialog instead.
        if (response.equals("sendMoney")) {
            boolean success = jsonObject.getString("success").equals("true");
            getDialog(success, jsonObject.getString("message"),
                    success ? jsonObject.getString("transfer_money_chat_token") : "false");
        } else if (jsonObject.getBoolean("success")) {
            // A successful create or check means the PIN now exists, so the flag is set.
            sPref.edit().putBoolean("pin", true).apply();
            editPin.setText("");
            Bundle args = getArguments();
            if (args != null && args.containsKey("toID")) {
                // The PIN just accepted is sent along with the transfer.
                viewModel.sendMoney(MyApp.unique, MyApp.userID, args.getString("toID"), args.getString("summ"), pin);
            } else {
                // There is no back stack entry, so Back from the wallet does not return to the PIN
                // screen.
                getParentFragmentManager().beginTransaction().replace(getId(), new WalletFragment()).commit();
            }
        } else {
            // A PIN made on another device is entered, not made again.
            if (response.equals("createPin") || jsonObject.optBoolean("hasPin", true) != hasPin()) {
                // Flips the flag when a create failed, or when the server's hasPin (true when
                // absent) disagrees with it. For example, local false with a failed create becomes
                // true, and the title asks to enter the PIN. Local true with a failed check that
                // reports hasPin false becomes false, and the title asks to create one.
                sPref.edit().putBoolean("pin", !hasPin()).apply();
                tvTitle.setText(hasPin() ? "Введите PIN-код" : "Придумайте PIN-код из 4 цифр");
            }
            editPin.setText("");
            Toast.makeText(getContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /** A payment's outcome, as sendFriendFR shows it. */
    static void statusDialog(Fragment fragment, boolean status, String message) {
        // Static and given the fragment, so itemPaysFR can show its payment outcome with the same
        // layout.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(fragment.getContext()).create();
        View vw = fragment.getLayoutInflater().inflate(R.layout.dialog_status_payment, null);
        ImageView img = vw.findViewById(R.id.img);
        ((TextView) vw.findViewById(R.id.tvStatus)).setText(message);
        // status picks the success or failure drawable, and message is shown as given.
        img.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), status ? R.drawable.success : R.drawable.failure));
        alertDialog.setView(vw);
        alertDialog.show();
    }

    /** The transfer's outcome; then the host activity ends. */
    private void getDialog(boolean status, String message, String token) {
        statusDialog(this, status, message);
        // Only a caller that passed "from" as "1" gets RESULT_OK with the "_token" extra. Any
        // other caller gets RESULT_CANCELED, even after a successful transfer.
        if ("1".equals(getArguments().getString("from"))) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("_token", token));
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
        }
        // Ends the host activity whatever the outcome.
        getActivity().finish();
    }
}
