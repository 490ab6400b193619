package com.valsadex.bankindigo.ui.lenta;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns LentaFragment2's injected field directly, so viewModelFactory must not be private.
 */
public final class LentaFragment2_MembersInjector implements MembersInjector<LentaFragment2> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public LentaFragment2_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LentaFragment2> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new LentaFragment2_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LentaFragment2 instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LentaFragment2 instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
