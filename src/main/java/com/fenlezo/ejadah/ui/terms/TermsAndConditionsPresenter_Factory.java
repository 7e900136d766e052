/*
 * Builds TermsAndConditionsPresenter objects through their constructor. get delegates to
 * provideInstance, which pulls an ApiService from the stored provider and passes it in. create
 * wraps a provider in a factory, and newTermsAndConditionsPresenter builds a presenter from an
 * ApiService the caller already holds.
 */
package com.fenlezo.ejadah.ui.terms;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsAndConditionsPresenter_Factory implements Factory<TermsAndConditionsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public TermsAndConditionsPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TermsAndConditionsPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static TermsAndConditionsPresenter provideInstance(
      Provider<ApiService> apiServiceProvider) {
    // Nothing is cached here, so each call yields a new presenter.
    return new TermsAndConditionsPresenter(apiServiceProvider.get());
  }

  public static TermsAndConditionsPresenter_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new TermsAndConditionsPresenter_Factory(apiServiceProvider);
  }

  public static TermsAndConditionsPresenter newTermsAndConditionsPresenter(ApiService apiService) {
    return new TermsAndConditionsPresenter(apiService);
  }
}
