package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns itemPaysFR's injected field directly, so viewModelFactory must not be private.
 */
public final class itemPaysFR_MembersInjector implements MembersInjector<itemPaysFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public itemPaysFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<itemPaysFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new itemPaysFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(itemPaysFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(itemPaysFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
