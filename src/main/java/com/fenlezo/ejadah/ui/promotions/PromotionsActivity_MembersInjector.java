/*
 * Fills in the presenter field of a PromotionsActivity. injectMembers draws a
 * PromotionsContract.Presenter from the stored provider and forwards it to the static
 * injectPresenter, which assigns the field. Because the provider is queried on every call, whether
 * injections share one presenter depends on how that provider was built.
 */
package com.fenlezo.ejadah.ui.promotions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionsActivity_MembersInjector implements MembersInjector<PromotionsActivity> {
  private final Provider<PromotionsContract.Presenter> presenterProvider;

  public PromotionsActivity_MembersInjector(
      Provider<PromotionsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionsActivity> create(
      Provider<PromotionsContract.Presenter> presenterProvider) {
    return new PromotionsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PromotionsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PromotionsActivity instance,
      PromotionsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
