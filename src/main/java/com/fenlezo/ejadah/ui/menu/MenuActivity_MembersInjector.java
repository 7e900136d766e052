/*
 * Injects a MenuContract.Presenter into an already constructed MenuActivity. injectMembers takes a
 * presenter from the provider and passes it to injectPresenter, which assigns it to the activity's
 * field.
 */
package com.fenlezo.ejadah.ui.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  private final Provider<MenuContract.Presenter> presenterProvider;

  public MenuActivity_MembersInjector(Provider<MenuContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MenuActivity> create(
      Provider<MenuContract.Presenter> presenterProvider) {
    return new MenuActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // A fresh provider lookup happens on each injection, so re-injecting the same activity may
    // replace its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MenuActivity instance, MenuContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
