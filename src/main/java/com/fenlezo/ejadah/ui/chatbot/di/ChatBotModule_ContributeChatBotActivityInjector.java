/*
 * Tells Dagger's Android injection how to supply dependencies to a ChatBotActivity. It declares a
 * subcomponent for the activity and binds that subcomponent's builder into a map of injector
 * factories keyed by activity class.
 */
package com.fenlezo.ejadah.ui.chatbot.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.class
)
abstract public class ChatBotModule_ContributeChatBotActivityInjector {
  private ChatBotModule_ContributeChatBotActivityInjector() {}

  /**
   * With this map entry, the activity injector can find the builder under ChatBotActivity.class
   * and build a subcomponent to inject the activity.
   */
  @Binds
  @IntoMap
  @ActivityKey(ChatBotActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface ChatBotActivitySubcomponent extends AndroidInjector<ChatBotActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatBotActivity> {
    }
  }
}
