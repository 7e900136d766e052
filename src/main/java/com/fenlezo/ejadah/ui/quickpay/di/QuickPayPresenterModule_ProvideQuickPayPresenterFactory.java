/*
 * Produces QuickPayContract.Presenter values by calling the module's provideQuickPayPresenter with
 * an ApiService fetched from the provider. The instance method get() and the static
 * provideInstance share one path through proxyProvideQuickPayPresenter, which refuses a null
 * return. Nothing is cached here, so each get() repeats both the ApiService lookup and the module
 * call.
 */
package com.fenlezo.ejadah.ui.quickpay.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.quickpay.QuickPayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuickPayPresenterModule_ProvideQuickPayPresenterFactory implements Factory<QuickPayContract.Presenter> {
  private final QuickPayPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public QuickPayPresenterModule_ProvideQuickPayPresenterFactory(QuickPayPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QuickPayContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static QuickPayContract.Presenter provideInstance(QuickPayPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The ApiService is fetched here, once per call, not when the factory is created.
    return proxyProvideQuickPayPresenter(module, apiServiceProvider.get());
  }

  public static QuickPayPresenterModule_ProvideQuickPayPresenterFactory create(
      QuickPayPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new QuickPayPresenterModule_ProvideQuickPayPresenterFactory(module, apiServiceProvider);
  }

  public static QuickPayContract.Presenter proxyProvideQuickPayPresenter(
      QuickPayPresenterModule instance, ApiService apiService) {
    // A null result from the module triggers a NullPointerException carrying this message rather
    // than reaching the caller.
    return Preconditions.checkNotNull(instance.provideQuickPayPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
