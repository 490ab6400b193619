/*
 * Builds a Repository for Dagger by getting ApiCallInterface from its provider and passing it to
 * UtilsModule.getRepository(). The factory keeps no instance of its own; whether the same
 * Repository comes back each time depends on how the component wraps it.
 */
package com.valsadex.bankindigo.di;

import com.valsadex.bankindigo.login.Repository;
import com.valsadex.bankindigo.utils.ApiCallInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UtilsModule.getRepository(): get() calls the module method with the values of the
 * providers it was created with.
 */
public final class UtilsModule_GetRepositoryFactory implements Factory<Repository> {
  private final UtilsModule module;

  private final Provider<ApiCallInterface> apiCallInterfaceProvider;

  public UtilsModule_GetRepositoryFactory(UtilsModule module, Provider<ApiCallInterface> apiCallInterfaceProvider) {
    this.module = module;
    this.apiCallInterfaceProvider = apiCallInterfaceProvider;
  }

  @Override
  public Repository get() {
    // The provider is asked for its value on every get() call, before the module method runs.
    return module.getRepository(apiCallInterfaceProvider.get());
  }

  public static UtilsModule_GetRepositoryFactory create(UtilsModule module, Provider<ApiCallInterface> apiCallInterfaceProvider) {
    return new UtilsModule_GetRepositoryFactory(module, apiCallInterfaceProvider);
  }
}
