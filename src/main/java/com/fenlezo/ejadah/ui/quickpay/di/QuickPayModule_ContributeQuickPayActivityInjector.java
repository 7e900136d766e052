/*
 * Places QuickPayActivity in Dagger's activity injector map, keyed by class, with the builder of
 * an activity-scoped subcomponent as the value that injects the activity.
 */
package com.fenlezo.ejadah.ui.quickpay.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent.class)
public abstract class QuickPayModule_ContributeQuickPayActivityInjector {
  private QuickPayModule_ContributeQuickPayActivityInjector() {}

  /**
   * Under the QuickPayActivity key the builder acts as the factory, creating the subcomponent that
   * injects the activity passed to it.
   */
  @Binds
  @IntoMap
  @ActivityKey(QuickPayActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      QuickPayActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface QuickPayActivitySubcomponent extends AndroidInjector<QuickPayActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuickPayActivity> {}
  }
}
