/*
 * Forwards each POST, given a path and a map of form fields, to ApiCallInterface and returns the
 * Retrofit Call without running it, so the caller decides when and how it runs.
 */
package com.valsadex.bankindigo.login;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.utils.ApiCallInterface;

import java.util.Map;

import retrofit2.Call;

/**
 * The screens' way to the API.
 */
public class Repository {

    private final ApiCallInterface apiCallInterface;

    public Repository(ApiCallInterface apiCallInterface) {
        this.apiCallInterface = apiCallInterface;
    }

    public Call<JsonElement> post(String path, Map<String, String> fields) {
        return apiCallInterface.post(path, fields);
    }
}
