/*
 * Fills the presenter field of an AddUnitActivity. injectMembers takes a presenter from the
 * provider and assigns it through injectPresenter.
 */
package com.fenlezo.ejadah.ui.addunit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddUnitActivity_MembersInjector implements MembersInjector<AddUnitActivity> {
  private final Provider<AddUnitContract.Presenter> presenterProvider;

  public AddUnitActivity_MembersInjector(Provider<AddUnitContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddUnitActivity> create(
      Provider<AddUnitContract.Presenter> presenterProvider) {
    return new AddUnitActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddUnitActivity instance) {
    // The provider is asked once per injected activity.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddUnitActivity instance,
      AddUnitContract.Presenter presenter) {
    // The field is set directly, so it must be accessible from this package.
    instance.presenter = presenter;
  }
}
