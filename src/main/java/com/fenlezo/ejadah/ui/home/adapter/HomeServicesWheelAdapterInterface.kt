package com.fenlezo.ejadah.ui.home.adapter

import com.fenlezo.ejadah.models.CustomerUnit

/**
 * Told which unit was picked on the units wheel, and at which position.
 */
interface HomeServicesWheelAdapterInterface {
    /**
     * atPosition is the unit's index in the wheel's list.
     */
    fun selectUnit(unit: CustomerUnit, atPosition: Int)
}
