/*
 * Callback that receives the index of the item picked on the wheel.
 */
package com.fenlezo.ejadah.reusable.adapters

interface SimpleWheelAdapterInterface {
    fun selectText(atPosition: Int)
}
