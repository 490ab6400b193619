package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns categoryPaysFR's injected field directly, so viewModelFactory must not be private.
 */
public final class categoryPaysFR_MembersInjector implements MembersInjector<categoryPaysFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public categoryPaysFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<categoryPaysFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new categoryPaysFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(categoryPaysFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(categoryPaysFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
