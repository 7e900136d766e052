/*
 * Shows promotions for one customer type at a time, using an injected presenter that fetches the
 * data and calls back into this fragment's view methods. When the view is created, the fragment
 * attaches itself to the presenter, has it build the list adapter, and then asks for the customer
 * types. When those arrive, Residential promotions load first, and the radio group reloads the
 * list for Commercial or Residential. Tapping a promotion opens ServiceCategoryActivity, and the
 * presenter's pending requests are cleared when the view is destroyed.
 */
package com.fenlezo.ejadah.ui.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.R.id as ViewIds
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.Promotions
import com.fenlezo.ejadah.ui.promotions.adapter.PromotionsAdapter
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import com.fenlezo.ejadah.utils.showLoader
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PromotionsFragment : Fragment(), PromotionsContract.View {

    @Inject
    lateinit var presenter: PromotionsContract.Presenter

    private lateinit var promotionsAdapter: PromotionsAdapter
    /**
     * Holds the customer types last delivered to showUnitTypes. It stays empty until that call
     * arrives, so a radio selection made before then matches nothing and loads nothing.
     */
    private val customerList: MutableList<CustomerType> = ArrayList()


    companion object {

        fun newInstance(): PromotionsFragment {
            return PromotionsFragment()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_promotions, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any other presenter call, because the presenter's callbacks go
        // through the view it stores here.
        presenter.attach(this)
        presenter.subscribe()

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rcVPromotions)
        // This comes before getUnitTypes because promotionsAdapter is lateinit and is only
        // assigned in showPromotionsList; showAllPromotions and the radio listener both use it.
        presenter.getPromotionsList(recyclerView)
        presenter.getUnitTypes()

        // Reload the promotions for the customer type matching the selected radio button
        requireView().findViewById<RadioGroup>(ViewIds.rgPromotions).setOnCheckedChangeListener { _, i ->
            when (i) {
                // Every entry named "Commercial" triggers its own clear and request, so duplicate
                // names would send duplicate requests.
                R.id.rbPromotionsCommercial -> {
                    for (item in customerList) {
                        if (item.customerName == "Commercial") {
                            // Clears the old list and hides both the empty message and the card
                            // while the new request is pending.
                            promotionsAdapter.clearList()
                            requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility =
                                View.GONE
                            requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility =
                                View.INVISIBLE
                            presenter.getAllPromotions(item.customerType)
                        }
                    }
                }
                R.id.rbPromotionsResidential -> {
                    for (item in customerList) {
                        if (item.customerName == "Residential") {
                            promotionsAdapter.clearList()
                            requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility =
                                View.GONE
                            requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility =
                                View.INVISIBLE
                            presenter.getAllPromotions(item.customerType)
                        }
                    }
                }
            }
        }
        // The starting state hides both the empty message and the list card until the first result
        // or error arrives.
        requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility = View.GONE
        requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility = View.INVISIBLE
    }


    override fun showProgress(show: Boolean) {
        val bar = requireView().findViewById<ProgressBar>(ViewIds.promotionsProgressBar)
        showLoader(show, bar);
    }

    /**
     * The error text is not displayed; any failure only shows the no-items message in place of the
     * list.
     */
    override fun showErrorMessage(error: String) {
        requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility = View.VISIBLE
        requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility = View.INVISIBLE
    }

    override fun showActivity(activity: AppCompatActivity) {
        // Only the class of the given instance is used to build the Intent; the instance itself is
        // not passed to the new activity.
        startActivity(Intent(getActivity(), activity::class.java))
    }

    override fun showPromotionsList(recyclerView: RecyclerView) {
        // The adapter is only created while the fragment has a context. Its click callback puts
        // the tapped promotion into the Intent under "PromotionId".
        context?.let { context ->
            promotionsAdapter = PromotionsAdapter(context) { promotion ->
                startActivity(Intent(context, ServiceCategoryActivity::class.java).putExtra("PromotionId", promotion))
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = promotionsAdapter
    }

    override fun showUnitTypes(customerTypeList: List<CustomerType>) {
        // The list is replaced rather than appended to, so repeated deliveries don't pile up
        // duplicate types.
        customerList.clear()
        customerList.addAll(customerTypeList)
        // Residential promotions are shown by default
        for (item in customerTypeList) {
            if (item.customerName == "Residential") {
                presenter.getAllPromotions(item.customerType)
            }
        }
    }

    override fun showAllPromotions(promotionsList: List<Promotions>, typeId: Int) {
        // With a non-empty result the card is shown. An empty result shows the no-items text and
        // hides the card, but leaves the adapter's current contents as they are.
        if (promotionsList.isNotEmpty()) {
            promotionsAdapter.setPromotionsList(promotionsList)
            requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility =
                View.GONE
            requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.txtPromotionsNoItems).visibility =
                View.VISIBLE
            requireView().findViewById<CardView>(ViewIds.cVPromotions).visibility =
                View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the presenter's pending requests so their callbacks don't reach a view that no
        // longer exists.
        presenter.unsubscribe()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter is set before any later lifecycle
        // callback uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
