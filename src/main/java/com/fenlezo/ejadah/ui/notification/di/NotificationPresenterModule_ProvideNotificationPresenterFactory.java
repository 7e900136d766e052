/*
 * Supplies NotificationContract.Presenter through the module's provideNotificationPresenter. get
 * routes the held module and ApiService provider into provideInstance, which resolves an
 * ApiService and calls the proxy, where a null result is rejected. The same module object receives
 * every call, and the static methods let callers bypass the factory instance.
 */
package com.fenlezo.ejadah.ui.notification.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.notification.NotificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationPresenterModule_ProvideNotificationPresenterFactory implements Factory<NotificationContract.Presenter> {
  private final NotificationPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public NotificationPresenterModule_ProvideNotificationPresenterFactory(
      NotificationPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static NotificationContract.Presenter provideInstance(NotificationPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // Each call makes a fresh ApiService request, and whether the result is shared depends on the
    // provider's binding.
    return proxyProvideNotificationPresenter(module, apiServiceProvider.get());
  }

  public static NotificationPresenterModule_ProvideNotificationPresenterFactory create(
      NotificationPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new NotificationPresenterModule_ProvideNotificationPresenterFactory(module, apiServiceProvider);
  }

  public static NotificationContract.Presenter proxyProvideNotificationPresenter(
      NotificationPresenterModule instance, ApiService apiService) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so a missing presenter fails here instead of later.
    return Preconditions.checkNotNull(instance.provideNotificationPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
