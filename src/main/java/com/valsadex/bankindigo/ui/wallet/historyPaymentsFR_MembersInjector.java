package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns historyPaymentsFR's injected field directly, so viewModelFactory must not be private.
 */
public final class historyPaymentsFR_MembersInjector implements MembersInjector<historyPaymentsFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public historyPaymentsFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<historyPaymentsFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new historyPaymentsFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(historyPaymentsFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(historyPaymentsFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
