/*
 * Declares a subcomponent that injects ManageUnitsActivity and binds its Builder into the
 * activity-injector map under that activity's class. When injection is requested, dagger.android
 * looks up the builder by the activity's class and builds the subcomponent with that activity as
 * its seed. Bindings under ActivityScope then live as long as that subcomponent.
 */
package com.fenlezo.ejadah.ui.manageunits.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent.class)
public abstract class ManageUnitsModule_ContributeManageUnitsActivityInjector {
    private ManageUnitsModule_ContributeManageUnitsActivityInjector() {
    }

    /**
     * Without this map entry, injecting a ManageUnitsActivity finds no factory and fails at run
     * time.
     */
    @Binds
    @IntoMap
    @ActivityKey(ManageUnitsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ManageUnitsActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface ManageUnitsActivitySubcomponent
            extends AndroidInjector<ManageUnitsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ManageUnitsActivity> {
        }
    }
}
