/*
 * Sets the presenter field of a ServiceDetailActivity. injectMembers obtains a presenter from the
 * provider and forwards it to the static injectPresenter, which assigns the field.
 */
package com.fenlezo.ejadah.ui.servicedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailActivity_MembersInjector implements MembersInjector<ServiceDetailActivity> {
  private final Provider<ServiceDetailContract.Presenter> presenterProvider;

  public ServiceDetailActivity_MembersInjector(
      Provider<ServiceDetailContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceDetailActivity> create(
      Provider<ServiceDetailContract.Presenter> presenterProvider) {
    return new ServiceDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {
    // The provider is queried on each injection, so presenter sharing across activities depends on
    // the provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceDetailActivity instance,
      ServiceDetailContract.Presenter presenter) {
    // The field is assigned directly, which requires it to be non-private and reachable from this
    // package.
    instance.presenter = presenter;
  }
}
