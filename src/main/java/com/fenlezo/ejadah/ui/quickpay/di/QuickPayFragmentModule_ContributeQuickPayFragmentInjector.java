/*
 * Registers QuickPayFragment in Dagger's class-keyed map of fragment injector factories; the value
 * is the builder of a fragment-scoped subcomponent that performs member injection on the fragment.
 */
package com.fenlezo.ejadah.ui.quickpay.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.quickpay.QuickPayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent.class)
public abstract class QuickPayFragmentModule_ContributeQuickPayFragmentInjector {
  private QuickPayFragmentModule_ContributeQuickPayFragmentInjector() {}

  /**
   * Maps QuickPayFragment.class to the subcomponent builder, so the map lookup yields the builder
   * that creates the injector for a given QuickPayFragment instance.
   */
  @Binds
  @IntoMap
  @FragmentKey(QuickPayFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      QuickPayFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface QuickPayFragmentSubcomponent extends AndroidInjector<QuickPayFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuickPayFragment> {}
  }
}
