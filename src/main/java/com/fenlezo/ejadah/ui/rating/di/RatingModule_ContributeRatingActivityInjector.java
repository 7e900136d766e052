/*
 * Registers an injector for RatingActivity with Dagger's Android support. The module binds an
 * activity-scoped subcomponent's Builder into a map keyed by RatingActivity.class. Injecting the
 * activity looks up that Builder and builds a subcomponent that sets its fields.
 */
package com.fenlezo.ejadah.ui.rating.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.rating.RatingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.class
)
public abstract class RatingModule_ContributeRatingActivityInjector {
   private RatingModule_ContributeRatingActivityInjector() {
   }

   @Binds
   @IntoMap
   @ActivityKey(RatingActivity.class)
   abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.Builder builder);

   @ActivityScope
   @Subcomponent
   public interface RatingActivitySubcomponent extends AndroidInjector<RatingActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<RatingActivity> {
      }
   }
}
