/*
 * Creates SignUpPresenter instances with the constructor that takes an ApiService. get() resolves
 * the service from the provider on each call; newSignUpPresenter takes an already resolved service
 * instead.
 */
package com.fenlezo.ejadah.ui.signup;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public SignUpPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SignUpPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  /**
   * Each call looks up the provider again and builds a new presenter; nothing is cached.
   */
  public static SignUpPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new SignUpPresenter(apiServiceProvider.get());
  }

  public static SignUpPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new SignUpPresenter_Factory(apiServiceProvider);
  }

  public static SignUpPresenter newSignUpPresenter(ApiService apiService) {
    return new SignUpPresenter(apiService);
  }
}
