/*
 * Provides the WebViewContract.Presenter binding by calling provideWebViewPresenter on a
 * WebViewPresenterModule instance. get routes through provideInstance, which resolves an
 * ApiService from the stored provider. That reaches proxyProvideWebViewPresenter, which invokes
 * the module method and checks the result for null. The same module object serves every call, so
 * any state it keeps is shared.
 */
package com.fenlezo.ejadah.ui.webview.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.webview.WebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewPresenterModule_ProvideWebViewPresenterFactory implements Factory<WebViewContract.Presenter> {
  private final WebViewPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public WebViewPresenterModule_ProvideWebViewPresenterFactory(WebViewPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WebViewContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static WebViewContract.Presenter provideInstance(WebViewPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideWebViewPresenter(module, apiServiceProvider.get());
  }

  public static WebViewPresenterModule_ProvideWebViewPresenterFactory create(
      WebViewPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new WebViewPresenterModule_ProvideWebViewPresenterFactory(module, apiServiceProvider);
  }

  public static WebViewContract.Presenter proxyProvideWebViewPresenter(
      WebViewPresenterModule instance, ApiService apiService) {
    // A null from provideWebViewPresenter throws a NullPointerException carrying this message
    // instead of letting null reach the activity's presenter field.
    return Preconditions.checkNotNull(instance.provideWebViewPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
