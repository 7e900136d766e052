package com.fenlezo.ejadah.ui.chatbot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The chat screen opened from the chat tab of MainActivity, with no extras.
 */
class ChatBotActivity : AppCompatActivity(), ChatBotContract.View {

    @Inject
    lateinit var presenter: ChatBotContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as in the other activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_bot)
        // The view is attached before subscribe, so the presenter has it when it starts.
        presenter.attach(this)
        presenter.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This ends the presenter's pending work together with this activity.
        presenter.unsubscribe()
    }
}
