/*
 * Provides SignUpContract.Presenter through SignUpPresenterModule.provideSignUpPresenter. get()
 * takes an ApiService from the provider and passes it, with the stored module, via provideInstance
 * to the proxy, which calls the module and rejects null. No result is cached, so every get() calls
 * the module again.
 */
package com.fenlezo.ejadah.ui.signup.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.signup.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpPresenterModule_ProvideSignUpPresenterFactory implements Factory<SignUpContract.Presenter> {
  private final SignUpPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public SignUpPresenterModule_ProvideSignUpPresenterFactory(SignUpPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SignUpContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static SignUpContract.Presenter provideInstance(SignUpPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideSignUpPresenter(module, apiServiceProvider.get());
  }

  /**
   * Stores the module and provider; neither is used until get() is called.
   */
  public static SignUpPresenterModule_ProvideSignUpPresenterFactory create(
      SignUpPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new SignUpPresenterModule_ProvideSignUpPresenterFactory(module, apiServiceProvider);
  }

  public static SignUpContract.Presenter proxyProvideSignUpPresenter(SignUpPresenterModule instance,
      ApiService apiService) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSignUpPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
