package com.fenlezo.ejadah.ui.home.adapter

import com.fenlezo.ejadah.models.CustomerUnit

interface HomeServicesWheelAdapterInterface {
    fun selectUnit(unit: CustomerUnit, atPosition: Int)
}
