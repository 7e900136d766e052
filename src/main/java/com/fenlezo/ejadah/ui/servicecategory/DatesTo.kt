/*
 * Maps a BooksShiftDate to its dateTimeTo text, for use anywhere a function is expected.
 */
package com.fenlezo.ejadah.ui.servicecategory

import com.fenlezo.ejadah.models.BooksShiftDate

object DatesTo : (BooksShiftDate) -> CharSequence {
    override fun invoke(shiftDate: BooksShiftDate): CharSequence {
        return shiftDate.dateTimeTo
    }
}
