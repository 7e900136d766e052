/*
 * Builds NewPasswordPresenter objects through its constructor, taking the ApiService from a
 * Provider at each get call. create wraps a provider in a new factory, and newNewPasswordPresenter
 * builds one from an ApiService already in hand.
 */
package com.fenlezo.ejadah.ui.newpassword;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewPasswordPresenter_Factory implements Factory<NewPasswordPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public NewPasswordPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NewPasswordPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static NewPasswordPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // A new presenter is made on every call, and no instance is cached here.
    return new NewPasswordPresenter(apiServiceProvider.get());
  }

  public static NewPasswordPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new NewPasswordPresenter_Factory(apiServiceProvider);
  }

  public static NewPasswordPresenter newNewPasswordPresenter(ApiService apiService) {
    return new NewPasswordPresenter(apiService);
  }
}
