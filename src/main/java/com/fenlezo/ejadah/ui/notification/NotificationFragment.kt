/*
 * Shows the user's notifications in a swipe-refreshable list and reports the unread count to the
 * hosting activity. When the view is created, the fragment attaches to the injected presenter and
 * hands it the RecyclerView, so the adapter is built in showNotificationList. It then requests the
 * list and the unread count, and results come back through the View callbacks. A non-empty list is
 * shown and then marked read, and marking or deleting triggers a new unread count. That count goes
 * to the activity through UnreadNotificationCounter.
 */
package com.fenlezo.ejadah.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Notification
import com.fenlezo.ejadah.ui.notification.adapter.NotificationAdapter
import com.fenlezo.ejadah.utils.showLoader
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.AndroidSupportInjection
import okhttp3.ResponseBody
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 * Use the [NotificationFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class NotificationFragment : Fragment(), NotificationContract.View {

    /**
     * Assigned only in showNotificationList, and only when a context exists. Any use before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var notificationAdapter: NotificationAdapter
    /**
     * The host activity, cast in onAttach; every unread count is forwarded here.
     */
    private lateinit var mListener: UnreadNotificationCounter

    @Inject
    lateinit var presenter: NotificationContract.Presenter

    /**
     * The hosting activity must implement this interface, otherwise onAttach throws.
     */
    interface UnreadNotificationCounter {
        fun onComplete(number: Int)
    }

    companion object {
        fun newInstance() = NotificationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        presenter.subscribe()
        // The list widget goes to the presenter before the data requests below.
        // showUserNotifications needs notificationAdapter, which is created when the widget comes
        // back through showNotificationList.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcVNotification)
        presenter.getNotificationList(recyclerView)
        presenter.getUserNotifications()
        presenter.getUnreadNotificationCounter()
        // Both states start hidden until a result arrives. INVISIBLE keeps the card's layout
        // space, while GONE removes the empty-state text from the layout.
        requireView().findViewById<TextView>(R.id.txtNotificationNoItems).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.cVNotification).visibility = View.INVISIBLE

    }

    override fun showProgress(show: Boolean) {
        val bar = requireView().findViewById<ProgressBar>(R.id.notificationProgressBar)
        showLoader(show, bar)
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(
            requireView().findViewById<RecyclerView>(R.id.rcVNotification),
            error,
            Snackbar.LENGTH_SHORT
        ).show()
        // On any error, the empty-state text is shown and the list card is hidden, even if a list
        // was displayed before.
        requireView().findViewById<TextView>(R.id.txtNotificationNoItems).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cVNotification).visibility = View.INVISIBLE
    }

    override fun showUserNotifications(userNotificationList: List<Notification>) {
        if (userNotificationList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.txtNotificationNoItems).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cVNotification).visibility = View.VISIBLE
            notificationAdapter.setNotificationList(userNotificationList)
            // Everything is marked read only after a non-empty list is displayed. The reply then
            // refreshes the unread count through showMarkAllNotificationsAsReadByByCustomerId.
            presenter.markAllNotificationsAsReadByByCustomerId()
        } else {
            requireView().findViewById<TextView>(R.id.txtNotificationNoItems).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cVNotification).visibility = View.INVISIBLE
        }
    }

    override fun showUnreadNotificationCounter(number: Int) {
        // Each count the presenter reports goes straight to the host activity.
        mListener.onComplete(number)
    }

    override fun showDeletedNotification(response: ResponseBody) {
        Snackbar.make(
            requireView().findViewById<RecyclerView>(R.id.rcVNotification),
            "This notification deleted successfully",
            Snackbar.LENGTH_SHORT
        ).show()
        // A deletion can change the unread total, so the count is requested again.
        presenter.getUnreadNotificationCounter()
    }

    override fun showMarkAllNotificationsAsReadByByCustomerId(responseBody: ResponseBody) {
        presenter.getUnreadNotificationCounter()
    }

    override fun showNotificationList(recyclerView: RecyclerView) {
        context?.let { context ->
            notificationAdapter = NotificationAdapter(context) { notification ->
                val builder = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage("Would you like to remove this notification")
                // Confirming removes the row from the adapter at once, before the outcome of
                // deleteNotification is known. The count is refreshed later in
                // showDeletedNotification.
                builder.setPositiveButton(android.R.string.yes) { dialog, _ ->
                    notificationAdapter.removeItem(notification)
                    presenter.deleteNotification(notification!!.id)
                    dialog.dismiss()
                }
                    .setNegativeButton(android.R.string.no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = notificationAdapter
            // The spinner is cleared at once, and loading feedback comes from showProgress
            // instead. A pull reloads both the list and the unread count.
            requireView().findViewById<SwipeRefreshLayout>(R.id.sRfNotification).setOnRefreshListener {
                requireView().findViewById<SwipeRefreshLayout>(R.id.sRfNotification).isRefreshing = false
                presenter.getUserNotifications()
                presenter.getUnreadNotificationCounter()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the presenter's subscription when the view goes away. presenter.subscribe was
        // called again in onViewCreated, so each view lifetime gets its own subscription.
        presenter.unsubscribe()
    }

    override fun onAttach(context: Context) {
        // Injection runs first, so presenter is set before onViewCreated uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        try {
            // Any other context type is rethrown as a ClassCastException whose message includes
            // the context's description.
            mListener = context as UnreadNotificationCounter
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    override fun showActivity(activity: AppCompatActivity) {

    }

}
