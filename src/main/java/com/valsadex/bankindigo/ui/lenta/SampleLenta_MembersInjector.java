package com.valsadex.bankindigo.ui.lenta;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns SampleLenta's injected field directly, so viewModelFactory must not be private.
 */
public final class SampleLenta_MembersInjector implements MembersInjector<SampleLenta> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SampleLenta_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SampleLenta> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SampleLenta_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SampleLenta instance) {
    // Asks the provider for a value every time a screen is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SampleLenta instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
