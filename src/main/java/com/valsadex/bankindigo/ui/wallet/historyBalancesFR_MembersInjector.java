package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns historyBalancesFR's injected field directly, so viewModelFactory must not be private.
 */
public final class historyBalancesFR_MembersInjector implements MembersInjector<historyBalancesFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public historyBalancesFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<historyBalancesFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new historyBalancesFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(historyBalancesFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(historyBalancesFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
