/*
 * Lets Dagger's Android support inject ServiceStatusActivity. The module names a subcomponent
 * scoped to that activity, and that subcomponent's builder is bound into the map of injector
 * factories under ServiceStatusActivity.class. A lookup by the activity's class then finds the
 * builder that creates the injector.
 */
package com.fenlezo.ejadah.ui.servicestatus.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent.class)
public abstract class ServiceStatusModule_ContributeServiceStatusActivityInjector {
    /**
     * The private constructor means the module is only read for its bindings and never
     * instantiated.
     */
    private ServiceStatusModule_ContributeServiceStatusActivityInjector() {
    }

    @ActivityScope
    @Subcomponent
    public interface ServiceStatusActivitySubcomponent extends AndroidInjector<ServiceStatusActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ServiceStatusActivity> {
        }
    }

    @Binds
    @IntoMap
    @ActivityKey(ServiceStatusActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ServiceStatusActivitySubcomponent.Builder builder);
}
