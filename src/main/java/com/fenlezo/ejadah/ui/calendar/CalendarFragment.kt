/*
 * Inflates the calendar layout and ties the injected presenter to the view's lifetime. Injection
 * happens in onAttach, attach and then subscribe run once the view exists, and unsubscribe runs
 * when the view is destroyed.
 */
package com.fenlezo.ejadah.ui.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The calendar screen, registered with Dagger as a fragment with its own presenter.
 */
class CalendarFragment : Fragment(), CalendarContract.View {

    @Inject
    lateinit var presenter: CalendarContract.Presenter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, as in the other fragments.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        presenter.subscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the presenter's subscriptions here ties them to the view, not to the whole
        // fragment.
        presenter.unsubscribe()
    }
}
