/*
 * Registers an injector for MainActivity. The abstract binding puts the subcomponent's Builder
 * into the activity-injector map under MainActivity's class key, so dagger.android can find it
 * when a MainActivity asks to be injected. Each subcomponent it builds is scoped to one activity
 * through ActivityScope.
 */
package com.fenlezo.ejadah.ui.main.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_ContributeMainActivityInjector.MainActivitySubcomponent.class)
public abstract class MainModule_ContributeMainActivityInjector {
    /**
     * The private constructor blocks subclassing; the class only carries bindings.
     */
    private MainModule_ContributeMainActivityInjector() {
    }

    /**
     * The key must be MainActivity's exact class, since lookup goes by the runtime class of the
     * activity being injected.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface MainActivitySubcomponent
            extends AndroidInjector<MainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
