/*
 * Supplies ManageUnitsContract.Presenter through
 * ManageUnitsPresenterModule.provideManageUnitsPresenter. The flow is get, then provideInstance,
 * which resolves the ApiService provider, then proxyProvideManageUnitsPresenter, which calls the
 * module and enforces a non-null result. The module instance is fixed when the factory is created,
 * and a new ApiService lookup happens on every request.
 */
package com.fenlezo.ejadah.ui.manageunits.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory implements Factory<ManageUnitsContract.Presenter> {
  /**
   * Held for the factory's lifetime, and every presenter request is routed through this one
   * instance's provider method.
   */
  private final ManageUnitsPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory(
      ManageUnitsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ManageUnitsContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ManageUnitsContract.Presenter provideInstance(ManageUnitsPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The provider is resolved before the module is called, so a failure while obtaining the
    // ApiService surfaces here and the module is never reached.
    return proxyProvideManageUnitsPresenter(module, apiServiceProvider.get());
  }

  public static ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory create(
      ManageUnitsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory(module, apiServiceProvider);
  }

  public static ManageUnitsContract.Presenter proxyProvideManageUnitsPresenter(
      ManageUnitsPresenterModule instance, ApiService apiService) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null presenter.
    return Preconditions.checkNotNull(instance.provideManageUnitsPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
