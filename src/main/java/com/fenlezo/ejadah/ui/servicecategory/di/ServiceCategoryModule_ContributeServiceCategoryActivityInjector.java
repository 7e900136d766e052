/*
 * Registers ServiceCategoryActivity with Dagger's Android injection. The module declares a
 * subcomponent for the activity and binds that subcomponent's Builder into the map of injector
 * factories keyed by activity class. Injecting a ServiceCategoryActivity looks up this entry,
 * builds the subcomponent and injects the activity through it.
 */
package com.fenlezo.ejadah.ui.servicecategory.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent.class
)
public abstract class ServiceCategoryModule_ContributeServiceCategoryActivityInjector {
  /**
   * The private constructor keeps the abstract module from being instantiated.
   */
  private ServiceCategoryModule_ContributeServiceCategoryActivityInjector() {
  }

  @Binds
  @IntoMap
  @ActivityKey(ServiceCategoryActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ServiceCategoryActivitySubcomponent.Builder builder);

  /**
   * Bindings marked ActivityScope inside this subcomponent are shared only within one built
   * subcomponent, which serves a single activity injection.
   */
  @ActivityScope
  @Subcomponent
  public interface ServiceCategoryActivitySubcomponent extends AndroidInjector<ServiceCategoryActivity> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ServiceCategoryActivity> {
    }
  }
}
