package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns servicesPaysFR's injected field directly, so viewModelFactory must not be private.
 */
public final class servicesPaysFR_MembersInjector implements MembersInjector<servicesPaysFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public servicesPaysFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<servicesPaysFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new servicesPaysFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(servicesPaysFR instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(servicesPaysFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
