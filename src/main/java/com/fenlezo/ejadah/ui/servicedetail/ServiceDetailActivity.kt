/*
 * Shows one service order. onCreate injects the presenter before super.onCreate, then attaches and
 * subscribes it, and fills the order number line from the intent extra. onDestroy unsubscribes it
 * again.
 */
package com.fenlezo.ejadah.ui.servicedetail

import android.os.Bundle
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.showToolbar
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_service_detail.*

/**
 * Shows the service order whose number ServiceStatusActivity puts in the extra named after this
 * class.
 */
class ServiceDetailActivity : BaseActivity(), ServiceDetailContract.View {

    @Inject
    lateinit var presenter: ServiceDetailContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, the order dagger.android expects for activities, so
        // presenter is set before it is attached below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)
        showToolbar(this, serviceDetailToolbar, R.drawable.ic_back_accent)
        serviceDetailToolbar.setNavigationOnClickListener { onBackPressed() }

        presenter.attach(this)
        presenter.subscribe()
        // A missing extra puts an empty order number into the formatted string instead of null.
        txtServiceDetailOrderNumber.text =
            getString(R.string.service_detail_order_number, intent.getStringExtra("ServiceDetailActivity") ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    override fun snackBarResourceId(): Int {
        return R.id.cLServiceDetail
    }
}
