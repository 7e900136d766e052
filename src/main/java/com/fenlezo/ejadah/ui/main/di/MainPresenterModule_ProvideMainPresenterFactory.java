/*
 * Supplies MainContract.Presenter by delegating to MainPresenterModule.provideMainPresenter. get
 * calls provideInstance, which resolves the ApiService provider and passes the service and the
 * held module to proxyProvideMainPresenter. That method calls the module and rejects a null
 * result. The module method decides which implementation sits behind the contract interface, so
 * callers see only the interface.
 */
package com.fenlezo.ejadah.ui.main.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.main.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPresenterModule_ProvideMainPresenterFactory implements Factory<MainContract.Presenter> {
  /**
   * The module is the same instance for every get call; only the ApiService is fetched again each
   * time.
   */
  private final MainPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public MainPresenterModule_ProvideMainPresenterFactory(MainPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static MainContract.Presenter provideInstance(MainPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideMainPresenter(module, apiServiceProvider.get());
  }

  public static MainPresenterModule_ProvideMainPresenterFactory create(
      MainPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new MainPresenterModule_ProvideMainPresenterFactory(module, apiServiceProvider);
  }

  public static MainContract.Presenter proxyProvideMainPresenter(MainPresenterModule instance,
      ApiService apiService) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a null presenter never reaches an injected field.
    return Preconditions.checkNotNull(instance.provideMainPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
