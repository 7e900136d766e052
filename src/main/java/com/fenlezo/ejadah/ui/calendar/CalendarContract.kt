package com.fenlezo.ejadah.ui.calendar

import com.fenlezo.ejadah.ui.base.BaseContract

/**
 * Contract between the calendar screen and its presenter; the screen asks nothing of it beyond
 * the base calls.
 */
class CalendarContract {
    /**
     * Marker only; CalendarFragment implements it.
     */
    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View>
}
