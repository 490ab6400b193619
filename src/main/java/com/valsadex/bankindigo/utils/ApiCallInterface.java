package com.valsadex.bankindigo.utils;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The API: form posts to the Urls endpoints, the session as "unique" (token) and "customerID".
 */
public interface ApiCallInterface {

    @FormUrlEncoded
    @POST(Urls.PROFILE_DATA)
    Call<ResponseBody> getProfileBody(@Field("unique") String unique, @Field("customerID") String userID);

    /** path is one of the Urls endpoints, relative to the base URL. */
    @FormUrlEncoded
    @POST
    Call<JsonElement> post(@Url String path, @FieldMap Map<String, String> fields);
}
