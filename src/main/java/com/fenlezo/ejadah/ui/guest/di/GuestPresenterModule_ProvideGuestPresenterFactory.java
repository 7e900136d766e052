/*
 * Supplies GuestContract.Presenter to Dagger. get takes an ApiService from its provider, passes it
 * to GuestPresenterModule.provideGuestPresenter and rejects a null result. The static methods run
 * the same steps without an instance of this factory.
 */
package com.fenlezo.ejadah.ui.guest.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.guest.GuestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestPresenterModule_ProvideGuestPresenterFactory implements Factory<GuestContract.Presenter> {
  private final GuestPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public GuestPresenterModule_ProvideGuestPresenterFactory(GuestPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GuestContract.Presenter get() {
    // Builds a new presenter on every call, with a fresh ApiService lookup. Nothing here caches
    // the result.
    return provideInstance(module, apiServiceProvider);
  }

  public static GuestContract.Presenter provideInstance(GuestPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideGuestPresenter(module, apiServiceProvider.get());
  }

  public static GuestPresenterModule_ProvideGuestPresenterFactory create(
      GuestPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new GuestPresenterModule_ProvideGuestPresenterFactory(module, apiServiceProvider);
  }

  public static GuestContract.Presenter proxyProvideGuestPresenter(GuestPresenterModule instance,
      ApiService apiService) {
    // Because the binding is not @Nullable, a null return from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGuestPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
