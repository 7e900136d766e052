/*
 * Creates NotificationPresenter instances through its constructor, resolving the ApiService from
 * the held Provider on every get. The static create builds the factory, and
 * newNotificationPresenter skips the provider when an ApiService is already available.
 */
package com.fenlezo.ejadah.ui.notification;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public NotificationPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static NotificationPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached here, so two get calls return two distinct presenters.
    return new NotificationPresenter(apiServiceProvider.get());
  }

  public static NotificationPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new NotificationPresenter_Factory(apiServiceProvider);
  }

  public static NotificationPresenter newNotificationPresenter(ApiService apiService) {
    return new NotificationPresenter(apiService);
  }
}
