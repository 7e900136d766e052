package com.fenlezo.ejadah.ui.login.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.login.LogInContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogInPresenterModule_ProvideLogInPresenterFactory implements Factory<LogInContract.Presenter> {
  private final LogInPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public LogInPresenterModule_ProvideLogInPresenterFactory(LogInPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LogInContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static LogInContract.Presenter provideInstance(LogInPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideLogInPresenter(module, apiServiceProvider.get());
  }

  public static LogInPresenterModule_ProvideLogInPresenterFactory create(
      LogInPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new LogInPresenterModule_ProvideLogInPresenterFactory(module, apiServiceProvider);
  }

  public static LogInContract.Presenter proxyProvideLogInPresenter(LogInPresenterModule instance,
      ApiService apiService) {
    return Preconditions.checkNotNull(instance.provideLogInPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
