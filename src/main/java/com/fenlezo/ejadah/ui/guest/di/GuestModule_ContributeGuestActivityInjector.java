/*
 * GuestActivity's entry for dagger.android: the subcomponent builder is stored in the activity map
 * under GuestActivity's class. Injecting the activity builds a subcomponent from that builder,
 * which then fills its fields.
 */
package com.fenlezo.ejadah.ui.guest.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.guest.GuestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Binds the GuestActivity subcomponent builder into the activity injector map, letting
 * AndroidInjector inject that activity.
 */
@dagger.Module(subcomponents = GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent.class)
public abstract class GuestModule_ContributeGuestActivityInjector {
  /**
   * Only holds abstract bindings, so no instance is ever made.
   */
  private GuestModule_ContributeGuestActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(GuestActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(GuestActivitySubcomponent.Builder builder);

  /**
   * Carries ActivityScope, so bindings with that scope get one instance per subcomponent.
   */
  @ActivityScope
  @Subcomponent
  public interface GuestActivitySubcomponent extends AndroidInjector<GuestActivity> {
    /**
     * This builder is the factory the map binding above hands out.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GuestActivity> {}
  }
}
