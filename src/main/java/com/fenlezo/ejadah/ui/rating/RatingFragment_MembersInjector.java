/*
 * Sets a RatingFragment's presenter field to the RatingContract.Presenter supplied by its provider
 * on each injectMembers call.
 */
package com.fenlezo.ejadah.ui.rating;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final Provider<RatingContract.Presenter> presenterProvider;

  public RatingFragment_MembersInjector(Provider<RatingContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RatingFragment> create(
      Provider<RatingContract.Presenter> presenterProvider) {
    return new RatingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RatingFragment instance) {
    // Each injection calls the provider again; a second injection overwrites the presenter
    // assigned by the first.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RatingFragment instance, RatingContract.Presenter presenter) {
    // Assigns the field directly, so presenter in RatingFragment must be visible within this
    // package.
    instance.presenter = presenter;
  }
}
