/*
 * Yields a ProfileContract.Presenter by calling provideProfilePresenter on a stored
 * ProfilePresenterModule with an ApiService from a provider. The chain runs from get to
 * provideInstance, which fetches the service, and then to proxyProvideProfilePresenter, which
 * calls the module and checks the result.
 */
package com.fenlezo.ejadah.ui.profile.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.profile.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfilePresenterModule_ProvideProfilePresenterFactory implements Factory<ProfileContract.Presenter> {
  private final ProfilePresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ProfilePresenterModule_ProvideProfilePresenterFactory(
      ProfilePresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfileContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ProfileContract.Presenter provideInstance(ProfilePresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The service is fetched once per get, before the module is called.
    return proxyProvideProfilePresenter(module, apiServiceProvider.get());
  }

  public static ProfilePresenterModule_ProvideProfilePresenterFactory create(
      ProfilePresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ProfilePresenterModule_ProvideProfilePresenterFactory(module, apiServiceProvider);
  }

  public static ProfileContract.Presenter proxyProvideProfilePresenter(ProfilePresenterModule instance,
      ApiService apiService) {
    // A null presenter from the module raises a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideProfilePresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
