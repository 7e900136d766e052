/*
 * Supplies PromotionsContract.Presenter objects by passing an ApiService from its provider to the
 * module's providePromotionsPresenter method. Both get() and the static provideInstance route
 * through proxyProvidePromotionsPresenter, which rejects a null result. Each get() call fetches an
 * ApiService and calls the module again, so whether callers share one presenter depends on the
 * module and the scope of the provider, not on this class.
 */
package com.fenlezo.ejadah.ui.promotions.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.promotions.PromotionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromotionsPresenterModule_ProvidePromotionsPresenterFactory implements Factory<PromotionsContract.Presenter> {
  private final PromotionsPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public PromotionsPresenterModule_ProvidePromotionsPresenterFactory(PromotionsPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PromotionsContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static PromotionsContract.Presenter provideInstance(PromotionsPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The ApiService is resolved here, once per call, rather than when the factory is built.
    return proxyProvidePromotionsPresenter(module, apiServiceProvider.get());
  }

  public static PromotionsPresenterModule_ProvidePromotionsPresenterFactory create(
      PromotionsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new PromotionsPresenterModule_ProvidePromotionsPresenterFactory(module, apiServiceProvider);
  }

  public static PromotionsContract.Presenter proxyProvidePromotionsPresenter(
      PromotionsPresenterModule instance, ApiService apiService) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, so the null is never handed to a caller.
    return Preconditions.checkNotNull(instance.providePromotionsPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
