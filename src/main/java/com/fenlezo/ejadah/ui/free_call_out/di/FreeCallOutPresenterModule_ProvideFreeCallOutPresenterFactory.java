package com.fenlezo.ejadah.ui.free_call_out.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the free-call-out presenter via FreeCallOutPresenterModule. get() forwards to
 * provideInstance, which pulls an ApiService from the provider on each call and passes it to the
 * proxy method; the proxy calls the module and fails fast if it returns null.
 */
public final class FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory implements Factory<FreeCallOutContract.Presenter> {
  private final FreeCallOutPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory(FreeCallOutPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FreeCallOutContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  /**
   * Static, so a presenter can be built from a module and a provider without a factory instance.
   */
  public static FreeCallOutContract.Presenter provideInstance(FreeCallOutPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideFreeCallOutPresenter(module, apiServiceProvider.get());
  }

  public static FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory create(FreeCallOutPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory(module, apiServiceProvider);
  }

  public static FreeCallOutContract.Presenter proxyProvideFreeCallOutPresenter(FreeCallOutPresenterModule instance, ApiService apiService) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideFreeCallOutPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
