/*
 * Fills the presenter field of a ChatBotActivity. injectMembers asks the stored provider for a
 * presenter and hands it to the static injectPresenter, which callers that already hold a
 * presenter can also call directly.
 */
package com.fenlezo.ejadah.ui.chatbot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatBotActivity_MembersInjector implements MembersInjector<ChatBotActivity> {
  private final Provider<ChatBotContract.Presenter> presenterProvider;

  public ChatBotActivity_MembersInjector(Provider<ChatBotContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatBotActivity> create(
      Provider<ChatBotContract.Presenter> presenterProvider) {
    return new ChatBotActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatBotActivity instance) {
    // Each injection makes a new get call, so whether activities share a presenter is up to the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChatBotActivity instance,
      ChatBotContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
