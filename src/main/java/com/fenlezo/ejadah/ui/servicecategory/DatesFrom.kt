/*
 * Maps a BooksShiftDate to its dateTimeFrom text, for use anywhere a function is expected.
 */
package com.fenlezo.ejadah.ui.servicecategory

import com.fenlezo.ejadah.models.BooksShiftDate

object DatesFrom : (BooksShiftDate) -> CharSequence {
    override fun invoke(shiftDate: BooksShiftDate): CharSequence {
        return shiftDate.dateTimeFrom
    }
}
