/*
 * Hooks ServiceDetailActivity into Dagger's Android injection. The module names a subcomponent for
 * the activity and binds that subcomponent's Builder into the injector-factory map under the
 * ServiceDetailActivity class key. Injecting such an activity picks this entry, builds the
 * subcomponent and injects the activity through it.
 */
package com.fenlezo.ejadah.ui.servicedetail.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent.class
)
public abstract class ServiceDetailModule_ContributeServiceDetailActivityInjector {
  /**
   * The private constructor prevents instantiating the abstract module.
   */
  private ServiceDetailModule_ContributeServiceDetailActivityInjector() {
  }

  @Binds
  @IntoMap
  @ActivityKey(ServiceDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ServiceDetailActivitySubcomponent.Builder builder);

  /**
   * ActivityScope bindings in this subcomponent are shared only inside one subcomponent instance,
   * which is built for one activity injection.
   */
  @ActivityScope
  @Subcomponent
  public interface ServiceDetailActivitySubcomponent extends AndroidInjector<ServiceDetailActivity> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ServiceDetailActivity> {
    }
  }
}
