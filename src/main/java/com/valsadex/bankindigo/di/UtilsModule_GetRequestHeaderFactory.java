package com.valsadex.bankindigo.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UtilsModule.getRequestHeader(): get() calls the module method with the values of the
 * providers it was created with.
 */
public final class UtilsModule_GetRequestHeaderFactory implements Factory<OkHttpClient> {
  private final UtilsModule module;

  public UtilsModule_GetRequestHeaderFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return module.getRequestHeader();
  }

  public static UtilsModule_GetRequestHeaderFactory create(UtilsModule module) {
    return new UtilsModule_GetRequestHeaderFactory(module);
  }
}
