/*
 * Injects the presenter into FreeCallOutActivity: injectMembers obtains a presenter from the
 * provider and writes it into the activity's presenter field through injectPresenter.
 */
package com.fenlezo.ejadah.ui.free_call_out;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeCallOutActivity_MembersInjector implements MembersInjector<FreeCallOutActivity> {
  private final Provider<FreeCallOutContract.Presenter> presenterProvider;

  public FreeCallOutActivity_MembersInjector(
      Provider<FreeCallOutContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreeCallOutActivity> create(
      Provider<FreeCallOutContract.Presenter> presenterProvider) {
    return new FreeCallOutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FreeCallOutActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FreeCallOutActivity instance,
      FreeCallOutContract.Presenter presenter) {
    // Assigns the field directly, which requires it to be non-private; calling again overwrites
    // the previous presenter.
    instance.presenter = presenter;
  }
}
