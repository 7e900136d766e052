/*
 * Lets Dagger's Android support inject ServiceQuotationActivity. A subcomponent scoped to the
 * activity does the injection, and its builder is bound into the map of injector factories keyed
 * by activity class. A lookup by ServiceQuotationActivity.class therefore yields that builder,
 * which creates the injector.
 */
package com.fenlezo.ejadah.ui.servicequotation.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent.class)
public abstract class ServiceQuotationModule_ContributeServiceQuotationActivityInjector {
    /**
     * The private constructor means the module is never instantiated; Dagger only reads its
     * bindings.
     */
    private ServiceQuotationModule_ContributeServiceQuotationActivityInjector() {
    }

    @ActivityScope
    @Subcomponent
    public interface ServiceQuotationActivitySubcomponent extends AndroidInjector<ServiceQuotationActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ServiceQuotationActivity> {
        }
    }

    /**
     * Binds the builder itself as the factory. Each activity key may appear only once in the map,
     * because a duplicate map key fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ActivityKey(ServiceQuotationActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ServiceQuotationActivitySubcomponent.Builder builder);
}
