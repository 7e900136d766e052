/*
 * Fills EjadahApplication's two dispatching-injector fields for Dagger. It keeps one provider per
 * field and, in injectMembers, takes a value from each provider and assigns it to the
 * application's field.
 */
package com.fenlezo.ejadah;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EjadahApplication_MembersInjector implements MembersInjector<EjadahApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider;

  public EjadahApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider) {
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.dispatchingFragmentInjectorProvider = dispatchingFragmentInjectorProvider;
  }

  public static MembersInjector<EjadahApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider) {
    // Only wraps the two providers; nothing is fetched from them until injectMembers runs.
    return new EjadahApplication_MembersInjector(
        dispatchingActivityInjectorProvider, dispatchingFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(EjadahApplication instance) {
    // The values are fetched at injection time, not at construction. The activity injector is
    // assigned before the fragment injector.
    injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
    injectDispatchingFragmentInjector(instance, dispatchingFragmentInjectorProvider.get());
  }

  /**
   * Static so that the field can also be set with an injector already in hand, without any
   * provider. The direct assignment needs the field to be visible to this package, so it cannot be
   * private.
   */
  public static void injectDispatchingActivityInjector(EjadahApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }

  public static void injectDispatchingFragmentInjector(EjadahApplication instance,
      DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = dispatchingFragmentInjector;
  }
}
