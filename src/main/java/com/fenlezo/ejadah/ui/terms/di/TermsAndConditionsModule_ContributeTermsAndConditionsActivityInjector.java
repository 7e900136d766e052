/*
 * Adds TermsAndConditionsActivity to the activity-keyed map of AndroidInjector factories that
 * dagger.android consults. The nested subcomponent's Builder is bound as the map value, so looking
 * up this class produces a subcomponent that injects the activity. Bindings marked ActivityScope
 * live as long as that one subcomponent instance.
 */
package com.fenlezo.ejadah.ui.terms.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent.class)
public abstract class TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector {
  /**
   * The private constructor keeps the abstract module from being instantiated.
   */
  private TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector() {}

  /**
   * The key must name exactly this activity class, because the lookup is done by the running
   * activity's class.
   */
  @Binds
  @IntoMap
  @ActivityKey(TermsAndConditionsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TermsAndConditionsActivitySubcomponent.Builder builder);

  /**
   * Subcomponent for
   * {@link com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity}.
   */
  @ActivityScope
  @Subcomponent
  public interface TermsAndConditionsActivitySubcomponent extends AndroidInjector<TermsAndConditionsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TermsAndConditionsActivity> {}
  }
}
