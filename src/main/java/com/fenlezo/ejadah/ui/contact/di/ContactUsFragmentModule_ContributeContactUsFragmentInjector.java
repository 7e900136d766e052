/*
 * Tells Dagger's Android support injection how to supply dependencies to a ContactUsFragment from
 * the androidx fragment library. It declares a subcomponent for the fragment and binds that
 * subcomponent's builder into a map of injector factories keyed by fragment class.
 */
package com.fenlezo.ejadah.ui.contact.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.contact.ContactUsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.class
)
abstract public class ContactUsFragmentModule_ContributeContactUsFragmentInjector {
  private ContactUsFragmentModule_ContributeContactUsFragmentInjector() {}

  /**
   * This map entry lets the fragment injector find the builder under ContactUsFragment.class and
   * build a subcomponent that injects that fragment.
   */
  @Binds
  @IntoMap
  @FragmentKey(ContactUsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface ContactUsFragmentSubcomponent extends AndroidInjector<ContactUsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactUsFragment> {
    }
  }
}
