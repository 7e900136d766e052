package com.fenlezo.ejadah.ui.home.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the HomeFragment subcomponent builder in the support fragment injector map, so
 * HomeFragment can be injected through AndroidInjector.
 */
@Module(
    subcomponents = HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent.class
)
public abstract class HomeModule_ContributeHomeFragmentInjector {
  private HomeModule_ContributeHomeFragmentInjector() {}

  @Binds
  @IntoMap
  @FragmentKey(HomeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings are shared only within one HomeFragment instance.
   */
  @Subcomponent
  @FragmentScope
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
    }
  }
}
