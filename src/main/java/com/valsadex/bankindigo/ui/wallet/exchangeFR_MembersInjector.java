package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns exchangeFR's injected field directly, so viewModelFactory must not be private.
 */
public final class exchangeFR_MembersInjector implements MembersInjector<exchangeFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public exchangeFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<exchangeFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new exchangeFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(exchangeFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(exchangeFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
