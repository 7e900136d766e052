/*
 * Builds ContactUsPresenter objects around an ApiService. get defers to the static
 * provideInstance, which takes one ApiService from the stored provider on each call.
 * newContactUsPresenter skips the provider when an ApiService is already at hand.
 */
package com.fenlezo.ejadah.ui.contact;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUsPresenter_Factory implements Factory<ContactUsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ContactUsPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ContactUsPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ContactUsPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached, so each call creates a new presenter.
    return new ContactUsPresenter(apiServiceProvider.get());
  }

  public static ContactUsPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ContactUsPresenter_Factory(apiServiceProvider);
  }

  public static ContactUsPresenter newContactUsPresenter(ApiService apiService) {
    return new ContactUsPresenter(apiService);
  }
}
