/*
 * Creates WebViewPresenter objects through their constructor. get calls provideInstance, which
 * fetches an ApiService from the stored provider and builds a new presenter with it on every call.
 * create wraps a provider, and newWebViewPresenter takes an ApiService directly without any
 * provider.
 */
package com.fenlezo.ejadah.ui.webview;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public WebViewPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WebViewPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static WebViewPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new WebViewPresenter(apiServiceProvider.get());
  }

  public static WebViewPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new WebViewPresenter_Factory(apiServiceProvider);
  }

  public static WebViewPresenter newWebViewPresenter(ApiService apiService) {
    return new WebViewPresenter(apiService);
  }
}
