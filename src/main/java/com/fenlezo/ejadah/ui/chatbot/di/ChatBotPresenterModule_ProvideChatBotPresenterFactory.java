/*
 * Supplies a ChatBotContract.Presenter by calling provideChatBotPresenter on a held
 * ChatBotPresenterModule, passing an ApiService taken from a provider. get calls provideInstance,
 * which fetches the ApiService. That then goes to proxyProvideChatBotPresenter, which calls the
 * module method and rejects a null result.
 */
package com.fenlezo.ejadah.ui.chatbot.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.chatbot.ChatBotContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatBotPresenterModule_ProvideChatBotPresenterFactory implements Factory<ChatBotContract.Presenter> {
  /**
   * Every get call uses this same module object, so any state the module holds carries over
   * between calls.
   */
  private final ChatBotPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ChatBotPresenterModule_ProvideChatBotPresenterFactory(ChatBotPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChatBotContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ChatBotContract.Presenter provideInstance(ChatBotPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // A new ApiService is fetched on each call, so it is never kept between presenters.
    return proxyProvideChatBotPresenter(module, apiServiceProvider.get());
  }

  public static ChatBotPresenterModule_ProvideChatBotPresenterFactory create(
      ChatBotPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ChatBotPresenterModule_ProvideChatBotPresenterFactory(module, apiServiceProvider);
  }

  public static ChatBotContract.Presenter proxyProvideChatBotPresenter(ChatBotPresenterModule instance,
      ApiService apiService) {
    // If provideChatBotPresenter returns null, this throws a NullPointerException with the
    // message, so the null is never passed on to an injected field.
    return Preconditions.checkNotNull(instance.provideChatBotPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
