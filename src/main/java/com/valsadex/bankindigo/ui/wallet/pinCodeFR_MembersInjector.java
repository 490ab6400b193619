package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns pinCodeFR's injected field directly, so viewModelFactory must not be private.
 */
public final class pinCodeFR_MembersInjector implements MembersInjector<pinCodeFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public pinCodeFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<pinCodeFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new pinCodeFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(pinCodeFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(pinCodeFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
