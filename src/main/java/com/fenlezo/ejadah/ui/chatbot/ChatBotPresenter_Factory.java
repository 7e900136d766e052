/*
 * Builds ChatBotPresenter objects around an ApiService. get goes through the static
 * provideInstance, which takes one ApiService from the stored provider on each call.
 * newChatBotPresenter skips the provider when the caller already has an ApiService.
 */
package com.fenlezo.ejadah.ui.chatbot;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBotPresenter_Factory implements Factory<ChatBotPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ChatBotPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChatBotPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ChatBotPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached here, so every call constructs a new presenter.
    return new ChatBotPresenter(apiServiceProvider.get());
  }

  public static ChatBotPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ChatBotPresenter_Factory(apiServiceProvider);
  }

  public static ChatBotPresenter newChatBotPresenter(ApiService apiService) {
    return new ChatBotPresenter(apiService);
  }
}
