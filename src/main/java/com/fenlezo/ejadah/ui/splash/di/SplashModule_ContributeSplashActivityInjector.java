/*
 * Adds SplashActivity to the activity-keyed map of AndroidInjector factories, so dagger.android
 * can find the injector for that class and build a subcomponent that injects it. Its Builder
 * doubles as the map value, and the ActivityScope on the subcomponent ties scoped bindings to one
 * subcomponent instance.
 */
package com.fenlezo.ejadah.ui.splash.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.class)
public abstract class SplashModule_ContributeSplashActivityInjector {
  /**
   * The private constructor blocks instances, because only the abstract binding and the
   * subcomponent declaration are read.
   */
  private SplashModule_ContributeSplashActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

  /**
   * Subcomponent for
   * {@link com.fenlezo.ejadah.ui.splash.SplashActivity}.
   */
  @ActivityScope
  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
