/*
 * Injects a MenuContract.Presenter into a MenuFragment after the fragment is created.
 * injectMembers asks the provider for a presenter and passes it to injectPresenter, which writes
 * it into the fragment's field.
 */
package com.fenlezo.ejadah.ui.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<MenuContract.Presenter> presenterProvider;

  public MenuFragment_MembersInjector(Provider<MenuContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<MenuContract.Presenter> presenterProvider) {
    return new MenuFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Each injection fetches from the provider again, so whether fragments share a presenter
    // depends on the provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MenuFragment instance, MenuContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
