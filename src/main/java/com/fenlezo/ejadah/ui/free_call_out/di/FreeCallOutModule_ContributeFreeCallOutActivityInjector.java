/*
 * Hooks FreeCallOutActivity into Dagger's Android injection by declaring an activity-scoped
 * subcomponent and binding its builder into the activity-keyed map of injector factories.
 */
package com.fenlezo.ejadah.ui.free_call_out.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent.class
)
public abstract class FreeCallOutModule_ContributeFreeCallOutActivityInjector {
  private FreeCallOutModule_ContributeFreeCallOutActivityInjector() {}

  /**
   * The builder is bound as the AndroidInjector.Factory, so a lookup for FreeCallOutActivity.class
   * returns it and it builds the subcomponent that injects the activity.
   */
  @Binds
  @IntoMap
  @ActivityKey(FreeCallOutActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FreeCallOutActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface FreeCallOutActivitySubcomponent extends AndroidInjector<FreeCallOutActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FreeCallOutActivity> {
    }
  }
}
