package com.fenlezo.ejadah.ui.payment

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.payment.adapter.PaymentMethodAdapter
import com.fenlezo.ejadah.utils.showToolbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_payment.*
import javax.inject.Inject

/**
 * Lists the payment methods; a tap returns the chosen method's type (1 cash, 2 card) to the caller
 * and closes. Nothing in the app starts this screen yet.
 */
class PaymentActivity : BaseActivity(), PaymentContract.View {

    @Inject
    lateinit var presenter: PaymentContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        showToolbar(this, paymentToolbar, R.drawable.ic_back_accent)

        presenter.attach(this)
        presenter.subscribe()

        rcVPaymentMethod.layoutManager = LinearLayoutManager(this)
        rcVPaymentMethod.adapter = PaymentMethodAdapter(this) { paymentMethod ->
            setResult(RESULT_OK, Intent().putExtra(PAYMENT_METHOD_TYPE_EXTRA, paymentMethod.paymentMethodType))
            finish()
        }
    }

    override fun snackBarResourceId(): Int = R.id.rcVPaymentMethod

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    companion object {
        const val PAYMENT_METHOD_TYPE_EXTRA = "paymentMethodType"
    }
}
