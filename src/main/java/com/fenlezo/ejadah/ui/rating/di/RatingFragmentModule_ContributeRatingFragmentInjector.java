/*
 * Registers an injector for RatingFragment with Dagger's Android support. The module declares a
 * fragment-scoped subcomponent and binds that subcomponent's Builder into a map keyed by the
 * fragment class. When a RatingFragment is injected, the lookup finds this Builder, which creates
 * a subcomponent that fills the fragment's members.
 */
package com.fenlezo.ejadah.ui.rating.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.rating.RatingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.class
)
public abstract class RatingFragmentModule_ContributeRatingFragmentInjector {
   private RatingFragmentModule_ContributeRatingFragmentInjector() {
   }

   /**
    * The Builder is exposed under the wider AndroidInjector.Factory type so it can join the shared
    * map of fragment injector factories.
    */
   @Binds
   @IntoMap
   @FragmentKey(RatingFragment.class)
   abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.Builder builder);

   @FragmentScope
   @Subcomponent
   public interface RatingFragmentSubcomponent extends AndroidInjector<RatingFragment> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<RatingFragment> {
      }
   }
}
