/*
 * Sets up app-wide services when the process starts: the Places SDK, AppPreferences, and a Dagger
 * component built from a network module and one presenter module per screen. The component injects
 * this Application, which fills two dispatching injectors. Dagger's Android support then reads
 * them through activityInjector and supportFragmentInjector whenever an Activity or support
 * Fragment asks to be injected. onCreate runs before any Activity is created, so both injectors
 * are set before they are read.
 */
package com.fenlezo.ejadah

import android.app.Activity
import android.app.Application

import androidx.fragment.app.Fragment

import com.fenlezo.ejadah.di.DaggerAppComponent
import com.fenlezo.ejadah.di.modules.NetworkModule
import com.fenlezo.ejadah.ui.addunit.di.AddUnitPresenterModule
import com.fenlezo.ejadah.ui.calendar.di.CalendarPresenterModule
import com.fenlezo.ejadah.ui.chatbot.di.ChatBotPresenterModule
import com.fenlezo.ejadah.ui.contact.di.ContactUsPresenterModule
import com.fenlezo.ejadah.ui.editprofile.di.EditProfilePresenterModule
import com.fenlezo.ejadah.ui.forgotpassword.di.ForgotPasswordPresenterModule
import com.fenlezo.ejadah.ui.guest.di.GuestPresenterModule
import com.fenlezo.ejadah.ui.home.di.HomePresenterModule
import com.fenlezo.ejadah.ui.login.di.LogInPresenterModule
import com.fenlezo.ejadah.ui.main.di.MainPresenterModule
import com.fenlezo.ejadah.ui.manageunits.di.ManageUnitsPresenterModule
import com.fenlezo.ejadah.ui.menu.di.MenuPresenterModule
import com.fenlezo.ejadah.ui.newpassword.di.NewPasswordPresenterModule
import com.fenlezo.ejadah.ui.notification.di.NotificationPresenterModule
import com.fenlezo.ejadah.ui.payment.di.PaymentPresenterModule
import com.fenlezo.ejadah.ui.payment_gateway.di.PaymentGatewayPresenterModule
import com.fenlezo.ejadah.ui.profile.di.ProfilePresenterModule
import com.fenlezo.ejadah.ui.promotions.di.PromotionsPresenterModule
import com.fenlezo.ejadah.ui.quickpay.di.QuickPayPresenterModule
import com.fenlezo.ejadah.ui.rating.di.RatingPresenterModule
import com.fenlezo.ejadah.ui.rescheduleappointment.di.RescheduleAppointmentPresenterModule
import com.fenlezo.ejadah.ui.servicecatalogue.di.ServiceCataloguePresenterModule
import com.fenlezo.ejadah.ui.servicecategory.di.ServiceCategoryPresenterModule
import com.fenlezo.ejadah.ui.servicedetail.di.ServiceDetailPresenterModule
import com.fenlezo.ejadah.ui.servicequotation.di.ServiceQuotationPresenterModule
import com.fenlezo.ejadah.ui.servicestatus.di.ServiceStatusPresenterModule
import com.fenlezo.ejadah.ui.signup.di.SignUpPresenterModule
import com.fenlezo.ejadah.ui.terms.di.TermsAndConditionsPresenterModule
import com.fenlezo.ejadah.ui.webview.di.WebViewPresenterModule
import com.fenlezo.ejadah.ui.welcome.di.WelcomePresenterModule
import com.fenlezo.ejadah.utils.AppPreferences
import com.google.android.libraries.places.api.Places

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

/**
 * Implementing HasActivityInjector and HasSupportFragmentInjector lets AndroidInjection and
 * AndroidSupportInjection find the injectors by going through the Application object.
 */
class EjadahApplication: Application(), HasActivityInjector, HasSupportFragmentInjector {


    /**
     * This is filled by the inject(this) call at the end of onCreate. Like any lateinit property,
     * reading it before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>
    /**
     * It has the same lifecycle as the activity injector, but it serves androidx Fragment
     * instances rather than framework fragments.
     */
    @Inject
    lateinit var dispatchingFragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate() {
        super.onCreate()
        // The guard stops initialize from running a second time if the SDK was already set up in
        // this process.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, "YOUR_PLACES_API_KEY")
        }
        Places.createClient(this)
        // AppPreferences is initialised before the component is built, so objects the component
        // creates during build or injection come after it in the startup order.
        AppPreferences.init(this)
        // Each module instance is passed in explicitly. NetworkModule is the only one here that
        // gets a constructor argument, which is this Application. The order of the builder calls
        // does not matter to Dagger. build() creates the component, and inject(this) then fills
        // the two lateinit fields above, so this step must stay inside onCreate.
        DaggerAppComponent.builder()
            .welcomePresenterModule(WelcomePresenterModule())
            .logInPresenterModule(LogInPresenterModule())
            .forgotPasswordPresenterModule(ForgotPasswordPresenterModule())
            .newPasswordPresenterModule(NewPasswordPresenterModule())
            .signUpPresenterModule(SignUpPresenterModule())
            .addUnitPresenterModule(AddUnitPresenterModule())
            .mainPresenterModule(MainPresenterModule())
            .profilePresenterModule(ProfilePresenterModule())
            .editProfilePresenterModule(EditProfilePresenterModule())
            .networkModule(NetworkModule(this))
            .homePresenterModule(HomePresenterModule())
            .notificationPresenterModule(NotificationPresenterModule())
            .calendarPresenterModule(CalendarPresenterModule())
            .serviceCataloguePresenterModule(ServiceCataloguePresenterModule())
            .contactUsPresenterModule(ContactUsPresenterModule())
            .promotionsPresenterModule(PromotionsPresenterModule())
            .serviceStatusPresenterModule(ServiceStatusPresenterModule())
            .serviceCategoryPresenterModule(ServiceCategoryPresenterModule())
            .serviceQuotationPresenterModule(ServiceQuotationPresenterModule())
            .serviceDetailPresenterModule(ServiceDetailPresenterModule())
            .termsAndConditionsPresenterModule(TermsAndConditionsPresenterModule())
            .ratingPresenterModule(RatingPresenterModule())
            .paymentPresenterModule(PaymentPresenterModule())
            .paymentGatewayPresenterModule(PaymentGatewayPresenterModule())
            .rescheduleAppointmentPresenterModule(RescheduleAppointmentPresenterModule())
            .chatBotPresenterModule(ChatBotPresenterModule())
            .manageUnitsPresenterModule(ManageUnitsPresenterModule())
            .menuPresenterModule(MenuPresenterModule())
            .guestPresenterModule(GuestPresenterModule())
            .quickPayPresenterModule(QuickPayPresenterModule())
            .webViewPresenterModule(WebViewPresenterModule())
            .build().inject(this)
    }
    /**
     * Dagger's Android support calls this when an Activity injects itself. It returns the injector
     * that was filled during onCreate.
     */
    override fun activityInjector(): AndroidInjector<Activity> = dispatchingActivityInjector
    /**
     * This does the same for androidx Fragments, using the fragment injector filled in onCreate.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingFragmentInjector

}
