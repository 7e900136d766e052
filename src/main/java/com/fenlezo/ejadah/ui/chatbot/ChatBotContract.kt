package com.fenlezo.ejadah.ui.chatbot

import com.fenlezo.ejadah.ui.base.BaseContract

/**
 * Contract between the chat bot screen and its presenter; the screen asks nothing of it beyond
 * the base calls.
 */
class ChatBotContract {
    /**
     * Marker only; ChatBotActivity implements it.
     */
    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View>
}
