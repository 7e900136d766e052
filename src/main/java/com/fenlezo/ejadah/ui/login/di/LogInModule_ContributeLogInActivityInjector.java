package com.fenlezo.ejadah.ui.login.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.login.LogInActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the LogInActivity subcomponent builder in the activity injector map, so LogInActivity
 * can be injected through AndroidInjector.
 */
@Module(
    subcomponents = LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent.class
)
public abstract class LogInModule_ContributeLogInActivityInjector {
  private LogInModule_ContributeLogInActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(LogInActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LogInActivitySubcomponent.Builder builder);

  /**
   * ActivityScope bindings are shared only within one LogInActivity instance.
   */
  @Subcomponent
  @ActivityScope
  public interface LogInActivitySubcomponent extends AndroidInjector<LogInActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LogInActivity> {
    }
  }
}
