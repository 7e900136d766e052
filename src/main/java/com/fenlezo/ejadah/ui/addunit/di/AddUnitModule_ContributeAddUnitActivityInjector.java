/*
 * Registers an AddUnitActivity injector with Dagger Android. The module declares an
 * activity-scoped subcomponent and binds its builder into the map of activity injector factories,
 * keyed by AddUnitActivity.class, so an activity of that class can look up its injector.
 */
package com.fenlezo.ejadah.ui.addunit.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent.class
)
public abstract class AddUnitModule_ContributeAddUnitActivityInjector {
  private AddUnitModule_ContributeAddUnitActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(AddUnitActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddUnitActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface AddUnitActivitySubcomponent extends AndroidInjector<AddUnitActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddUnitActivity> {}
  }
}
