/*
 * Turns each screen action into one POST through Repository. Every public method passes a Urls
 * path and alternating field names and values to request(), which builds the field map, sets
 * LOADING and enqueues the call; the callback then sets SUCCESS with the JSON body or ERROR. All
 * requests share one LiveData, so a screen that fires two requests sees both answers on the same
 * stream in arrival order and must tell them apart from the JSON.
 */
package com.valsadex.bankindigo.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request of the screens: each posts LOADING, then SUCCESS with the answer's JSON or ERROR,
 * to the one LiveData that the screen observes.
 */
public class RequestsViewModel extends ViewModel {

    private final Repository repository;
    /**
     * The single stream for every request; loginResponse() returns it whichever request was made.
     */
    private final MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();

    public RequestsViewModel(Repository repository) {
        this.repository = repository;
    }

    public MutableLiveData<ApiResponse> loginResponse() {
        return responseLiveData;
    }

    /** keysAndValues: field name, value, field name, value, ... */
    private void request(String path, String... keysAndValues) {
        Map<String, String> fields = new HashMap<>();
        // Reads two entries at a time, so a trailing key with no value is dropped: ("a", "1", "b")
        // gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A null value is sent as an empty string, and a repeated key keeps its last value
            // because put replaces it.
            fields.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        // setValue must run on the main thread, so request() and every public method here must be
        // called from it.
        responseLiveData.setValue(ApiResponse.loading());
        // On Android, Retrofit runs enqueue callbacks on the main thread, which is what lets the
        // callbacks below use setValue.
        repository.post(path, fields).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A 2xx with no body counts as an error, as does any other code: a 500 answer
                // gives ERROR with "HTTP 500".
                if (response.isSuccessful() && response.body() != null) {
                    responseLiveData.setValue(ApiResponse.success(response.body()));
                } else {
                    responseLiveData.setValue(ApiResponse.error(new IllegalStateException("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network failures and errors converting the body arrive here rather than in
                // onResponse.
                responseLiveData.setValue(ApiResponse.error(t));
            }
        });
    }

    public void login(String phone, String password) {
        request(Urls.LOGIN, "phone", phone, "password", password);
    }

    public void register(String name, String phone, String password) {
        request(Urls.REGISTER, "name", name, "phone", phone, "password", password);
    }

    public void saveProfileData(String unique, String userID, String name, String phone) {
        // Account requests send the session value as "unique" and the user id under the field name
        // "customerID".
        request(Urls.SAVE_PROFILE, "unique", unique, "customerID", userID, "name", name, "phone", phone);
    }

    public void getProfileData(String unique, String userID) {
        request(Urls.PROFILE_DATA, "unique", unique, "customerID", userID);
    }

    public void getCommissions(String unique, String userID, String token) {
        request(Urls.GET_COMMISSIONS, "unique", unique, "customerID", userID, "token", token);
    }

    public void addBalance(String unique, String amount, String userID, String token) {
        request(Urls.ADD_BALANS, "unique", unique, "customerID", userID, "amount", amount, "token", token);
    }

    /**
     * userID arrives as an int and is sent as text, e.g. 42 becomes "42"; amount comes first in
     * this signature, unlike addBalance.
     */
    public void getMoney(String amount, String unique, int userID, String token) {
        request(Urls.GET_BALANS, "unique", unique, "customerID", String.valueOf(userID), "amount", amount, "token", token);
    }

    public void getBalance(String unique, String userID) {
        request(Urls.BALANCE, "unique", unique, "customerID", userID);
    }

    public void checkPhone(String unique, String userID, String phone) {
        request(Urls.CHECK_PHONE, "unique", unique, "customerID", userID, "phone", phone);
    }

    public void checkPin(String unique, String userID, String pin) {
        request(Urls.CHECK_PIN, "unique", unique, "customerID", userID, "pin", pin);
    }

    public void createPin(String unique, String userID, String pin) {
        request(Urls.CREATE_PIN, "unique", unique, "customerID", userID, "pin", pin);
    }

    public void sendMoney(String unique, String userID, String toID, String summ, String pin) {
        request(Urls.SEND_MONEY, "unique", unique, "customerID", userID, "toID", toID, "summ", summ, "pin", pin);
    }

    public void getCategories(String unique, String userID) {
        request(Urls.CATEGORIES, "unique", unique, "customerID", userID);
    }

    public void getServices(String unique, String userID, String categoryID) {
        request(Urls.SERVICES, "unique", unique, "customerID", userID, "categoryID", categoryID);
    }

    public void pay(String unique, String userID, String serviceID, String account, String amount) {
        request(Urls.PAY, "unique", unique, "customerID", userID, "serviceID", serviceID, "account", account, "amount", amount);
    }

    public void getExchanges(String unique, String userID, String token) {
        request(Urls.EXCHANGE, "unique", unique, "customerID", userID, "token", token);
    }

    /** url: Urls.HISTORY_TRANSFERS, HISTORY_PAYS or HISTORY_BALANCE. */
    public void getHistory(String url, String unique, String userID) {
        request(url, "unique", unique, "customerID", userID);
    }

    public void getTapes(String unique, String userID) {
        request(Urls.GET_TAPES, "unique", unique, "customerID", userID);
    }

    public void getTape(String unique, String userID, String tapeID) {
        request(Urls.GET_TAPE, "unique", unique, "customerID", userID, "tapeID", tapeID);
    }

    public void like(String unique, String userID, String tapeID) {
        request(Urls.ADD_DELETE_LIKE, "unique", unique, "customerID", userID, "tapeID", tapeID);
    }

    public void addComment(String unique, String userID, String tapeID, String comment) {
        request(Urls.ADD_COMMENT, "unique", unique, "customerID", userID, "tapeID", tapeID, "comment", comment);
    }
}
