/*
 * Supplies the welcome presenter to Dagger. get and the static provideInstance both go through
 * proxyProvideWelcomePresenter, which calls provideWelcomePresenter on the held module on each
 * call and adds no caching of its own.
 */
package com.fenlezo.ejadah.ui.welcome.di;

import com.fenlezo.ejadah.ui.welcome.WelcomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomePresenterModule_ProvideWelcomePresenterFactory implements Factory<WelcomeContract.Presenter> {
  private final WelcomePresenterModule module;

  public WelcomePresenterModule_ProvideWelcomePresenterFactory(WelcomePresenterModule module) {
    this.module = module;
  }

  @Override
  public WelcomeContract.Presenter get() {
    return provideInstance(module);
  }

  public static WelcomeContract.Presenter provideInstance(WelcomePresenterModule module) {
    return proxyProvideWelcomePresenter(module);
  }

  public static WelcomePresenterModule_ProvideWelcomePresenterFactory create(
      WelcomePresenterModule module) {
    return new WelcomePresenterModule_ProvideWelcomePresenterFactory(module);
  }

  public static WelcomeContract.Presenter proxyProvideWelcomePresenter(
      WelcomePresenterModule instance) {
    // A null from the module throws a NullPointerException with this message instead of injecting
    // null.
    return Preconditions.checkNotNull(instance.provideWelcomePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
