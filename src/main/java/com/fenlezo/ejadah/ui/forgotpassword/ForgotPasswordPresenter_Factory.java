/*
 * Creates ForgotPasswordPresenter instances through its constructor, passing the ApiService taken
 * from the held provider.
 */
package com.fenlezo.ejadah.ui.forgotpassword;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ForgotPasswordPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  /**
   * Calls apiServiceProvider.get() once per presenter, so whether presenters share one ApiService
   * depends on how that provider is scoped.
   */
  public static ForgotPasswordPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new ForgotPasswordPresenter(apiServiceProvider.get());
  }

  public static ForgotPasswordPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ForgotPasswordPresenter_Factory(apiServiceProvider);
  }

  /**
   * Takes an ApiService that is already resolved instead of a provider, and builds the presenter
   * with it directly.
   */
  public static ForgotPasswordPresenter newForgotPasswordPresenter(ApiService apiService) {
    return new ForgotPasswordPresenter(apiService);
  }
}
