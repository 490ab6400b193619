/*
 * Fills GetBalansFR's viewModelFactory field from a Provider. create or the constructor stores the
 * provider. Each injectMembers call fetches one factory from it and writes it through the static
 * injectViewModelFactory.
 */
package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetBalansFR_MembersInjector implements MembersInjector<GetBalansFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GetBalansFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GetBalansFR> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GetBalansFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GetBalansFR instance) {
    // Fetches from the provider on every call rather than caching a factory here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Can also be called directly with a factory already in hand, bypassing the provider.
   */
  public static void injectViewModelFactory(GetBalansFR instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
