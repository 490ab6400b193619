package com.valsadex.bankindigo.di;

import com.valsadex.bankindigo.utils.ApiCallInterface;
import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UtilsModule.getApiCallInterface(): get() calls the module method with the values of the
 * providers it was created with.
 */
public final class UtilsModule_GetApiCallInterfaceFactory implements Factory<ApiCallInterface> {
  private final UtilsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UtilsModule_GetApiCallInterfaceFactory(UtilsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCallInterface get() {
    return module.getApiCallInterface(retrofitProvider.get());
  }

  public static UtilsModule_GetApiCallInterfaceFactory create(UtilsModule module, Provider<Retrofit> retrofitProvider) {
    return new UtilsModule_GetApiCallInterfaceFactory(module, retrofitProvider);
  }
}
