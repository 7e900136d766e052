/*
 * Assigns the presenter field of a WebViewActivity. injectMembers takes one presenter from the
 * stored provider and passes it to the static injectPresenter, which writes the field directly and
 * can also be called on its own with a presenter already in hand.
 */
package com.fenlezo.ejadah.ui.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<WebViewContract.Presenter> presenterProvider;

  public WebViewActivity_MembersInjector(Provider<WebViewContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewContract.Presenter> presenterProvider) {
    return new WebViewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WebViewActivity instance, WebViewContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
