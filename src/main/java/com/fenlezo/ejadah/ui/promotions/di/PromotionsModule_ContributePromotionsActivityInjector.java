/*
 * Adds PromotionsActivity to Dagger's class-keyed map of activity injector factories, pointing the
 * entry at the builder of an activity-scoped subcomponent that injects that activity's members.
 */
package com.fenlezo.ejadah.ui.promotions.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent.class)
public abstract class PromotionsModule_ContributePromotionsActivityInjector {
  private PromotionsModule_ContributePromotionsActivityInjector() {}

  /**
   * The builder serves as the factory: a lookup under PromotionsActivity.class returns it, and it
   * builds the subcomponent that injects the given activity.
   */
  @Binds
  @IntoMap
  @ActivityKey(PromotionsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PromotionsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface PromotionsActivitySubcomponent extends AndroidInjector<PromotionsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PromotionsActivity> {}
  }
}
