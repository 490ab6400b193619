/*
 * Dagger members injector for sendFriendFR. It holds a provider of ViewModelFactory, and
 * injectMembers writes a value from that provider into the fragment's package-visible
 * viewModelFactory field.
 */
package com.valsadex.bankindigo.ui.wallet;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class sendFriendFR_MembersInjector implements MembersInjector<sendFriendFR> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public sendFriendFR_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<sendFriendFR> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new sendFriendFR_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(sendFriendFR instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(sendFriendFR instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, which is why viewModelFactory in sendFriendFR cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
