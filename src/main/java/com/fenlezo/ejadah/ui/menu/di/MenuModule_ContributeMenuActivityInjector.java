/*
 * Declares an ActivityScope subcomponent that injects MenuActivity and binds its Builder into the
 * activity-injector map under MenuActivity's class. dagger.android uses this entry to build one
 * subcomponent per injected activity.
 */
package com.fenlezo.ejadah.ui.menu.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.menu.MenuActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent.class)
public abstract class MenuModule_ContributeMenuActivityInjector {
    private MenuModule_ContributeMenuActivityInjector() {
    }

    @Binds
    @IntoMap
    @ActivityKey(MenuActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MenuActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface MenuActivitySubcomponent
            extends AndroidInjector<MenuActivity> {

        /**
         * The Builder receives the MenuActivity being injected as its seed instance before the
         * subcomponent is built.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MenuActivity> {
        }
    }
}
