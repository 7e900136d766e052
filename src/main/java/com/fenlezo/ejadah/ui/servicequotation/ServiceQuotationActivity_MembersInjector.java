/*
 * Assigns the presenter field of a ServiceQuotationActivity. injectMembers takes a presenter from
 * the provider and hands it to the static injectPresenter, which writes the field.
 */
package com.fenlezo.ejadah.ui.servicequotation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceQuotationActivity_MembersInjector implements MembersInjector<ServiceQuotationActivity> {
  private final Provider<ServiceQuotationContract.Presenter> presenterProvider;

  public ServiceQuotationActivity_MembersInjector(
      Provider<ServiceQuotationContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceQuotationActivity> create(
      Provider<ServiceQuotationContract.Presenter> presenterProvider) {
    return new ServiceQuotationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceQuotationActivity instance) {
    // get() is called on every injection, so whether presenters are shared is left to the
    // provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceQuotationActivity instance,
      ServiceQuotationContract.Presenter presenter) {
    // The direct assignment requires the field to be non-private and visible to this package.
    instance.presenter = presenter;
  }
}
