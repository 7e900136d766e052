/*
 * Supplies the TermsAndConditionsContract.Presenter binding by delegating to the
 * provideTermsAndConditionsPresenter method of a module instance. get calls provideInstance, which
 * resolves an ApiService from its provider. It then calls proxyProvideTermsAndConditionsPresenter,
 * which invokes the module method and refuses a null result. The module and provider are fixed
 * when create or the constructor builds the factory, and every get repeats the whole chain.
 */
package com.fenlezo.ejadah.ui.terms.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory implements Factory<TermsAndConditionsContract.Presenter> {
  private final TermsAndConditionsPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory(
      TermsAndConditionsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TermsAndConditionsContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static TermsAndConditionsContract.Presenter provideInstance(
      TermsAndConditionsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideTermsAndConditionsPresenter(module, apiServiceProvider.get());
  }

  public static TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory create(
      TermsAndConditionsPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory(module, apiServiceProvider);
  }

  public static TermsAndConditionsContract.Presenter proxyProvideTermsAndConditionsPresenter(
      TermsAndConditionsPresenterModule instance, ApiService apiService) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, because the provider method is not marked Nullable and callers would otherwise
    // receive null.
    return Preconditions.checkNotNull(instance.provideTermsAndConditionsPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
