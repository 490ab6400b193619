/*
 * Lets the user top up a balance. It shows the refill commission terms from the server, checks the
 * typed amount and, when the server answers with a payment link, opens that link in webViewFR.
 * onCreateView binds the views, injects viewModelFactory, subscribes consumeResponse and requests
 * the config, in that order, since the factory is null until injected. The config request and
 * addBalance report through the same consumeResponse and renderSuccessResponse, which tell the
 * replies apart by a "response" field equal to "getConfig". btnAdd is unclickable while a top-up
 * is pending, and any SUCCESS or ERROR reply makes it clickable again.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Constant;
import com.valsadex.bankindigo.utils.Urls;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBalansFR extends Fragment {
    /**
     * Root of the inflated layout, kept so onSaveClick can use its window token to hide the
     * keyboard.
     */
    View v;
    @BindView(R.id.editSumm)
    EditText editSumm;
    @BindView(R.id.btnAdd)Button btnAdd;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvComis)
    TextView tvComis;
    @BindView(R.id.tvMinComis)
    TextView tvMinComis;
    @BindView(R.id.tvMaxComis)
    TextView tvMaxComis;
    @BindView(R.id.tvMinAdd)
    TextView tvMinAdd;
    /**
     * Created once per view; shown while a request is LOADING and dismissed on SUCCESS or ERROR.
     */
    ProgressDialog progressDialog;
    @Inject
    ViewModelFactory viewModelFactory;
    RequestsViewModel viewModel;
    String userID;
    String unique;
    /**
     * Last amount text read from editSumm, sent as typed to addBalance once it passes the checks.
     */
    String balans;
    String redirectUrl;

    public AddBalansFR() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_add_balans, container, false);
        ButterKnife.bind(this, v);

        userID = MyApp.userID;
        unique = MyApp.unique;

        progressDialog = Constant.getProgressDialog(getContext(), requireContext().getResources().getString(R.string.loading));

        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionAddBalansFR(this);

        // Scoped to the fragment, so the same RequestsViewModel instance survives the view being
        // recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        // Tied to the view's lifecycle, so the observer goes away with the view; it is attached
        // before the request below so that request's statuses reach consumeResponse.
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // Runs on each view creation, including when webViewFR is popped off the back stack and
        // this view is rebuilt, so the config is fetched again then.
        viewModel.getCommissions(MyApp.unique, MyApp.userID, Urls.tokenConfig);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return v;
    }

    @OnClick({R.id.btnAdd, R.id.imgBack})
    void onSaveClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnAdd:
                InputMethodManager imm = Objects.requireNonNull((InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The checks run in order, with empty text and then anything but up to 18 digits
                // first, so parseLong never fails. The accepted range is 1000 to 486000 KZT
                // inclusive. For example, "999" gets the minimum message, "1000" and "486000" are
                // sent, and "486001" is refused.
                balans = editSumm.getText().toString();
                if (balans.isEmpty()) {
                    Toast.makeText(getContext(), "Введиту сумму пополнения", Toast.LENGTH_SHORT).show();
                }else if (!balans.matches("[0-9]{1,18}")){
                    // Only digits can be typed, so text that is not up to 18 digits (what a long
                    // holds) is a number too long to parse.
                    Toast.makeText(getContext(), "Введиту сумму пополнения не больше 486000 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) == 0){
                    Toast.makeText(getContext(), "Введиту сумму пополнения больше 0 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) < 1000){
                    Toast.makeText(getContext(), "Введиту сумму пополнения не меньше 1000 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) > 486000){
                    Toast.makeText(getContext(), "Введиту сумму пополнения не больше 486000 KZT", Toast.LENGTH_SHORT).show();
                }else {
                    // The button stays disabled until a reply re-enables it.
                    btnAdd.setClickable(false);
                    // The digit string goes out as typed, not the parsed long, so "001000" passes
                    // the checks as 1000 and reaches the server with its leading zeros.
                    viewModel.addBalance(MyApp.unique, balans, MyApp.userID, Urls.tokenAddBalans);
                }
                break;

            case R.id.imgBack:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Both getCommissions and addBalance report every status here, so the dialog and button
     * handling apply to each request.
     */
    private void consumeResponse(ApiResponse apiResponse) {
        switch (apiResponse.status)
        {
            case LOADING:
                progressDialog.show();
                break;

            case SUCCESS:
                progressDialog.dismiss();
                // Re-enabled before parsing, so the button is usable again even if the reply body
                // cannot be parsed.
                btnAdd.setClickable(true);
                renderSuccessResponse(apiResponse.data);
                break;

            case ERROR:
                progressDialog.dismiss();
                // The user may try again.
                btnAdd.setClickable(true);
                Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void renderSuccessResponse(JsonElement data) {
        try {
            // The Gson element is re-serialised and parsed with org.json. A missing key or wrong
            // type below throws JSONException, caught at the end, so text views set before the
            // failure keep their new text and the rest are skipped.
            JSONObject jsonObject = new JSONObject(data.toString());
            // For
            // {"response":"getConfig","commissions":{"refill":{"commission":"1.5","min":"1000","minCommission":"50","max":"486000"}}},
            // tvComis ends with ": 1.5%" and tvMinComis with ": 50 KZT"; only the refill section
            // is read.
            if (jsonObject.has("response") && jsonObject.getString("response").equals("getConfig")){
                tvComis.setText(requireContext().getResources().getString(R.string.commission) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("refill").getString("commission") + "%");
                tvMinAdd.setText(requireContext().getResources().getString(R.string.minAmount) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("refill").getString("min") + " KZT");
                tvMinComis.setText(requireContext().getResources().getString(R.string.minCommission) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("refill").getString("minCommission") + " KZT");
                tvMaxComis.setText(requireContext().getResources().getString(R.string.maxAmount) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("refill").getString("max") + " KZT");
            }else {
                // Any other reply must carry a boolean success; without it getBoolean throws and
                // the reply is dropped after the stack trace.
                if (jsonObject.getBoolean("success")) {
                    // A success without redirectURL changes nothing further on screen.
                    if (jsonObject.has("redirectURL")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("link", jsonObject.getString("redirectURL"));
                        webViewFR webViewFR = new webViewFR();
                        webViewFR.setArguments(bundle);

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // The web view takes this fragment's place in R.id.container, and the back
                        // stack entry lets Back return to the form; the link travels in the
                        // arguments under the key "link".
                        transaction.replace(R.id.container, webViewFR);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        btnAdd.setClickable(true);
                        editSumm.setText("");
                    }
                } else {
                    // Without a message the failure shows nothing, and only the button becomes
                    // usable again.
                    if (jsonObject.has("message"))
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    btnAdd.setClickable(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
