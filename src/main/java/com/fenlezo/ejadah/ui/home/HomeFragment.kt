/*
 * Home screen fragment that shows the customer's loyalty points, a badge with the order count,
 * shortcut cards to other screens, and two linked lists: an arc of customer units above a carousel
 * of active appointments. onViewCreated attaches to the injected presenter and makes setup and
 * fetch calls whose results arrive through the HomeContract.View overrides below. Choosing a unit
 * in the arc, by tapping or by scrolling until it snaps, filters the cached appointments by
 * unitFriendlyName into the carousel. The adapters are lateinit and created by
 * showServicesCarouselPager and showArcServicesList, so those must run before any data-display
 * method. Every screen launch goes through presenter.getActivity and then showActivity.
 */
package com.fenlezo.ejadah.ui.home

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ActiveAppointments
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.home.adapter.HomeServicesArcAdapter
import com.fenlezo.ejadah.ui.home.adapter.HomeServicesCarouselAdapter
import com.fenlezo.ejadah.ui.home.carousel.CarouselLayoutManager
import com.fenlezo.ejadah.ui.home.carousel.CarouselZoomPostLayoutListener
import com.fenlezo.ejadah.ui.home.carousel.CenterScrollListener
import com.fenlezo.ejadah.ui.home.carousel.DefaultChildSelectionListener
import com.fenlezo.ejadah.ui.home.custom.ArcLayoutManager
import com.fenlezo.ejadah.ui.home.custom.ArchView
import com.fenlezo.ejadah.ui.menu.MenuActivity
import com.fenlezo.ejadah.ui.profile.ProfileActivity
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.load
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeFragment : Fragment(), HomeContract.View, View.OnClickListener {

    /**
     * Filled by AndroidSupportInjection in onAttach, so it is set before onViewCreated or onResume
     * use it.
     */
    @Inject
    lateinit var presenter: HomeContract.Presenter

    /**
     * Passed with every launch from showActivity; onActivityResult reacts to all results without
     * checking this code.
     */
    private val requestCode = 1001

    companion object {
        fun newInstance() = HomeFragment()
    }

    lateinit var homeServicesArcAdapter: HomeServicesArcAdapter
    lateinit var arcLayoutManager: ArcLayoutManager
    lateinit var homeServicesCarouselAdapter: HomeServicesCarouselAdapter
    /**
     * Full set of appointments from the last showActiveAppointments; arc selections filter this
     * list so that each filter starts from every appointment, not from the previous subset.
     */
    val tempListAppointments: MutableList<ActiveAppointments> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).showToolbar(
            requireView().findViewById<Toolbar>(R.id.mainToolbar),
            R.drawable.ic_main_menu
        )

        // Needed for onOptionsItemSelected to receive the toolbar's home button, which opens the
        // menu screen.
        setHasOptionsMenu(true)

        // attach precedes the other calls. The two set-up calls come before the data fetches
        // because showCustomerUnits and showActiveAppointments write to adapters created by
        // showArcServicesList and showServicesCarouselPager; an adapter that is not yet set throws
        // UninitializedPropertyAccessException.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getServicesCarouselPager(requireView().findViewById(R.id.viewPagerServices))
        presenter.getArcServicesList(requireView().findViewById(R.id.rcVArcServices))
        presenter.getLoyaltyPoints()
        presenter.getCustomerUnits()
        presenter.getActiveAppointments()
        presenter.getOrdersStatus(0)

        // All five clickable views share this fragment as listener and are told apart by id in
        // onClick.
        requireView().findViewById<CardView>(R.id.cVSubHomeServiceCatalogue).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cVSubHomeServicePromotion).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cVSubHomeServiceOrderStatus).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cVSubHomeServiceOrderRequest).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.mainToolbarConstraint).setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, requireView().findViewById<ProgressBar>(R.id.homeProgressBar))
    }

    /**
     * The promotion card serves only as the anchor from which Snackbar finds a parent layout to
     * show in.
     */
    override fun showErrorMessage(error: String) {
        Snackbar.make(
            requireView().findViewById<CardView>(R.id.cVSubHomeServicePromotion),
            error,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Only the class of the passed instance is used; the system creates a new activity from the
     * intent, and its result comes back to onActivityResult.
     */
    override fun showActivity(activity: AppCompatActivity) {
        val intent = Intent(requireActivity(), activity::class.java)
        startActivityForResult(intent, requestCode)
    }

    override fun showServicesCarouselPager(recyclerView: RecyclerView) {
        // Tapping an appointment in the carousel starts the reschedule flow for it.
        homeServicesCarouselAdapter = HomeServicesCarouselAdapter() { it ->

            rescheduleAppointment(it)
        }
        // Horizontal and not reversed; the zoom listener scales items after layout, and at most
        // two items are visible.
        val carouselLayoutManager = CarouselLayoutManager(RecyclerView.HORIZONTAL, false)
        carouselLayoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener())
        carouselLayoutManager.setMaxVisibleItems(2)
        val autoCenterScrollListener = CenterScrollListener()
        recyclerView.apply {
            layoutManager = carouselLayoutManager
            setHasFixedSize(true)
            adapter = homeServicesCarouselAdapter
            addOnScrollListener(autoCenterScrollListener)
        }

        // Makes tapping a child that is not centred act on its position in the layout.
        DefaultChildSelectionListener.initCenterItemListener(
            { recyclerView, _, v ->
                recyclerView.getChildLayoutPosition(v)
            }, recyclerView, carouselLayoutManager
        )

        carouselLayoutManager.addOnItemSelectionListener {
        }
    }

    override fun showArcServicesList(recyclerView: RecyclerView) {
        // Sizes come from the system resources, so they describe the whole display rather than
        // this fragment's window.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels
        val rad = resources.getDimension(R.dimen.size_50)

        // Both the arch height and the ArcLayoutManager argument derive from size_50: if it
        // resolves to 90 px, the arch is 36 px high and (90 / 4.5).toInt() passes 20.
        requireView().findViewById<ArchView>(R.id.imgArcBackground).archHeight = rad / 2.5f

        context?.let {
            // arcLayoutManager is assigned only when the fragment has a context; the scroll
            // listener below reads it later.
            arcLayoutManager = ArcLayoutManager(
                it, Gravity.START, 0, height + height / 3,
                (rad / 4.5).toInt(), true
            )
            requireView().findViewById<RecyclerView>(R.id.rcVArcServices).layoutManager = arcLayoutManager
        }
        // Pads a third of the screen width on each side, so items are laid out in the middle
        // third: 360 px on each side of a 1080 px screen.
        requireView().findViewById<RecyclerView>(R.id.rcVArcServices).setPadding(width / 3, 0, width / 3, 0)
        // On a tap the arc scrolls the chosen unit into place, then the carousel is refilled. The
        // synthetic "All" unit from showCustomerUnits shows every cached appointment; any other
        // unit shows only appointments whose unitFriendlyName matches it exactly. Either way, an
        // empty result shows the no-service text.
        homeServicesArcAdapter = HomeServicesArcAdapter(-1) { pos, item ->
            requireView().findViewById<RecyclerView>(R.id.rcVArcServices).smoothScrollToPosition(pos)
            var list: List<ActiveAppointments>

            if (item.unitFriendlyName == "All") {
                list = tempListAppointments
                homeServicesCarouselAdapter.clearList()
                homeServicesCarouselAdapter.setList(list)
                if(list.size==0){
                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.GONE
                }
            } else {
                list = tempListAppointments.filter {
                    it.unitFriendlyName == item.unitFriendlyName
                }
                homeServicesCarouselAdapter.clearList()
                homeServicesCarouselAdapter.setList(list)
                if(list.isEmpty()){
                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.GONE
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rcVArcServices).adapter = homeServicesArcAdapter

        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener
        // is already set. Clearing it first lets this method run again from onResume on the same
        // RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.rcVArcServices).onFlingListener = null
        val snapHelper: LinearSnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.rcVArcServices))

        requireView().findViewById<RecyclerView>(R.id.rcVArcServices).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has stopped. The view the snap helper treats as centred
                // picks the unit, which is filtered exactly as on a tap. If getCustomerUnit
                // returns null, the carousel is left unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val snappedChild: View? = snapHelper.findSnapView(arcLayoutManager)
                    if (snappedChild != null) {
                        var position: Int = arcLayoutManager.getPosition(snappedChild)

                        var list: List<ActiveAppointments>
                        homeServicesArcAdapter.getCustomerUnit(position)?.let {
                            if (it.unitFriendlyName == "All") {
                                list = tempListAppointments
                                homeServicesCarouselAdapter.clearList()
                                homeServicesCarouselAdapter.setList(list)
                                if(list.size==0){
                                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.VISIBLE
                                }else{
                                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.GONE
                                }
                            } else {
                                list = tempListAppointments.filter { unit ->
                                    unit.unitFriendlyName == it.unitFriendlyName
                                }
                                homeServicesCarouselAdapter.clearList()
                                homeServicesCarouselAdapter.setList(list)
                                if(list.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.VISIBLE
                                }else{
                                    requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.GONE
                                }
                            }
                        }
                    }

                }
            }
        })
    }

    /**
     * The points are also stored in AppPreferences and passed to the R.string.points format as a
     * Float, so 120 is formatted as 120.0f by that string's pattern.
     */
    override fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints) {
        AppPreferences.saveLoyaltyPoints(loyaltyPoints)
        requireView().findViewById<TextView>(R.id.txtMainProfilePoints).text =
            String.format(Locale.getDefault(), resources.getString(R.string.points), loyaltyPoints.loyaltyPoints.toFloat())
    }

    /**
     * A synthetic "All" unit with -1 ids is put first only when units exist, so three units give
     * four arc items. An empty input leaves the arc empty and shows the no-service text.
     */
    override fun showCustomerUnits(customerUnitsList: List<CustomerUnit>) {
        var items = arrayListOf<CustomerUnit>()
        if (customerUnitsList.isNotEmpty()) {
            items.add(
                CustomerUnit(
                    -1,
                    -1,
                    "All",
                    "",
                    -1,
                    "",
                    "",
                    "",
                    -1,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            )
            items.addAll(customerUnitsList)
            requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtHomeNoServiceAvailable).visibility = View.VISIBLE
        }
        homeServicesArcAdapter.setUnitsList(items)
    }

    /**
     * Replaces the cache and shows the whole list, whatever unit the arc currently has selected.
     */
    override fun showActiveAppointments(activeAppointmentsList: List<ActiveAppointments>) {
        tempListAppointments.clear()
        tempListAppointments.addAll(activeAppointmentsList)
        homeServicesCarouselAdapter.clearList()
        homeServicesCarouselAdapter.setList(activeAppointmentsList)
    }

    /**
     * After a successful reschedule, units and appointments are fetched again. On failure, a
     * dialog shows the error list joined with ", " (the joinToString default), or the message when
     * the list is empty. Nothing is shown if the fragment has no context.
     */
    override fun showRescheduleAppointment(success: Success) {
        if (success.isSuccess) {
            presenter.getCustomerUnits()
            presenter.getActiveAppointments()
        } else {
            context?.let {
                if (success.errors.isNotEmpty()) {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.app_name)
                        .setMessage(success.errors.joinToString { it })
                        .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }.show()
                } else {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.app_name)
                        .setMessage(success.message)
                        .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }.show()
                }
            }
        }
    }

    /**
     * Badge for the order count: 5 orders show "5", 150 show "99+", and none hides the badge.
     */
    override fun showOrdersStatus(ordersStatusList: List<OrdersStatus>) {
        if (ordersStatusList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.txtHomeServiceOrderStatusNumber).visibility = View.VISIBLE
            if (ordersStatusList.size > 99) {
                requireView().findViewById<TextView>(R.id.txtHomeServiceOrderStatusNumber).text = "99+"
            } else {
                requireView().findViewById<TextView>(R.id.txtHomeServiceOrderStatusNumber).text = ordersStatusList.size.toString()
            }
        } else {
            requireView().findViewById<TextView>(R.id.txtHomeServiceOrderStatusNumber).visibility = View.GONE
        }
    }

    /**
     * Each card or the toolbar header sends a new instance of its target activity to the
     * presenter; other ids do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cVSubHomeServiceCatalogue -> {
                presenter.getActivity(ServiceCatalogueActivity())
            }
            R.id.cVSubHomeServicePromotion -> {
                presenter.getActivity(PromotionsActivity())
            }
            R.id.cVSubHomeServiceOrderStatus -> {
                presenter.getActivity(ServiceStatusActivity())
            }
            R.id.cVSubHomeServiceOrderRequest -> {
                presenter.getActivity(ServiceCategoryActivity())
            }
            R.id.mainToolbarConstraint -> {
                presenter.getActivity(ProfileActivity())
            }
        }
    }

    /**
     * The toolbar's home button opens the menu screen; other items use the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.getActivity(MenuActivity())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * This repeats every request from onViewCreated, so on first display each one is sent twice.
     * It also refreshes the user's name and picture each time the fragment returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.getServicesCarouselPager(requireView().findViewById(R.id.viewPagerServices))
        presenter.getArcServicesList(requireView().findViewById(R.id.rcVArcServices))
        presenter.getLoyaltyPoints()
        presenter.getCustomerUnits()
        presenter.getActiveAppointments()
        presenter.getOrdersStatus(0)
        val user = AppPreferences.getUser()
        if (user != null) {
            requireView().findViewById<TextView>(R.id.txtMainProfileName).text =
                user.customer.fullName

            // Without a profile picture, show the initials of the name
            if (user.customer.profileImageURL.isNullOrEmpty()) {
                // Builds initials from space-separated words, each followed by a space: "mary ann
                // lee" gives "M A L ". A double space yields an empty word, which adds only a
                // space.
                var temp = ""
                for (name in user.customer.fullName.trim().split(" ")) {
                    temp += "${name.take(1).capitalize()} "
                }
                requireView().findViewById<TextView>(R.id.txtMainProfilePic).text =
                    temp
            }
            // Called even when the URL is null or empty, after the initials text has been set.
            requireView().findViewById<ImageView>(R.id.imgMainProfilePic).load(
                user.customer.profileImageURL,
                true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with subscribe in onViewCreated, so each view lifetime subscribes once and
        // unsubscribes once.
        presenter.unsubscribe()
    }

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Any returning screen, whatever its request or result code, causes the appointments to be
     * fetched again and the arc to scroll back to position 0, which is "All" when units exist.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        presenter.getActiveAppointments()
        requireView().findViewById<RecyclerView>(R.id.rcVArcServices).scrollToPosition(0)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Parses both times with the pattern, so a value in another format makes parse throw
     * ParseException. The length in hours comes from whole minutes divided by 60: 09:00 to 10:30
     * is 90 minutes, passed as 1.5.
     */
    private fun rescheduleAppointment(activeAppointments: ActiveAppointments) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val start = simpleDateFormat.parse(activeAppointments.appointmentStartTime)
        val end = simpleDateFormat.parse(activeAppointments.appointmentEndTime)
        RescheduleAppointmentActivity.open(
            this,
            activeAppointments.serviceOrderNo,
            activeAppointments.appointmentId,
            activeAppointments.teamSkillset,
            activeAppointments.zone,
            TimeUnit.MILLISECONDS.toMinutes(end.time.minus(start.time)).toFloat() / 60
        )
    }
}
