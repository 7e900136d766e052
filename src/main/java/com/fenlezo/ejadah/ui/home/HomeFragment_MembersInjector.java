/*
 * Sets HomeFragment's presenter field. injectMembers takes one presenter from the provider, and
 * injectPresenter writes it straight into the field, so that field cannot be private.
 */
package com.fenlezo.ejadah.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomeContract.Presenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomeContract.Presenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Asks the provider again on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeFragment instance, HomeContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
