/*
 * Screen that lists promotions for Commercial or Residential customers. In onCreate it attaches to
 * the injected presenter and starts loading. Results come back through the View methods:
 * showPromotionsList installs the adapter, showUnitTypes caches the customer types and loads
 * Residential promotions, and showAllPromotions fills the list or shows the empty label. Choosing
 * a type with the radio group or the wheel picker clears the list and requests that type's
 * promotions, which are looked up by name in the cached types.
 */
package com.fenlezo.ejadah.ui.promotions

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.Promotions
import com.fenlezo.ejadah.reusable.adapters.SimpleWheelAdapter
import com.fenlezo.ejadah.reusable.adapters.SimpleWheelAdapterInterface
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.promotions.adapter.PromotionsAdapter
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import com.fenlezo.ejadah.utils.showToolbar
import com.fenlezo.ejadah.utils.showLoader
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_promotions.*
import javax.inject.Inject

class PromotionsActivity : BaseActivity(), PromotionsContract.View, SimpleWheelAdapterInterface {

    @Inject
    lateinit var presenter: PromotionsContract.Presenter

    override fun snackBarResourceId(): Int = 2131361949

    /**
     * Assigned only in showPromotionsList, so any use before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var promotionsAdapter: PromotionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_promotions)

        showToolbar(this, promotionsToolbar, R.drawable.ic_back_accent)

        // The view is attached before any request is made.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getPromotionsList(rcVPromotions)
        presenter.getUnitTypes()

        // Both the empty label and the card start hidden until a result arrives.
        txtPromotionsNoItems.visibility = View.GONE
        cVPromotions.visibility = View.INVISIBLE

        setupListeners()
        // The order of the labels matters: selectText treats position 0 as Commercial and any
        // other position as Residential.
        setWheelPicker(arrayOf("Commercial","Residential"))

    }

    /**
     * Filled by showUnitTypes; while it is empty, picking a type requests nothing.
     */
    private val customerList = mutableListOf<CustomerType>()

    private fun setupListeners() {

        // Checking a radio button, whether by the user or by selectText, loads that type.
        rgPromotions.setOnCheckedChangeListener{ group, checkedId ->
            when(checkedId) {
                R.id.rbPromotionsCommercial -> {
                    displayCommercialData()
                }
                R.id.rbPromotionsResidential -> {
                    displayResidentialData()
                }
            }

        }
        // The wheel and its white background are always shown or hidden together.
        closeWheel.setOnClickListener {
            wheelLayout.visibility = View.GONE
            whiteBackground.visibility = View.GONE
        }
        openWheel.setOnClickListener {
            wheelLayout.visibility = View.VISIBLE
            whiteBackground.visibility = View.VISIBLE
        }

    }

    /**
     * Every cached type named "Residential" clears the list, hides both views and triggers a
     * request, so two matching entries would mean two requests.
     */
    private fun displayResidentialData() {

        customerList.forEach {
            if (it.customerName == "Residential") {
                promotionsAdapter.clearList()
                txtPromotionsNoItems.visibility = View.GONE
                cVPromotions.visibility = View.INVISIBLE
                presenter.getAllPromotions(it.customerType)
            }
        }
    }

    private fun displayCommercialData() {
        customerList.forEach {
            if (it.customerName == "Commercial") {
                promotionsAdapter.clearList()
                txtPromotionsNoItems.visibility = View.GONE
                cVPromotions.visibility = View.INVISIBLE
                presenter.getAllPromotions(it.customerType)            }
        }
    }

    private fun setWheelPicker(array: Array<String>) {

        // the third constructor parameter keeps its default value
        test_circle_menu_left.setAdapter(SimpleWheelAdapter(this, array, listener = this))
    }


    /**
     * Delegates to showLoader with this screen's progress bar.
     */
    override fun showProgress(show: Boolean) {
        showLoader(show, promotionsProgressBar)
    }

    /**
     * The error text is not shown; the screen only switches to the empty label.
     */
    override fun showErrorMessage(error: String) {
        txtPromotionsNoItems.visibility = View.VISIBLE
        cVPromotions.visibility = View.INVISIBLE
    }

    /**
     * Starts a new activity of the same class as the instance passed in, so only its type is used.
     */
    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity::class.java))
    }

    /**
     * A tap on a promotion opens ServiceCategoryActivity, with the tapped id in the "PromotionId"
     * extra.
     */
    override fun showPromotionsList(recyclerView: RecyclerView) {
        promotionsAdapter = PromotionsAdapter(applicationContext) { promotionId ->
            val intent = Intent(this, ServiceCategoryActivity::class.java)
            intent.putExtra("PromotionId", promotionId)
            startActivity(intent)
        }
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = promotionsAdapter
    }

    /**
     * Replaces the cache, then requests promotions for every type named "Residential". For
     * example, [Commercial id 1, Residential id 2] requests type 2 only.
     */
    override fun showUnitTypes(customerTypeList: List<CustomerType>) {
        customerList.clear()
        customerList.addAll(customerTypeList)
        customerTypeList.forEachIndexed { index, type ->
            if (type.customerName == "Residential"){
                presenter.getAllPromotions(customerTypeList[index].customerType)
            }
        }
    }

    /**
     * A non-empty list is put into the adapter and the card is shown. An empty list shows the
     * empty label and leaves the adapter's contents untouched.
     */
    override fun showAllPromotions(promotionsList: List<Promotions>, typeId: Int) {

        if (promotionsList.isNotEmpty()) {
            promotionsAdapter.setPromotionsList(promotionsList)
            txtPromotionsNoItems.visibility = View.GONE
            cVPromotions.visibility = View.VISIBLE
        } else {
            txtPromotionsNoItems.visibility = View.VISIBLE
            cVPromotions.visibility = View.INVISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Lets the presenter release its subscriptions when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    /**
     * Called by the wheel adapter; it hides the wheel and checks a radio button, and the
     * checked-change listener then loads the data.
     */
    override fun selectText(atPosition: Int) {
        wheelLayout.visibility = View.GONE
        whiteBackground.visibility = View.GONE
        if (atPosition == 0) {
            rbPromotionsCommercial.isChecked = true
        } else {
            rbPromotionsResidential.isChecked = true
        }
    }

}
