/*
 * Wires EditProfileActivity into Dagger's Android injection by declaring an activity-scoped
 * subcomponent and binding its builder into a map of injector factories keyed by activity class.
 */
package com.fenlezo.ejadah.ui.editprofile.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.class
)
public abstract class EditProfileModule_ContributeEditProfileActivityInjector {
  private EditProfileModule_ContributeEditProfileActivityInjector() {}

  /**
   * The subcomponent builder itself serves as the AndroidInjector.Factory, so looking up
   * EditProfileActivity.class in the multibound map returns this builder.
   */
  @Binds
  @IntoMap
  @ActivityKey(EditProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(EditProfileActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {
    }
  }
}
