/*
 * Declares an activity-scoped subcomponent that injects ProfileActivity. It puts the
 * subcomponent's Builder into a map of AndroidInjector factories under the ProfileActivity class
 * key, so a lookup for that class creates the subcomponent through this builder.
 */
package com.fenlezo.ejadah.ui.profile.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.profile.ProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent.class)
public abstract class ProfileModule_ContributeProfileActivityInjector {

  /**
   * The class is abstract and its constructor is private, so it cannot be instantiated or
   * subclassed from outside.
   */
  private ProfileModule_ContributeProfileActivityInjector() {}

  /**
   * The builder is bound as a map entry, typed as a factory for any Activity subclass.
   */
  @Binds
  @IntoMap
  @ActivityKey(ProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProfileActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface ProfileActivitySubcomponent
      extends AndroidInjector<ProfileActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {

    }
  }
}
