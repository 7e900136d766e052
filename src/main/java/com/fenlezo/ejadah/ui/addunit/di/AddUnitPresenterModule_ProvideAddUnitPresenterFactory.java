/*
 * Supplies the AddUnitContract.Presenter binding from AddUnitPresenterModule, so consumers depend
 * on the contract interface rather than a concrete presenter. On get(), an ApiService is taken
 * from its provider and passed to the module's provideAddUnitPresenter. That result is checked for
 * null before it is returned.
 */
package com.fenlezo.ejadah.ui.addunit.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.addunit.AddUnitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddUnitPresenterModule_ProvideAddUnitPresenterFactory implements Factory<AddUnitContract.Presenter> {
  private final AddUnitPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public AddUnitPresenterModule_ProvideAddUnitPresenterFactory(AddUnitPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AddUnitContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static AddUnitContract.Presenter provideInstance(AddUnitPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The ApiService is resolved before the module method runs, so a failure in that provider
    // surfaces here rather than inside the module.
    return proxyProvideAddUnitPresenter(module, apiServiceProvider.get());
  }

  public static AddUnitPresenterModule_ProvideAddUnitPresenterFactory create(
      AddUnitPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new AddUnitPresenterModule_ProvideAddUnitPresenterFactory(module, apiServiceProvider);
  }

  public static AddUnitContract.Presenter proxyProvideAddUnitPresenter(
      AddUnitPresenterModule instance, ApiService apiService) {
    // A null presenter raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAddUnitPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
