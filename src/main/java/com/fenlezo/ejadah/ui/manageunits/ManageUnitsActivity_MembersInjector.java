/*
 * Fills the presenter field of a ManageUnitsActivity that already exists, because Android
 * constructs activities itself. injectMembers fetches a presenter from the provider and hands it
 * to injectPresenter, which writes it into the field. Callers that already hold a presenter can
 * call injectPresenter directly.
 */
package com.fenlezo.ejadah.ui.manageunits;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageUnitsActivity_MembersInjector implements MembersInjector<ManageUnitsActivity> {
  private final Provider<ManageUnitsContract.Presenter> presenterProvider;

  public ManageUnitsActivity_MembersInjector(
      Provider<ManageUnitsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManageUnitsActivity> create(
      Provider<ManageUnitsContract.Presenter> presenterProvider) {
    return new ManageUnitsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManageUnitsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ManageUnitsActivity instance,
      ManageUnitsContract.Presenter presenter) {
    // A plain field write, so the presenter field must not be private, and any earlier value is
    // overwritten.
    instance.presenter = presenter;
  }
}
