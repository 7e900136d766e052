/*
 * Fills the presenter field of a ServiceCategoryActivity. injectMembers asks the presenter
 * provider for an instance and passes it to the static injectPresenter, which assigns the field
 * directly.
 */
package com.fenlezo.ejadah.ui.servicecategory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceCategoryActivity_MembersInjector implements MembersInjector<ServiceCategoryActivity> {
  private final Provider<ServiceCategoryContact.Presenter> presenterProvider;

  public ServiceCategoryActivity_MembersInjector(
      Provider<ServiceCategoryContact.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceCategoryActivity> create(
      Provider<ServiceCategoryContact.Presenter> presenterProvider) {
    return new ServiceCategoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceCategoryActivity instance) {
    // A new get() runs on every injection, so whether activities share one presenter is decided by
    // the provider's own scoping, not here.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceCategoryActivity instance,
      ServiceCategoryContact.Presenter presenter) {
    // The field is written directly, so it must stay visible to this package and must not be
    // private.
    instance.presenter = presenter;
  }
}
