/*
 * Sets the presenter field of a PromotionsFragment, using the same presenter type as the
 * PromotionsActivity injector. injectMembers gets one presenter from the provider on each call and
 * passes it to injectPresenter. That is a static assignment, which callers can also use directly
 * with a presenter they already hold.
 */
package com.fenlezo.ejadah.ui.promotions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionsFragment_MembersInjector implements MembersInjector<PromotionsFragment> {
  private final Provider<PromotionsContract.Presenter> presenterProvider;

  public PromotionsFragment_MembersInjector(
      Provider<PromotionsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionsFragment> create(
      Provider<PromotionsContract.Presenter> presenterProvider) {
    return new PromotionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PromotionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PromotionsFragment instance,
      PromotionsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
