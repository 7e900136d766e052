package com.fenlezo.ejadah.ui.servicecatalogue

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CategoriesAndServices
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.servicecatalogue.adapter.ServiceCatalogueAdapter
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_service_catalogue.*

/**
 * Browses the services by unit class: one tab per unit type, and under it one expandable card per
 * category listing its services. Ordering a service opens the booking screen.
 */
class ServiceCatalogueActivity : BaseActivity(), ServiceCatalogueContract.View {

    @Inject
    lateinit var presenter: ServiceCatalogueContract.Presenter

    private lateinit var serviceCatalogueAdapter: ServiceCatalogueAdapter

    /**
     * The categories of the selected unit class, in the order the server gave them; each is filled
     * with its services as they arrive.
     */
    private val categoriesAndServicesList = mutableListOf<CategoriesAndServices>()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_catalogue)
        showToolbar(this, serviceCatalogueToolbar, R.drawable.ic_back_accent)
        serviceCatalogueToolbar.setNavigationOnClickListener { onBackPressed() }

        presenter.attach(this)
        presenter.subscribe()
        presenter.getExtras(intent)
        presenter.getServiceCatalogue(rcVServiceCatalogue)

        tabServiceCatalogueUnitTypes.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                categoriesAndServicesList.clear()
                serviceCatalogueAdapter.clear()
                presenter.getCategories(tab.tag as Int)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        presenter.getUnitTypes()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
    }

    override fun showServiceCatalogue(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        serviceCatalogueAdapter = ServiceCatalogueAdapter(
            { presenter.getActivity(ServiceCategoryActivity()) },
            { position -> recyclerView.scrollToPosition(position) }
        )
        recyclerView.adapter = serviceCatalogueAdapter
    }

    /**
     * No screen passes extras to the catalogue.
     */
    override fun showExtras(intent: Intent) {
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, serviceCatalogueProgressBar)
    }

    /**
     * One tab per unit type; adding the first tab selects it, which loads its categories.
     */
    override fun showUnitTypes(unitTypes: List<CustomerType>) {
        tabServiceCatalogueUnitTypes.removeAllTabs()
        for (unitType in unitTypes) {
            tabServiceCatalogueUnitTypes.addTab(
                tabServiceCatalogueUnitTypes.newTab().setText(unitType.customerName).setTag(unitType.customerType)
            )
        }
    }

    override fun showErrorMessage(error: String) {
        Snackbar.make(findViewById(snackBarResourceId()), error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showCategories(categories: List<String>, unitId: Int) {
        categoriesAndServicesList.clear()
        for (category in categories) {
            categoriesAndServicesList.add(CategoriesAndServices(category, listOf()))
            presenter.getServices(unitId, category)
        }
        serviceCatalogueAdapter.setCategoriesAndServicesList(categoriesAndServicesList)
    }

    /**
     * Puts the services under their category; services of a category no longer listed (another
     * unit class was chosen meanwhile) are dropped.
     */
    override fun showServices(services: List<SubCategoriesAndServices>, unitClassId: Int, serviceCategory: String) {
        val index = categoriesAndServicesList.indexOfFirst { it.categoryName == serviceCategory }
        if (index >= 0) {
            categoriesAndServicesList[index] = categoriesAndServicesList[index].copy(subCategoriesAndServices = services)
            serviceCatalogueAdapter.setCategoriesAndServicesList(categoriesAndServicesList)
        }
    }

    override fun snackBarResourceId(): Int {
        return R.id.cLServiceCatalogue
    }
}
