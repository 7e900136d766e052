/*
 * Supplies NewPasswordContract.Presenter by delegating to the module's provideNewPasswordPresenter
 * method. get passes the held module and ApiService provider to provideInstance, which resolves
 * the ApiService and calls the proxy method, where a null result is rejected. The module object is
 * held as given, so every call goes to the same module instance.
 */
package com.fenlezo.ejadah.ui.newpassword.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory implements Factory<NewPasswordContract.Presenter> {
  private final NewPasswordPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory(
      NewPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NewPasswordContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static NewPasswordContract.Presenter provideInstance(
      NewPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is fetched from its provider on each call, before the module method runs.
    return proxyProvideNewPasswordPresenter(module, apiServiceProvider.get());
  }

  public static NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory create(
      NewPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory(module, apiServiceProvider);
  }

  public static NewPasswordContract.Presenter proxyProvideNewPasswordPresenter(
      NewPasswordPresenterModule instance, ApiService apiService) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideNewPasswordPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
