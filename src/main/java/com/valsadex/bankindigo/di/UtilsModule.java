/*
 * Provides, as singletons within the component, the network objects each built from the one
 * before: a lenient Gson, an OkHttpClient with 30-second timeouts, Retrofit on Urls.BASE_URL using
 * both, the ApiCallInterface that Retrofit generates, and the Repository wrapping it. Dagger
 * orders the construction from the parameter lists.
 */
package com.valsadex.bankindigo.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsadex.bankindigo.login.Repository;
import com.valsadex.bankindigo.utils.ApiCallInterface;
import com.valsadex.bankindigo.utils.Urls;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network chain: Gson, OkHttpClient, Retrofit on Urls.BASE_URL, ApiCallInterface, Repository.
 */
@Module
public class UtilsModule {

    @Provides
    @Singleton
    Gson provideGson() {
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
        return new GsonBuilder().setLenient().create();
    }

    @Provides
    @Singleton
    OkHttpClient getRequestHeader() {
        // Connect, read and write may each take up to 30 seconds before the call fails.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Provides
    @Singleton
    ApiCallInterface getApiCallInterface(Retrofit retrofit) {
        return retrofit.create(ApiCallInterface.class);
    }

    @Provides
    @Singleton
    Repository getRepository(ApiCallInterface apiCallInterface) {
        return new Repository(apiCallInterface);
    }
}
