/*
 * Tells Dagger's Android injection how to supply dependencies to a ContactUsActivity. It declares
 * a subcomponent for the activity and binds that subcomponent's builder into a map of injector
 * factories keyed by activity class.
 */
package com.fenlezo.ejadah.ui.contact.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.contact.ContactUsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.class
)
abstract public class ContactUsModule_ContributeContactUsActivityInjector {
  private ContactUsModule_ContributeContactUsActivityInjector() {}

  /**
   * The activity injector uses ContactUsActivity.class to find this builder and build a
   * subcomponent that injects the activity.
   */
  @Binds
  @IntoMap
  @ActivityKey(ContactUsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface ContactUsActivitySubcomponent extends AndroidInjector<ContactUsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactUsActivity> {
    }
  }
}
