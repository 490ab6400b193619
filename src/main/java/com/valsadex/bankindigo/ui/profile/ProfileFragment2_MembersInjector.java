/*
 * Sets the ViewModelFactory field of a ProfileFragment2 from a Provider. injectMembers asks the
 * provider for a factory each time it runs and writes it into the fragment's package-private
 * field, which the fragment reads in onCreateView just after asking to be injected.
 */
package com.valsadex.bankindigo.ui.profile;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment2_MembersInjector implements MembersInjector<ProfileFragment2> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ProfileFragment2_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileFragment2> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ProfileFragment2_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment2 instance) {
    // The provider is asked again on every call, so its scoping decides whether fragments share
    // one factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ProfileFragment2 instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
