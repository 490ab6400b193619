/*
 * Builds Retrofit for Dagger by getting Gson and OkHttpClient from their providers and passing
 * both to UtilsModule.provideRetrofit(). The factory caches nothing itself; any sharing of one
 * Retrofit comes from how the component wraps it.
 */
package com.valsadex.bankindigo.di;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UtilsModule.provideRetrofit(): get() calls the module method with the values of the
 * providers it was created with.
 */
public final class UtilsModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final UtilsModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public UtilsModule_ProvideRetrofitFactory(UtilsModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so Gson is fetched before OkHttpClient, matching the
    // module method's parameter order.
    return module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get());
  }

  public static UtilsModule_ProvideRetrofitFactory create(UtilsModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new UtilsModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }
}
