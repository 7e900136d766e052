/*
 * Registers NewPasswordActivity with Dagger's Android injection. The @Binds @IntoMap method puts
 * the subcomponent builder into a map of AndroidInjector factories keyed by the activity class,
 * and that activity-scoped subcomponent performs the injection.
 */
package com.fenlezo.ejadah.ui.newpassword.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent.class)
public abstract class NewPasswordModule_ContributeNewPasswordActivityInjector {
  /**
   * The private constructor keeps the abstract module from being subclassed or instantiated
   * outside this class.
   */
  private NewPasswordModule_ContributeNewPasswordActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(NewPasswordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      NewPasswordActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface NewPasswordActivitySubcomponent extends AndroidInjector<NewPasswordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewPasswordActivity> {}
  }
}
