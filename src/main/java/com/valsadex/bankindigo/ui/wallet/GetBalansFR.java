/*
 * Lets the user withdraw from a balance. It reads the commissions.withdraw section of the config
 * and calls getMoney. onCreateView binds the views, injects viewModelFactory before the view model
 * is created, subscribes consumeResponse and requests the config. A tap on btnGet checks the
 * amount and sends it; a successful reply with redirectURL opens webViewFR on that link, and a
 * failed one shows the server message. Config and withdrawal replies share one observer and are
 * told apart by a "response" field equal to "getConfig".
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

public class GetBalansFR extends Fragment {
    /**
     * Root of the inflated layout, kept so onSaveClick can use its window token to hide the
     * keyboard.
     */
    View v;
    @BindView(R.id.editSumm)
    EditText editSumm;
    @BindView(R.id.btnGet)
    Button btnGet;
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
     * Starts empty rather than null and holds the last text read from editSumm. It is sent as
     * typed, so "001000" goes out with its leading zeros.
     */
    String balans = "";

    public GetBalansFR() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v =  inflater.inflate(R.layout.fragment_get_balans, container, false);
        ButterKnife.bind(this, v);
        userID = MyApp.userID;
        // Read once per view creation; getMoney later receives userID parsed as an int, so it must
        // hold a decimal int by the time btnGet is tapped.
        unique = MyApp.unique;

        progressDialog = Constant.getProgressDialog(getContext(), requireContext().getResources().getString(R.string.loading));

        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionGetBalansFR(this);
        // Scoped to the fragment, so the instance outlives view recreation while the observer
        // below is bound to each new view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // Also runs when webViewFR is popped and this view is rebuilt, so the config is fetched
        // again.
        viewModel.getCommissions(MyApp.unique, MyApp.userID, Urls.tokenConfig);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return v;
    }

    @OnClick({R.id.btnGet, R.id.imgBack})
    void onSaveClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnGet:
                InputMethodManager imm = Objects.requireNonNull((InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The checks run in order, with empty text and then anything but up to 18 digits
                // first, so parseLong never fails. The accepted range is 1000 to 1000000 KZT
                // inclusive. For example, "999" is refused, "1000000" is sent, and "1000001" is
                // refused.
                balans = editSumm.getText().toString();
                if (balans.isEmpty()) {
                    Toast.makeText(getContext(), "Введиту сумму пополнения", Toast.LENGTH_SHORT).show();
                }else if (!balans.matches("[0-9]{1,18}")){
                    // Only digits can be typed, so text that is not up to 18 digits (what a long
                    // holds) is a number too long to parse.
                    Toast.makeText(getContext(), "Введиту сумму пополнения не больше 1 000 000 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) == 0){
                    Toast.makeText(getContext(), "Введиту сумму снятия больше 0 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) < 1000){
                    Toast.makeText(getContext(), "Введиту сумму снятия не меньше 1000 KZT", Toast.LENGTH_SHORT).show();
                }else if (Long.parseLong(balans) > 1000000){
                    Toast.makeText(getContext(), "Введиту сумму пополнения не больше 1 000 000 KZT", Toast.LENGTH_SHORT).show();
                }else {
                    // Block repeated withdrawals until the server answers
                    btnGet.setClickable(false);
                    // Argument order differs from addBalance: the amount comes first and the user
                    // id goes as an int.
                    viewModel.getMoney(balans, MyApp.unique, Integer.parseInt(userID), Urls.tokenGetBalans);
                }
                break;

            case R.id.imgBack:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * getCommissions and getMoney both report through here. Any reply but LOADING enables btnGet.
     */
    private void consumeResponse(ApiResponse apiResponse) {
        switch (apiResponse.status) {
            case LOADING:
                progressDialog.show();
                break;

            case SUCCESS:
                progressDialog.dismiss();
                // Re-enabled before parsing, so a body that fails to parse still leaves the button
                // usable.
                btnGet.setClickable(true);
                renderSuccessResponse(apiResponse.data);
                break;

            case ERROR:
                progressDialog.dismiss();
                // The user may try again.
                btnGet.setClickable(true);
                Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void renderSuccessResponse(JsonElement data) {
        try {
            // Re-parsed with org.json. A missing key or wrong type throws JSONException, caught
            // below, so views set before it keep their text and the rest are skipped.
            JSONObject jsonObject = new JSONObject(data.toString());
            // For
            // {"response":"getConfig","commissions":{"withdraw":{"commission":"1","min":"1000","minCommission":"100","max":"1000000"}}},
            // tvMinComis ends with ": 100 KZT" and tvMaxComis with ": 1000000 KZT"; only the
            // withdraw section is read.
            if (jsonObject.has("response") && jsonObject.getString("response").equals("getConfig")) {
                tvComis.setText(requireContext().getResources().getString(R.string.commission) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("withdraw").getString("commission") + "%");
                tvMinAdd.setText(requireContext().getResources().getString(R.string.minAmount) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("withdraw").getString("min") + " KZT");
                tvMinComis.setText(requireContext().getResources().getString(R.string.minCommission) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("withdraw").getString("minCommission") + " KZT");
                tvMaxComis.setText(requireContext().getResources().getString(R.string.maxAmount) + ": " + jsonObject.getJSONObject("commissions").getJSONObject("withdraw").getString("max") + " KZT");
            }else {
                // Other replies need a boolean success; if it is absent, getBoolean throws and the
                // reply is dropped after the stack trace.
                if (jsonObject.getBoolean("success")) {
                    // A success without redirectURL leaves the screen as it is.
                    if (jsonObject.has("redirectURL")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("link", jsonObject.getString("redirectURL"));
                        webViewFR webViewFR = new webViewFR();
                        webViewFR.setArguments(bundle);

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // The web view takes this fragment's place in R.id.container. The back
                        // stack entry lets Back return to the form, which then runs onCreateView
                        // again.
                        transaction.replace(R.id.container, webViewFR);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        btnGet.setClickable(true);
                        editSumm.setText("");
                    }
                } else {
                    // Without a message the failure shows nothing, and only the button becomes
                    // usable again.
                    if (jsonObject.has("message"))
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    btnGet.setClickable(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
