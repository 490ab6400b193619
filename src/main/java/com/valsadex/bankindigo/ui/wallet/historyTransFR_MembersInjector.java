package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns historyTransFR's injected field directly, so viewModelFactory must not be private.
 */
public final class historyTransFR_MembersInjector implements MembersInjector<historyTransFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public historyTransFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<historyTransFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new historyTransFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(historyTransFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(historyTransFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
