package com.fenlezo.ejadah.ui.chatbot.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.chatbot.ChatBotContract
import com.fenlezo.ejadah.ui.chatbot.ChatBotPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds the chat bot presenter interface to its concrete class, built from the shared ApiService.
 */
@Module
class ChatBotPresenterModule {
    /**
     * One presenter serves all ChatBotActivities; each attach replaces the previous view.
     */
    @Provides
    @Singleton
    fun provideChatBotPresenter(apiService: ApiService): ChatBotContract.Presenter {
        return ChatBotPresenter(apiService)
    }
}
