package com.fenlezo.ejadah.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogInActivity_MembersInjector implements MembersInjector<LogInActivity> {
  private final Provider<LogInContract.Presenter> presenterProvider;

  public LogInActivity_MembersInjector(Provider<LogInContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LogInActivity> create(
      Provider<LogInContract.Presenter> presenterProvider) {
    return new LogInActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LogInActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LogInActivity instance, LogInContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
