/*
 * Fills the presenter field of a WelcomeActivity. injectMembers asks the stored provider for a
 * presenter and passes it to the static injectPresenter, which assigns the field directly, so that
 * field needs package or wider access.
 */
package com.fenlezo.ejadah.ui.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomeContract.Presenter> presenterProvider;

  public WelcomeActivity_MembersInjector(Provider<WelcomeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomeContract.Presenter> presenterProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WelcomeActivity instance, WelcomeContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
