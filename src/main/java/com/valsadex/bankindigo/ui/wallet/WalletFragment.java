/*
 * Shows the user's balance and sends each button to another wallet screen. The balance is
 * requested in onResume through RequestsViewModel and comes back in consumeResponse, which writes
 * it into tvBalance. The list screens open in this fragment's own container through open, and
 * money moves happen in MoneyActivity. Injection must run before the view model is built, because
 * viewModelFactory stays null until then.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.ui.chat.MoneyActivity;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Status;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * The wallet's home, after the PIN: the balance and the ways to top up, withdraw, send, pay for
 * services, see the rates and the histories.
 */
public class WalletFragment extends Fragment {

    /**
     * Set by the app component in onCreateView and read once to build viewModel.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    TextView tvBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        tvBalance = view.findViewById(R.id.tvBalance);
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionWalletFr(this);
        // The component call just above must come first, or viewModelFactory is still null here.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        // The observer is tied to the view's lifecycle. When Back rebuilds the view after a
        // replace, the old observer is gone and only the new one gets answers.
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);

        // Top-up and withdrawal share MoneyActivity and differ only in the "wallet" extra. Send,
        // below, passes no extra.
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> startActivity(new Intent(getContext(), MoneyActivity.class).putExtra("wallet", "add")));
        view.findViewById(R.id.btnGet).setOnClickListener(v -> startActivity(new Intent(getContext(), MoneyActivity.class).putExtra("wallet", "get")));
        view.findViewById(R.id.btnSend).setOnClickListener(v -> startActivity(new Intent(getContext(), MoneyActivity.class)));
        view.findViewById(R.id.btnPay).setOnClickListener(v -> open(new categoryPaysFR()));
        view.findViewById(R.id.btnExchange).setOnClickListener(v -> open(new exchangeFR()));
        view.findViewById(R.id.btnTrans).setOnClickListener(v -> open(new historyTransFR()));
        view.findViewById(R.id.btnPays).setOnClickListener(v -> open(new historyPaymentsFR()));
        view.findViewById(R.id.btnBalance).setOnClickListener(v -> open(new historyBalancesFR()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns, such as after MoneyActivity closes or Back pops a
        // list, so the balance is read again. viewModel is already set here because onCreateView
        // runs before onResume.
        viewModel.getBalance(MyApp.unique, MyApp.userID);
    }

    private void open(Fragment fragment) {
        // Replaces the container this fragment sits in, and the back stack entry lets Back bring
        // the wallet home again.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }

    private void consumeResponse(ApiResponse apiResponse) {
        // Loading and error answers are ignored, so the old balance text stays.
        if (apiResponse.status == Status.SUCCESS) {
            try {
                JSONObject result = new JSONObject(apiResponse.data.toString()).getJSONObject("result");
                // For example, {"result":{"balance":"1500"}} shows "1500 KZT". A missing key
                // throws, and the label keeps its old text.
                tvBalance.setText(result.getString("balance") + " KZT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
