/*
 * Supplies MenuContract.Presenter by calling MenuPresenterModule.provideMenuPresenter with an
 * ApiService taken from the provider. get calls provideInstance, which resolves the provider and
 * forwards the service to proxyProvideMenuPresenter. That method invokes the module and rejects a
 * null presenter.
 */
package com.fenlezo.ejadah.ui.menu.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.menu.MenuContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuPresenterModule_ProvideMenuPresenterFactory implements Factory<MenuContract.Presenter> {
  private final MenuPresenterModule module;

  /**
   * Resolved once per get call; its scoping determines whether presenters share one ApiService.
   */
  private final Provider<ApiService> apiServiceProvider;

  public MenuPresenterModule_ProvideMenuPresenterFactory(MenuPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MenuContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static MenuContract.Presenter provideInstance(MenuPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The service is obtained here, before the module runs, so provideMenuPresenter always
    // receives the value that was just resolved.
    return proxyProvideMenuPresenter(module, apiServiceProvider.get());
  }

  public static MenuPresenterModule_ProvideMenuPresenterFactory create(MenuPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    return new MenuPresenterModule_ProvideMenuPresenterFactory(module, apiServiceProvider);
  }

  public static MenuContract.Presenter proxyProvideMenuPresenter(MenuPresenterModule instance,
      ApiService apiService) {
    // Turns a null return from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMenuPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
