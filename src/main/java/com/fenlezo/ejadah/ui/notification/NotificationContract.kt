/*
 * Pairs the notification screen's view with its presenter. Each presenter request (load list,
 * count unread, delete, mark all read, set up the list) has a matching view callback through which
 * the result returns.
 */
package com.fenlezo.ejadah.ui.notification

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.Notification
import com.fenlezo.ejadah.ui.base.BaseContract
import okhttp3.ResponseBody

class NotificationContract {
    interface View : BaseContract.View {
        fun showErrorMessage(error:String)
        fun showUserNotifications(userNotificationList: List<Notification>)
        fun showUnreadNotificationCounter(number: Int)
        fun showDeletedNotification(response: ResponseBody)
        fun showProgress(show: Boolean)
        fun showMarkAllNotificationsAsReadByByCustomerId(responseBody: ResponseBody)
        /**
         * Gives the view the list widget so it can attach its adapter. NotificationFragment passes
         * this widget in through getNotificationList.
         */
        fun showNotificationList(recyclerView:RecyclerView)
        fun showActivity(activity: AppCompatActivity)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getUserNotifications()
        fun getUnreadNotificationCounter()
        fun deleteNotification(notificationId: String)
        fun markAllNotificationsAsReadByByCustomerId()
        fun getNotificationList(recyclerView: RecyclerView)
        fun getActivity(activity: AppCompatActivity)
    }

}
