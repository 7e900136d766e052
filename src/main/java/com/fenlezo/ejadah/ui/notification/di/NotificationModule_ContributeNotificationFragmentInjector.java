/*
 * Registers NotificationFragment for Dagger Android injection on the AndroidX Fragment type. The
 * @Binds @IntoMap method places the fragment-scoped subcomponent's builder into the
 * injector-factory map under the NotificationFragment key, and that subcomponent performs the
 * fragment's injection.
 */
package com.fenlezo.ejadah.ui.notification.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.notification.NotificationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent.class)
public abstract class NotificationModule_ContributeNotificationFragmentInjector {
  private NotificationModule_ContributeNotificationFragmentInjector() {}

  /**
   * FragmentKey from the support package keys the map by AndroidX Fragment classes, which matches
   * the wildcard return type below.
   */
  @Binds
  @IntoMap
  @FragmentKey(NotificationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      NotificationFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface NotificationFragmentSubcomponent extends AndroidInjector<NotificationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationFragment> {}
  }
}
