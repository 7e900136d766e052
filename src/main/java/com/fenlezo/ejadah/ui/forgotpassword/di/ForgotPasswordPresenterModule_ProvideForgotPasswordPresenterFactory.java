/*
 * Provides the forgot-password presenter through ForgotPasswordPresenterModule. get() forwards the
 * stored module and provider to provideInstance, which resolves one ApiService per call and passes
 * it to the proxy method; the proxy invokes the module's provider method and refuses a null
 * return.
 */
package com.fenlezo.ejadah.ui.forgotpassword.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory implements Factory<ForgotPasswordContract.Presenter> {
  /**
   * Module instance whose provideForgotPasswordPresenter method actually builds the presenter; it
   * is held so each get() can call it again.
   */
  private final ForgotPasswordPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory(ForgotPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ForgotPasswordContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ForgotPasswordContract.Presenter provideInstance(ForgotPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is resolved here, at call time, and not once in the constructor.
    return proxyProvideForgotPasswordPresenter(module, apiServiceProvider.get());
  }

  public static ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory create(ForgotPasswordPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory(module, apiServiceProvider);
  }

  public static ForgotPasswordContract.Presenter proxyProvideForgotPasswordPresenter(ForgotPasswordPresenterModule instance, ApiService apiService) {
    // A null return from the module method triggers a NullPointerException with this message
    // instead of reaching the injected activity.
    return Preconditions.checkNotNull(instance.provideForgotPasswordPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
