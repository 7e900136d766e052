/*
 * Makes WelcomeActivity injectable through dagger.android. WelcomeActivitySubcomponent is an
 * AndroidInjector for that activity under ActivityScope. Its Builder is bound into the map of
 * injector factories, keyed by the WelcomeActivity class, where AndroidInjection looks up the
 * injector for an activity.
 */
package com.fenlezo.ejadah.ui.welcome.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Binds the WelcomeActivity subcomponent builder into the activity injector map, letting
 * AndroidInjector inject that activity.
 */
@dagger.Module(subcomponents = WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent.class)
public abstract class WelcomeModule_ContributeWelcomeActivityInjector {
  /**
   * Never instantiated; the class only carries bindings for Dagger to read.
   */
  private WelcomeModule_ContributeWelcomeActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(WelcomeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(WelcomeActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WelcomeActivity> {}
  }
}
