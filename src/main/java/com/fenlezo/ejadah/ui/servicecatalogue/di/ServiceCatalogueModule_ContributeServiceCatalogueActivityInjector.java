/*
 * Registers an injector for ServiceCatalogueActivity with Dagger's Android support. The module
 * declares an activity-scoped subcomponent and binds its Builder into the multibound map of
 * activity injector factories, keyed by ServiceCatalogueActivity.class. Injecting that activity
 * finds the Builder, which builds the subcomponent that sets the activity's fields.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.class
)
public abstract class ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector {
   /**
    * The class is abstract with a private constructor, so it is only read for its annotations and
    * never instantiated.
    */
   private ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector() {
   }

   @Binds
   @IntoMap
   @ActivityKey(ServiceCatalogueActivity.class)
   abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.Builder builder);

   @ActivityScope
   @Subcomponent
   public interface ServiceCatalogueActivitySubcomponent extends AndroidInjector<ServiceCatalogueActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<ServiceCatalogueActivity> {
      }
   }
}
