package com.fenlezo.ejadah.ui.rescheduleappointment

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.FreeCallOutAppointmentRequest
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject

class RescheduleAppointmentPresenter @Inject constructor(private val apiService: ApiService) :
    RescheduleAppointmentContract.Presenter {

    private lateinit var mView: RescheduleAppointmentContract.View
    private val subscriptions = CompositeDisposable()

    override fun subscribe() {
    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: RescheduleAppointmentContract.View) {
        mView = view
    }

    override fun getTimeSlots(date: Date, dateInactiveTimeSlotsRequest: DateInactiveTimeSlotsRequest) {
        mView.showProgress(true)
        val disposable = apiService.getInactiveSlotsForDate(dateInactiveTimeSlotsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inactiveTimeSlots ->
                mView.showTimeSlots(date, inactiveTimeSlots)
                mView.showProgress(false)
            }, { error ->
                mView.showProgress(false)
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })
        subscriptions.addAll(disposable)
    }

    override fun reschedule(appointmentId: Int, appointmentStartTime: String, employeeId: String) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        val disposable = apiService.rescheduleAppointmentSlotPicker(
            user?.accessToken,
            RescheduleAppointmentRequest(appointmentId, appointmentStartTime, employeeId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                showResult(success)
            }, { error ->
                mView.showProgress(false)
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })
        subscriptions.addAll(disposable)
    }

    override fun bookFreeAppointment(freeCallOutAppointmentRequest: FreeCallOutAppointmentRequest) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        val disposable = apiService.bookFreeCallOutAppointment(user?.accessToken, freeCallOutAppointmentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                showResult(success)
            }, { error ->
                mView.showProgress(false)
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })
        subscriptions.addAll(disposable)
    }

    /**
     * A refusal shows the server's errors, or its message when it sent none.
     */
    private fun showResult(success: Success) {
        mView.showProgress(false)
        if (success.isSuccess) {
            mView.showSuccess()
        } else {
            mView.showErrorMessage(if (success.errors.isNotEmpty()) success.errors.joinToString() else success.message)
        }
    }
}
