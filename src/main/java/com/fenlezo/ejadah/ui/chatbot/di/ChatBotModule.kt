package com.fenlezo.ejadah.ui.chatbot.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Generates a Dagger subcomponent so ChatBotActivity can be injected, scoped to the activity's
 * lifetime.
 */
@Module
abstract class ChatBotModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeChatBotActivityInjector(): ChatBotActivity
}
