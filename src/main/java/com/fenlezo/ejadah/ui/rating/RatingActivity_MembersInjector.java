/*
 * Assigns a RatingContract.Presenter from its provider to a RatingActivity's presenter field
 * whenever injectMembers runs.
 */
package com.fenlezo.ejadah.ui.rating;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingActivity_MembersInjector implements MembersInjector<RatingActivity> {
  private final Provider<RatingContract.Presenter> presenterProvider;

  public RatingActivity_MembersInjector(Provider<RatingContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RatingActivity> create(
      Provider<RatingContract.Presenter> presenterProvider) {
    return new RatingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RatingActivity instance) {
    // Asks the provider each time, so injecting the same activity again replaces the field with
    // the latest value.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RatingActivity instance, RatingContract.Presenter presenter) {
    // Direct assignment, so presenter in RatingActivity must not be private.
    instance.presenter = presenter;
  }
}
