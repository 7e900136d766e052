package com.fenlezo.ejadah.ui.home.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.home.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomePresenterModule_ProvideHomePresenterFactory implements Factory<HomeContract.Presenter> {
  private final HomePresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public HomePresenterModule_ProvideHomePresenterFactory(HomePresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static HomeContract.Presenter provideInstance(HomePresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideHomePresenter(module, apiServiceProvider.get());
  }

  public static HomePresenterModule_ProvideHomePresenterFactory create(
      HomePresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new HomePresenterModule_ProvideHomePresenterFactory(module, apiServiceProvider);
  }

  public static HomeContract.Presenter proxyProvideHomePresenter(HomePresenterModule instance,
      ApiService apiService) {
    return Preconditions.checkNotNull(instance.provideHomePresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
