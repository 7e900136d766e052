package com.sylatix.gateway.android.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs suspending SDK work on the main thread for callers without coroutines.
 */
internal object CoroutineWrapper {

    fun main(success: () -> Unit, error: (Throwable) -> Unit, block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                block()
            } catch (e: Exception) {
                error(e)
                // Returning keeps success from running after error; throwables that are not
                // Exceptions reach neither callback.
                return@launch
            }
            success()
        }
    }
}
