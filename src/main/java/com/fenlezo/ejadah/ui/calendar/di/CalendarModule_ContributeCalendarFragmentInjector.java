/*
 * Hooks CalendarFragment into Dagger Android's support-fragment injection. An abstract module
 * lists a fragment-scoped subcomponent and binds that subcomponent's builder into the fragment
 * injector-factory map under CalendarFragment.class.
 */
package com.fenlezo.ejadah.ui.calendar.di;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.di.scopes.FragmentScope;
import com.fenlezo.ejadah.ui.calendar.CalendarFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent.class
)
public abstract class CalendarModule_ContributeCalendarFragmentInjector {
  private CalendarModule_ContributeCalendarFragmentInjector() {}

  @Binds
  @IntoMap
  @FragmentKey(CalendarFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface CalendarFragmentSubcomponent extends AndroidInjector<CalendarFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CalendarFragment> {}
  }
}
