/*
 * Fills ServiceStatusActivity's presenter field. injectMembers asks the provider for a presenter
 * and hands it to injectPresenter, which assigns the field directly. The field must therefore be
 * non-private and visible from this package.
 */
package com.fenlezo.ejadah.ui.servicestatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceStatusActivity_MembersInjector implements MembersInjector<ServiceStatusActivity> {
  private final Provider<ServiceStatusContract.Presenter> presenterProvider;

  public ServiceStatusActivity_MembersInjector(
      Provider<ServiceStatusContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceStatusActivity> create(
      Provider<ServiceStatusContract.Presenter> presenterProvider) {
    return new ServiceStatusActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceStatusActivity instance) {
    // The provider is read on every injection, so injecting twice can give a different presenter,
    // depending on what that provider returns.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceStatusActivity instance,
      ServiceStatusContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
