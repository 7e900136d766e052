/*
 * Declares a FragmentScope subcomponent that injects MenuFragment and binds its Builder into the
 * support-fragment injector map under MenuFragment's class key. The androidx Fragment type and the
 * support FragmentKey place it in the map used for androidx fragments, not the one used for
 * framework fragments.
 */
package com.fenlezo.ejadah.ui.menu.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.menu.MenuFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent.class)
public abstract class MenuFragmentModule_ContributeMenuFragmentInjector {
    private MenuFragmentModule_ContributeMenuFragmentInjector() {
    }

    /**
     * The lookup uses the fragment's runtime class, so a subclass of MenuFragment does not match
     * this key.
     */
    @Binds
    @IntoMap
    @FragmentKey(MenuFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(MenuFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent
    public interface MenuFragmentSubcomponent
            extends AndroidInjector<MenuFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MenuFragment> {
        }
    }
}
