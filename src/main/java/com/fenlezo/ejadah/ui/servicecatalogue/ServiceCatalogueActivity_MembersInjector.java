/*
 * Sets a ServiceCatalogueActivity's presenter. injectMembers takes a presenter from the held
 * provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field directly. That field therefore has to be visible from this package.
 */
package com.fenlezo.ejadah.ui.servicecatalogue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceCatalogueActivity_MembersInjector implements MembersInjector<ServiceCatalogueActivity> {
  private final Provider<ServiceCatalogueContract.Presenter> presenterProvider;

  public ServiceCatalogueActivity_MembersInjector(
      Provider<ServiceCatalogueContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceCatalogueActivity> create(
      Provider<ServiceCatalogueContract.Presenter> presenterProvider) {
    return new ServiceCatalogueActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceCatalogueActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceCatalogueActivity instance,
      ServiceCatalogueContract.Presenter presenter) {
    // Plain field assignment: any presenter already in the field is replaced without a check.
    instance.presenter = presenter;
  }
}
