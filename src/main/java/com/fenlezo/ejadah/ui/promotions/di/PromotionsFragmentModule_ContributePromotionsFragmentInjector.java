/*
 * Registers a factory for PromotionsFragment in Dagger's map of fragment injector factories, keyed
 * by class; the entry is the builder of a fragment-scoped subcomponent that injects that
 * fragment's members.
 */
package com.fenlezo.ejadah.ui.promotions.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.promotions.PromotionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent.class)
public abstract class PromotionsFragmentModule_ContributePromotionsFragmentInjector {
  private PromotionsFragmentModule_ContributePromotionsFragmentInjector() {}

  /**
   * Binds the subcomponent builder as the map value under the PromotionsFragment key, so looking
   * up that class returns the builder, which creates the subcomponent for a given fragment.
   */
  @Binds
  @IntoMap
  @FragmentKey(PromotionsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      PromotionsFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface PromotionsFragmentSubcomponent extends AndroidInjector<PromotionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PromotionsFragment> {}
  }
}
