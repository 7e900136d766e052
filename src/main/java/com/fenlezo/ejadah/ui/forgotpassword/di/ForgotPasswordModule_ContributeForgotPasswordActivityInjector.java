/*
 * Registers ForgotPasswordActivity for Dagger's Android injection: an activity-scoped subcomponent
 * is declared, and its builder is bound into the map of injector factories keyed by activity
 * class.
 */
package com.fenlezo.ejadah.ui.forgotpassword.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent.class
)
public abstract class ForgotPasswordModule_ContributeForgotPasswordActivityInjector {
  private ForgotPasswordModule_ContributeForgotPasswordActivityInjector() {}

  /**
   * Binding the subcomponent builder as the factory means a lookup for
   * ForgotPasswordActivity.class yields a builder that creates the subcomponent and then injects
   * the activity.
   */
  @Binds
  @IntoMap
  @ActivityKey(ForgotPasswordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ForgotPasswordActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {
    }
  }
}
