/*
 * Assembles the app's dependency graph and wires each screen to its presenter. Builder collects
 * module instances and build() hands them to initialize(), which turns them into providers for the
 * network stack (logging interceptor, cache, OkHttpClient, Retrofit, ApiService, PaymentService)
 * and one presenter provider per screen. inject(EjadahApplication) gives the application two
 * dispatching injectors, one keyed by Activity class and one by androidx Fragment class. When a
 * screen is injected later, the dispatcher takes a fresh subcomponent builder for that class,
 * seeds it with the screen, builds it and calls its inject method. Inject writes a presenter taken
 * from the outer component's shared providers, so the memoized presenters and network objects live
 * as long as the component.
 */
package com.fenlezo.ejadah.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.fenlezo.ejadah.EjadahApplication;
import com.fenlezo.ejadah.EjadahApplication_MembersInjector;
import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.api.PaymentService;
import com.fenlezo.ejadah.di.modules.APIServiceHolder;
import com.fenlezo.ejadah.di.modules.NetworkModule;
import com.fenlezo.ejadah.di.modules.NetworkModule_ApiServiceHolderFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvideApiServiceFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvideLoggingInterceptorFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvideOkHttpCacheFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvidePaymentServiceFactory;
import com.fenlezo.ejadah.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity;
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity_MembersInjector;
import com.fenlezo.ejadah.ui.addunit.AddUnitContract;
import com.fenlezo.ejadah.ui.addunit.di.AddUnitModule_ContributeAddUnitActivityInjector;
import com.fenlezo.ejadah.ui.addunit.di.AddUnitPresenterModule;
import com.fenlezo.ejadah.ui.addunit.di.AddUnitPresenterModule_ProvideAddUnitPresenterFactory;
import com.fenlezo.ejadah.ui.calendar.CalendarContract;
import com.fenlezo.ejadah.ui.calendar.CalendarFragment;
import com.fenlezo.ejadah.ui.calendar.CalendarFragment_MembersInjector;
import com.fenlezo.ejadah.ui.calendar.di.CalendarModule_ContributeCalendarFragmentInjector;
import com.fenlezo.ejadah.ui.calendar.di.CalendarPresenterModule;
import com.fenlezo.ejadah.ui.calendar.di.CalendarPresenterModule_ProvideCalendarPresenterFactory;
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity;
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity_MembersInjector;
import com.fenlezo.ejadah.ui.chatbot.ChatBotContract;
import com.fenlezo.ejadah.ui.chatbot.di.ChatBotModule_ContributeChatBotActivityInjector;
import com.fenlezo.ejadah.ui.chatbot.di.ChatBotPresenterModule;
import com.fenlezo.ejadah.ui.chatbot.di.ChatBotPresenterModule_ProvideChatBotPresenterFactory;
import com.fenlezo.ejadah.ui.contact.ContactUsActivity;
import com.fenlezo.ejadah.ui.contact.ContactUsActivity_MembersInjector;
import com.fenlezo.ejadah.ui.contact.ContactUsContract;
import com.fenlezo.ejadah.ui.contact.ContactUsFragment;
import com.fenlezo.ejadah.ui.contact.ContactUsFragment_MembersInjector;
import com.fenlezo.ejadah.ui.contact.di.ContactUsFragmentModule_ContributeContactUsFragmentInjector;
import com.fenlezo.ejadah.ui.contact.di.ContactUsModule_ContributeContactUsActivityInjector;
import com.fenlezo.ejadah.ui.contact.di.ContactUsPresenterModule;
import com.fenlezo.ejadah.ui.contact.di.ContactUsPresenterModule_ProvideContactUsPresenterFactory;
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity;
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity_MembersInjector;
import com.fenlezo.ejadah.ui.editprofile.EditProfileContract;
import com.fenlezo.ejadah.ui.editprofile.di.EditProfileModule_ContributeEditProfileActivityInjector;
import com.fenlezo.ejadah.ui.editprofile.di.EditProfilePresenterModule;
import com.fenlezo.ejadah.ui.editprofile.di.EditProfilePresenterModule_ProvideEditProfilePresenterFactory;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity_MembersInjector;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordContract;
import com.fenlezo.ejadah.ui.forgotpassword.di.ForgotPasswordModule_ContributeForgotPasswordActivityInjector;
import com.fenlezo.ejadah.ui.forgotpassword.di.ForgotPasswordPresenterModule;
import com.fenlezo.ejadah.ui.forgotpassword.di.ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity_MembersInjector;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutContract;
import com.fenlezo.ejadah.ui.free_call_out.di.FreeCallOutModule_ContributeFreeCallOutActivityInjector;
import com.fenlezo.ejadah.ui.free_call_out.di.FreeCallOutPresenterModule;
import com.fenlezo.ejadah.ui.free_call_out.di.FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory;
import com.fenlezo.ejadah.ui.guest.GuestActivity;
import com.fenlezo.ejadah.ui.guest.GuestActivity_MembersInjector;
import com.fenlezo.ejadah.ui.guest.GuestContract;
import com.fenlezo.ejadah.ui.guest.di.GuestModule_ContributeGuestActivityInjector;
import com.fenlezo.ejadah.ui.guest.di.GuestPresenterModule;
import com.fenlezo.ejadah.ui.guest.di.GuestPresenterModule_ProvideGuestPresenterFactory;
import com.fenlezo.ejadah.ui.home.HomeContract;
import com.fenlezo.ejadah.ui.home.HomeFragment;
import com.fenlezo.ejadah.ui.home.HomeFragment_MembersInjector;
import com.fenlezo.ejadah.ui.home.di.HomeModule_ContributeHomeFragmentInjector;
import com.fenlezo.ejadah.ui.home.di.HomePresenterModule;
import com.fenlezo.ejadah.ui.home.di.HomePresenterModule_ProvideHomePresenterFactory;
import com.fenlezo.ejadah.ui.login.LogInActivity;
import com.fenlezo.ejadah.ui.login.LogInActivity_MembersInjector;
import com.fenlezo.ejadah.ui.login.LogInContract;
import com.fenlezo.ejadah.ui.login.di.LogInModule_ContributeLogInActivityInjector;
import com.fenlezo.ejadah.ui.login.di.LogInPresenterModule;
import com.fenlezo.ejadah.ui.login.di.LogInPresenterModule_ProvideLogInPresenterFactory;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.main.MainActivity_MembersInjector;
import com.fenlezo.ejadah.ui.main.MainContract;
import com.fenlezo.ejadah.ui.main.di.MainModule_ContributeMainActivityInjector;
import com.fenlezo.ejadah.ui.main.di.MainPresenterModule;
import com.fenlezo.ejadah.ui.main.di.MainPresenterModule_ProvideMainPresenterFactory;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity_MembersInjector;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsContract;
import com.fenlezo.ejadah.ui.manageunits.di.ManageUnitsModule_ContributeManageUnitsActivityInjector;
import com.fenlezo.ejadah.ui.manageunits.di.ManageUnitsPresenterModule;
import com.fenlezo.ejadah.ui.manageunits.di.ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory;
import com.fenlezo.ejadah.ui.menu.MenuActivity;
import com.fenlezo.ejadah.ui.menu.MenuActivity_MembersInjector;
import com.fenlezo.ejadah.ui.menu.MenuContract;
import com.fenlezo.ejadah.ui.menu.MenuFragment;
import com.fenlezo.ejadah.ui.menu.MenuFragment_MembersInjector;
import com.fenlezo.ejadah.ui.menu.di.MenuFragmentModule_ContributeMenuFragmentInjector;
import com.fenlezo.ejadah.ui.menu.di.MenuModule_ContributeMenuActivityInjector;
import com.fenlezo.ejadah.ui.menu.di.MenuPresenterModule;
import com.fenlezo.ejadah.ui.menu.di.MenuPresenterModule_ProvideMenuPresenterFactory;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity_MembersInjector;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordContract;
import com.fenlezo.ejadah.ui.newpassword.di.NewPasswordModule_ContributeNewPasswordActivityInjector;
import com.fenlezo.ejadah.ui.newpassword.di.NewPasswordPresenterModule;
import com.fenlezo.ejadah.ui.newpassword.di.NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory;
import com.fenlezo.ejadah.ui.notification.NotificationContract;
import com.fenlezo.ejadah.ui.notification.NotificationFragment;
import com.fenlezo.ejadah.ui.notification.NotificationFragment_MembersInjector;
import com.fenlezo.ejadah.ui.notification.di.NotificationModule_ContributeNotificationFragmentInjector;
import com.fenlezo.ejadah.ui.notification.di.NotificationPresenterModule;
import com.fenlezo.ejadah.ui.notification.di.NotificationPresenterModule_ProvideNotificationPresenterFactory;
import com.fenlezo.ejadah.ui.payment.PaymentActivity;
import com.fenlezo.ejadah.ui.payment.PaymentActivity_MembersInjector;
import com.fenlezo.ejadah.ui.payment.PaymentContract;
import com.fenlezo.ejadah.ui.payment.di.PaymentModule_ContributePaymentActivityInjector;
import com.fenlezo.ejadah.ui.payment.di.PaymentPresenterModule;
import com.fenlezo.ejadah.ui.payment.di.PaymentPresenterModule_ProvidePaymentPresenterFactory;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity_MembersInjector;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayContract;
import com.fenlezo.ejadah.ui.payment_gateway.di.PaymentGatewayModule_ContributePaymentGatewayActivityInjector;
import com.fenlezo.ejadah.ui.payment_gateway.di.PaymentGatewayPresenterModule;
import com.fenlezo.ejadah.ui.payment_gateway.di.PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory;
import com.fenlezo.ejadah.ui.profile.ProfileActivity;
import com.fenlezo.ejadah.ui.profile.ProfileActivity_MembersInjector;
import com.fenlezo.ejadah.ui.profile.ProfileContract;
import com.fenlezo.ejadah.ui.profile.di.ProfileModule_ContributeProfileActivityInjector;
import com.fenlezo.ejadah.ui.profile.di.ProfilePresenterModule;
import com.fenlezo.ejadah.ui.profile.di.ProfilePresenterModule_ProvideProfilePresenterFactory;
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity;
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity_MembersInjector;
import com.fenlezo.ejadah.ui.promotions.PromotionsContract;
import com.fenlezo.ejadah.ui.promotions.PromotionsFragment;
import com.fenlezo.ejadah.ui.promotions.PromotionsFragment_MembersInjector;
import com.fenlezo.ejadah.ui.promotions.di.PromotionsFragmentModule_ContributePromotionsFragmentInjector;
import com.fenlezo.ejadah.ui.promotions.di.PromotionsModule_ContributePromotionsActivityInjector;
import com.fenlezo.ejadah.ui.promotions.di.PromotionsPresenterModule;
import com.fenlezo.ejadah.ui.promotions.di.PromotionsPresenterModule_ProvidePromotionsPresenterFactory;
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity;
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity_MembersInjector;
import com.fenlezo.ejadah.ui.quickpay.QuickPayContract;
import com.fenlezo.ejadah.ui.quickpay.QuickPayFragment;
import com.fenlezo.ejadah.ui.quickpay.QuickPayFragment_MembersInjector;
import com.fenlezo.ejadah.ui.quickpay.di.QuickPayFragmentModule_ContributeQuickPayFragmentInjector;
import com.fenlezo.ejadah.ui.quickpay.di.QuickPayModule_ContributeQuickPayActivityInjector;
import com.fenlezo.ejadah.ui.quickpay.di.QuickPayPresenterModule;
import com.fenlezo.ejadah.ui.quickpay.di.QuickPayPresenterModule_ProvideQuickPayPresenterFactory;
import com.fenlezo.ejadah.ui.rating.RatingActivity;
import com.fenlezo.ejadah.ui.rating.RatingActivity_MembersInjector;
import com.fenlezo.ejadah.ui.rating.RatingContract;
import com.fenlezo.ejadah.ui.rating.RatingFragment;
import com.fenlezo.ejadah.ui.rating.RatingFragment_MembersInjector;
import com.fenlezo.ejadah.ui.rating.di.RatingFragmentModule_ContributeRatingFragmentInjector;
import com.fenlezo.ejadah.ui.rating.di.RatingModule_ContributeRatingActivityInjector;
import com.fenlezo.ejadah.ui.rating.di.RatingPresenterModule;
import com.fenlezo.ejadah.ui.rating.di.RatingPresenterModule_ProvideRatingPresenterPresenterFactory;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity_MembersInjector;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentContract;
import com.fenlezo.ejadah.ui.rescheduleappointment.di.RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector;
import com.fenlezo.ejadah.ui.rescheduleappointment.di.RescheduleAppointmentPresenterModule;
import com.fenlezo.ejadah.ui.rescheduleappointment.di.RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity_MembersInjector;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueContract;
import com.fenlezo.ejadah.ui.servicecatalogue.di.ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector;
import com.fenlezo.ejadah.ui.servicecatalogue.di.ServiceCataloguePresenterModule;
import com.fenlezo.ejadah.ui.servicecatalogue.di.ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity_MembersInjector;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryContact;
import com.fenlezo.ejadah.ui.servicecategory.di.ServiceCategoryModule_ContributeServiceCategoryActivityInjector;
import com.fenlezo.ejadah.ui.servicecategory.di.ServiceCategoryPresenterModule;
import com.fenlezo.ejadah.ui.servicecategory.di.ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity_MembersInjector;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailContract;
import com.fenlezo.ejadah.ui.servicedetail.di.ServiceDetailModule_ContributeServiceDetailActivityInjector;
import com.fenlezo.ejadah.ui.servicedetail.di.ServiceDetailPresenterModule;
import com.fenlezo.ejadah.ui.servicedetail.di.ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity_MembersInjector;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationContract;
import com.fenlezo.ejadah.ui.servicequotation.di.ServiceQuotationModule_ContributeServiceQuotationActivityInjector;
import com.fenlezo.ejadah.ui.servicequotation.di.ServiceQuotationPresenterModule;
import com.fenlezo.ejadah.ui.servicequotation.di.ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity_MembersInjector;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusContract;
import com.fenlezo.ejadah.ui.servicestatus.di.ServiceStatusModule_ContributeServiceStatusActivityInjector;
import com.fenlezo.ejadah.ui.servicestatus.di.ServiceStatusPresenterModule;
import com.fenlezo.ejadah.ui.servicestatus.di.ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory;
import com.fenlezo.ejadah.ui.signup.SignUpActivity;
import com.fenlezo.ejadah.ui.signup.SignUpActivity_MembersInjector;
import com.fenlezo.ejadah.ui.signup.SignUpContract;
import com.fenlezo.ejadah.ui.signup.di.SignUpModule_ContributeSignUpActivityInjector;
import com.fenlezo.ejadah.ui.signup.di.SignUpPresenterModule;
import com.fenlezo.ejadah.ui.signup.di.SignUpPresenterModule_ProvideSignUpPresenterFactory;
import com.fenlezo.ejadah.ui.splash.SplashActivity;
import com.fenlezo.ejadah.ui.splash.di.SplashModule_ContributeSplashActivityInjector;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity_MembersInjector;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsContract;
import com.fenlezo.ejadah.ui.terms.di.TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector;
import com.fenlezo.ejadah.ui.terms.di.TermsAndConditionsPresenterModule;
import com.fenlezo.ejadah.ui.terms.di.TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;
import com.fenlezo.ejadah.ui.webview.WebViewActivity_MembersInjector;
import com.fenlezo.ejadah.ui.webview.WebViewContract;
import com.fenlezo.ejadah.ui.webview.di.WebViewModule_ContributeWebViewActivityInjector;
import com.fenlezo.ejadah.ui.webview.di.WebViewPresenterModule;
import com.fenlezo.ejadah.ui.webview.di.WebViewPresenterModule_ProvideWebViewPresenterFactory;
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity;
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity_MembersInjector;
import com.fenlezo.ejadah.ui.welcome.WelcomeContract;
import com.fenlezo.ejadah.ui.welcome.di.WelcomeModule_ContributeWelcomeActivityInjector;
import com.fenlezo.ejadah.ui.welcome.di.WelcomePresenterModule;
import com.fenlezo.ejadah.ui.welcome.di.WelcomePresenterModule_ProvideWelcomePresenterFactory;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Raw and unchecked casts are needed where subcomponent builder providers are stored in the
 * dispatcher maps, whose value type is Provider of AndroidInjector.Factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // The one presenter provider whose factory gets only its module and no network service, so
  // creating the Welcome presenter never touches the OkHttp or Retrofit chain.
  private Provider<WelcomeContract.Presenter> provideWelcomePresenterProvider;

  // Read only by the OkHttpClient factory. initialize() must assign it before
  // provideOkHttpClientProvider, because the factory receives the field's value at that moment and
  // a null would be captured.
  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  // Memoized like the other network providers, so at most one Cache object is created per
  // component and reused by every client built from it.
  private Provider<Cache> provideOkHttpCacheProvider;

  // The same memoized holder is passed to both the OkHttpClient factory and the ApiService
  // factory, so both receive one shared APIServiceHolder instance instead of two separate ones.
  private Provider<APIServiceHolder> apiServiceHolderProvider;

  // Built from the interceptor, cache and holder providers. Because of DoubleCheck, the first
  // get() creates the client and every later get() returns the same object.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Shared upstream of both ApiService and PaymentService, so both service interfaces are created
  // from one Retrofit instance and therefore one OkHttpClient.
  private Provider<Retrofit> provideRetrofitProvider;

  // Dependency of every presenter provider except Welcome (none) and PaymentGateway
  // (PaymentService). The first get() on any of those presenters builds the whole chain:
  // interceptor, cache, holder, client, Retrofit, then this service.
  private Provider<ApiService> provideApiServiceProvider;

  // Memoized, so every LogInActivity injected by this component receives the same presenter
  // object, not a new one per launch.
  private Provider<LogInContract.Presenter> provideLogInPresenterProvider;

  // Read by the ForgotPassword subcomponent. Being memoized, it keeps its state across repeated
  // openings of that screen.
  private Provider<ForgotPasswordContract.Presenter> provideForgotPasswordPresenterProvider;

  private Provider<NewPasswordContract.Presenter> provideNewPasswordPresenterProvider;

  private Provider<SignUpContract.Presenter> provideSignUpPresenterProvider;

  private Provider<AddUnitContract.Presenter> provideAddUnitPresenterProvider;

  // Read only by the MainActivity subcomponent. Memoized, so MainActivity recreated after a
  // configuration change gets back the same presenter.
  private Provider<MainContract.Presenter> provideMainPresenterProvider;

  private Provider<ProfileContract.Presenter> provideProfilePresenterProvider;

  private Provider<EditProfileContract.Presenter> provideEditProfilePresenterProvider;

  private Provider<ServiceCatalogueContract.Presenter> provideServiceCataloguePresenterProvider;

  // Read by both the ContactUsActivity and the ContactUsFragment subcomponents. Since it is
  // memoized, the activity and the fragment hold the very same presenter instance.
  private Provider<ContactUsContract.Presenter> provideContactUsPresenterProvider;

  // Read by both the PromotionsActivity and the PromotionsFragment subcomponents, so one presenter
  // object serves both.
  private Provider<PromotionsContract.Presenter> providePromotionsPresenterProvider;

  private Provider<ServiceStatusContract.Presenter> provideServiceStatusPresenterProvider;

  // The contract type here is ServiceCategoryContact, as declared in the servicecategory package,
  // and the provider is read by the ServiceCategory subcomponent.
  private Provider<ServiceCategoryContact.Presenter> provideServiceCategoryPresenterProvider;

  private Provider<ServiceDetailContract.Presenter> provideServiceDetailPresenterProvider;

  private Provider<ServiceQuotationContract.Presenter> provideServiceQuotationPresenterProvider;

  private Provider<TermsAndConditionsContract.Presenter> provideTermsAndConditionsPresenterProvider;

  // Read by RatingActivity and RatingFragment alike. Both screens therefore share a single
  // presenter instance for the life of the component.
  private Provider<RatingContract.Presenter> provideRatingPresenterPresenterProvider;

  private Provider<RescheduleAppointmentContract.Presenter> provideRescheduleAppointmentPresenterProvider;

  private Provider<FreeCallOutContract.Presenter> provideFreeCallOutPresenterProvider;

  // Built from the shared Retrofit provider and used only by the PaymentGateway presenter. It must
  // be assigned in initialize() before the gateway presenter provider that captures it.
  private Provider<PaymentService> providePaymentServiceProvider;

  private Provider<PaymentContract.Presenter> providePaymentPresenterProvider;

  // The only presenter that depends on PaymentService rather than ApiService.
  private Provider<PaymentGatewayContract.Presenter> providePaymentGatewayPresenterProvider;

  private Provider<ChatBotContract.Presenter> provideChatBotPresenterProvider;

  // Unlike every other presenter field, this one is not wrapped in DoubleCheck. Each get() goes
  // back to the factory, so each ManageUnitsActivity injection receives a newly provided
  // presenter.
  private Provider<ManageUnitsContract.Presenter> provideManageUnitsPresenterProvider;

  // Shared by MenuActivity and MenuFragment, so both screens work against the same memoized
  // presenter object.
  private Provider<MenuContract.Presenter> provideMenuPresenterProvider;

  private Provider<GuestContract.Presenter> provideGuestPresenterProvider;

  // Shared by QuickPayActivity and QuickPayFragment; one memoized instance serves both.
  private Provider<QuickPayContract.Presenter> provideQuickPayPresenterProvider;

  private Provider<WebViewContract.Presenter> provideWebViewPresenterProvider;

  // Read only by HomeFragment. It is memoized like the rest, so recreated Home fragments reuse the
  // existing presenter.
  private Provider<HomeContract.Presenter> provideHomePresenterProvider;

  private Provider<NotificationContract.Presenter> provideNotificationPresenterProvider;

  // Read only by CalendarFragment, which has no matching activity-level binding in this component.
  private Provider<CalendarContract.Presenter> provideCalendarPresenterProvider;

  // Each of these builder provider fields returns a brand-new subcomponent builder on every get().
  // A builder holds one seeded screen, so it must not be reused across screens. Each field is an
  // entry value in the Activity dispatcher map.
  private Provider<SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent.Builder> welcomeActivitySubcomponentBuilderProvider;

  private Provider<LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent.Builder> logInActivitySubcomponentBuilderProvider;

  private Provider<ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent.Builder> forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent.Builder> newPasswordActivitySubcomponentBuilderProvider;

  private Provider<SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent.Builder> signUpActivitySubcomponentBuilderProvider;

  private Provider<AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent.Builder> addUnitActivitySubcomponentBuilderProvider;

  private Provider<MainModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent.Builder> profileActivitySubcomponentBuilderProvider;

  private Provider<EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder> editProfileActivitySubcomponentBuilderProvider;

  private Provider<ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.Builder> serviceCatalogueActivitySubcomponentBuilderProvider;

  private Provider<ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentBuilderProvider;

  private Provider<PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent.Builder> promotionsActivitySubcomponentBuilderProvider;

  private Provider<ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent.Builder> serviceStatusActivitySubcomponentBuilderProvider;

  private Provider<ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent.Builder> serviceCategoryActivitySubcomponentBuilderProvider;

  private Provider<ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent.Builder> serviceDetailActivitySubcomponentBuilderProvider;

  private Provider<ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent.Builder> serviceQuotationActivitySubcomponentBuilderProvider;

  private Provider<TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent.Builder> termsAndConditionsActivitySubcomponentBuilderProvider;

  private Provider<RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.Builder> ratingActivitySubcomponentBuilderProvider;

  private Provider<RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.Builder> rescheduleAppointmentActivitySubcomponentBuilderProvider;

  private Provider<FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent.Builder> freeCallOutActivitySubcomponentBuilderProvider;

  private Provider<PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent.Builder> paymentActivitySubcomponentBuilderProvider;

  private Provider<PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent.Builder> paymentGatewayActivitySubcomponentBuilderProvider;

  private Provider<ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.Builder> chatBotActivitySubcomponentBuilderProvider;

  private Provider<ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent.Builder> manageUnitsActivitySubcomponentBuilderProvider;

  private Provider<MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent.Builder> menuActivitySubcomponentBuilderProvider;

  private Provider<GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent.Builder> guestActivitySubcomponentBuilderProvider;

  private Provider<QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent.Builder> quickPayActivitySubcomponentBuilderProvider;

  private Provider<WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent.Builder> webViewActivitySubcomponentBuilderProvider;

  // Fragment-side counterparts of the activity builder providers. These eight fields fill the
  // Fragment dispatcher map, and like the activity ones they produce a fresh builder per
  // injection.
  private Provider<HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

  private Provider<NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent.Builder> notificationFragmentSubcomponentBuilderProvider;

  private Provider<CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent.Builder> calendarFragmentSubcomponentBuilderProvider;

  private Provider<ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.Builder> contactUsFragmentSubcomponentBuilderProvider;

  private Provider<PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent.Builder> promotionsFragmentSubcomponentBuilderProvider;

  private Provider<RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.Builder> ratingFragmentSubcomponentBuilderProvider;

  private Provider<MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent.Builder> menuFragmentSubcomponentBuilderProvider;

  private Provider<QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent.Builder> quickPayFragmentSubcomponentBuilderProvider;

  // All wiring happens in initialize(). The constructor is reachable only through Builder.build(),
  // which has already filled in default modules and rejected a missing NetworkModule.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Entry point for callers. The returned Builder starts with every module unset; only
  // networkModule must be supplied before build().
  public static Builder builder() {
    return new Builder();
  }

  // Builds a 29-entry map from each injectable Activity class to its subcomponent builder
  // provider. Each raw (Provider) cast lets a provider of a specific subcomponent Builder be
  // stored as a provider of AndroidInjector.Factory. A new map is created on every call. Guava's
  // builder rejects a duplicate key at build(), so an Activity class listed twice fails here. A
  // new Activity needs both a builder provider field and an entry in this chain.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(29).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentBuilderProvider).put(LogInActivity.class, (Provider) logInActivitySubcomponentBuilderProvider).put(ForgotPasswordActivity.class, (Provider) forgotPasswordActivitySubcomponentBuilderProvider).put(NewPasswordActivity.class, (Provider) newPasswordActivitySubcomponentBuilderProvider).put(SignUpActivity.class, (Provider) signUpActivitySubcomponentBuilderProvider).put(AddUnitActivity.class, (Provider) addUnitActivitySubcomponentBuilderProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(ProfileActivity.class, (Provider) profileActivitySubcomponentBuilderProvider).put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentBuilderProvider).put(ServiceCatalogueActivity.class, (Provider) serviceCatalogueActivitySubcomponentBuilderProvider).put(ContactUsActivity.class, (Provider) contactUsActivitySubcomponentBuilderProvider).put(PromotionsActivity.class, (Provider) promotionsActivitySubcomponentBuilderProvider).put(ServiceStatusActivity.class, (Provider) serviceStatusActivitySubcomponentBuilderProvider).put(ServiceCategoryActivity.class, (Provider) serviceCategoryActivitySubcomponentBuilderProvider).put(ServiceDetailActivity.class, (Provider) serviceDetailActivitySubcomponentBuilderProvider).put(ServiceQuotationActivity.class, (Provider) serviceQuotationActivitySubcomponentBuilderProvider).put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentBuilderProvider).put(RatingActivity.class, (Provider) ratingActivitySubcomponentBuilderProvider).put(RescheduleAppointmentActivity.class, (Provider) rescheduleAppointmentActivitySubcomponentBuilderProvider).put(FreeCallOutActivity.class, (Provider) freeCallOutActivitySubcomponentBuilderProvider).put(PaymentActivity.class, (Provider) paymentActivitySubcomponentBuilderProvider).put(PaymentGatewayActivity.class, (Provider) paymentGatewayActivitySubcomponentBuilderProvider).put(ChatBotActivity.class, (Provider) chatBotActivitySubcomponentBuilderProvider).put(ManageUnitsActivity.class, (Provider) manageUnitsActivitySubcomponentBuilderProvider).put(MenuActivity.class, (Provider) menuActivitySubcomponentBuilderProvider).put(GuestActivity.class, (Provider) guestActivitySubcomponentBuilderProvider).put(QuickPayActivity.class, (Provider) quickPayActivitySubcomponentBuilderProvider).put(WebViewActivity.class, (Provider) webViewActivitySubcomponentBuilderProvider).build();
  }

  // Wraps the activity map in a DispatchingAndroidInjector. When asked to inject an instance, the
  // dispatcher looks up that instance's class, gets a fresh builder, seeds it with the instance,
  // builds it and calls inject. A class missing from the map gets no subcomponent.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Same pattern for androidx Fragment classes, with 8 entries. Only androidx.fragment Fragment
  // subclasses fit these keys; framework fragments do not.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf2() {
    return ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>builderWithExpectedSize(8).put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider).put(NotificationFragment.class, (Provider) notificationFragmentSubcomponentBuilderProvider).put(CalendarFragment.class, (Provider) calendarFragmentSubcomponentBuilderProvider).put(ContactUsFragment.class, (Provider) contactUsFragmentSubcomponentBuilderProvider).put(PromotionsFragment.class, (Provider) promotionsFragmentSubcomponentBuilderProvider).put(RatingFragment.class, (Provider) ratingFragmentSubcomponentBuilderProvider).put(MenuFragment.class, (Provider) menuFragmentSubcomponentBuilderProvider).put(QuickPayFragment.class, (Provider) quickPayFragmentSubcomponentBuilderProvider).build();
  }

  // Produces the fragment-side dispatcher from a newly built map on each call, just as the
  // activity version does.
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  // Order matters here: each factory receives the current values of provider fields, so a provider
  // must be assigned before any line that passes it as a dependency, or the dependent factory
  // would capture null. Nothing is created yet; DoubleCheck defers construction until the first
  // get().
  private void initialize(final Builder builder) {
    // Placed first because it needs nothing but its module. The factory is wrapped in DoubleCheck,
    // which caches the first result, so later get() calls return the same Welcome presenter.
    this.provideWelcomePresenterProvider = DoubleCheck.provider(WelcomePresenterModule_ProvideWelcomePresenterFactory.create(builder.welcomePresenterModule));
    // The network chain starts with its three leaf providers (interceptor, cache, holder), which
    // only need the NetworkModule and so can be set up before the client.
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(builder.networkModule));
    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpCacheFactory.create(builder.networkModule));
    // Assigned before both the client at the next line and the ApiService below. Both capture this
    // one provider, and through DoubleCheck the same holder object.
    this.apiServiceHolderProvider = DoubleCheck.provider(NetworkModule_ApiServiceHolderFactory.create(builder.networkModule));
    // Needs the three leaf providers already assigned above. Moving this line above any of them
    // would hand the factory a null provider.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideLoggingInterceptorProvider, provideOkHttpCacheProvider, apiServiceHolderProvider));
    // Depends on the client provider, so it must follow the previous line. DoubleCheck means one
    // Retrofit instance per component.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideOkHttpClientProvider));
    // Needs both Retrofit and the shared holder. Every ApiService-based presenter provider below
    // depends on this field, so it must precede all of them.
    this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(builder.networkModule, provideRetrofitProvider, apiServiceHolderProvider));
    // From here on, each presenter provider combines its own module with the shared ApiService
    // provider and is memoized. A presenter is only created when its screen is first injected.
    this.provideLogInPresenterProvider = DoubleCheck.provider(LogInPresenterModule_ProvideLogInPresenterFactory.create(builder.logInPresenterModule, provideApiServiceProvider));
    this.provideForgotPasswordPresenterProvider = DoubleCheck.provider(ForgotPasswordPresenterModule_ProvideForgotPasswordPresenterFactory.create(builder.forgotPasswordPresenterModule, provideApiServiceProvider));
    this.provideNewPasswordPresenterProvider = DoubleCheck.provider(NewPasswordPresenterModule_ProvideNewPasswordPresenterFactory.create(builder.newPasswordPresenterModule, provideApiServiceProvider));
    this.provideSignUpPresenterProvider = DoubleCheck.provider(SignUpPresenterModule_ProvideSignUpPresenterFactory.create(builder.signUpPresenterModule, provideApiServiceProvider));
    this.provideAddUnitPresenterProvider = DoubleCheck.provider(AddUnitPresenterModule_ProvideAddUnitPresenterFactory.create(builder.addUnitPresenterModule, provideApiServiceProvider));
    this.provideMainPresenterProvider = DoubleCheck.provider(MainPresenterModule_ProvideMainPresenterFactory.create(builder.mainPresenterModule, provideApiServiceProvider));
    this.provideProfilePresenterProvider = DoubleCheck.provider(ProfilePresenterModule_ProvideProfilePresenterFactory.create(builder.profilePresenterModule, provideApiServiceProvider));
    this.provideEditProfilePresenterProvider = DoubleCheck.provider(EditProfilePresenterModule_ProvideEditProfilePresenterFactory.create(builder.editProfilePresenterModule, provideApiServiceProvider));
    this.provideServiceCataloguePresenterProvider = DoubleCheck.provider(ServiceCataloguePresenterModule_ProvideServiceCataloguePresenterFactory.create(builder.serviceCataloguePresenterModule, provideApiServiceProvider));
    this.provideContactUsPresenterProvider = DoubleCheck.provider(ContactUsPresenterModule_ProvideContactUsPresenterFactory.create(builder.contactUsPresenterModule, provideApiServiceProvider));
    this.providePromotionsPresenterProvider = DoubleCheck.provider(PromotionsPresenterModule_ProvidePromotionsPresenterFactory.create(builder.promotionsPresenterModule, provideApiServiceProvider));
    this.provideServiceStatusPresenterProvider = DoubleCheck.provider(ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory.create(builder.serviceStatusPresenterModule, provideApiServiceProvider));
    this.provideServiceCategoryPresenterProvider = DoubleCheck.provider(ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory.create(builder.serviceCategoryPresenterModule, provideApiServiceProvider));
    this.provideServiceDetailPresenterProvider = DoubleCheck.provider(ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory.create(builder.serviceDetailPresenterModule, provideApiServiceProvider));
    this.provideServiceQuotationPresenterProvider = DoubleCheck.provider(ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory.create(builder.serviceQuotationPresenterModule, provideApiServiceProvider));
    this.provideTermsAndConditionsPresenterProvider = DoubleCheck.provider(TermsAndConditionsPresenterModule_ProvideTermsAndConditionsPresenterFactory.create(builder.termsAndConditionsPresenterModule, provideApiServiceProvider));
    // The field and factory names repeat the word Presenter. This provider serves both the Rating
    // activity and the Rating fragment.
    this.provideRatingPresenterPresenterProvider = DoubleCheck.provider(RatingPresenterModule_ProvideRatingPresenterPresenterFactory.create(builder.ratingPresenterModule, provideApiServiceProvider));
    this.provideRescheduleAppointmentPresenterProvider = DoubleCheck.provider(RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory.create(builder.rescheduleAppointmentPresenterModule, provideApiServiceProvider));
    this.provideFreeCallOutPresenterProvider = DoubleCheck.provider(FreeCallOutPresenterModule_ProvideFreeCallOutPresenterFactory.create(builder.freeCallOutPresenterModule, provideApiServiceProvider));
    // The Payment presenter uses ApiService, not PaymentService, so it can sit before the
    // PaymentService line.
    this.providePaymentPresenterProvider = DoubleCheck.provider(PaymentPresenterModule_ProvidePaymentPresenterFactory.create(builder.paymentPresenterModule, provideApiServiceProvider));
    // Must be assigned before the gateway presenter on the next line, which captures this
    // provider. It reuses the Retrofit provider, so both services share one client.
    this.providePaymentServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // The only presenter wired to PaymentService. Reordering it above the previous line would pass
    // a null provider into the factory.
    this.providePaymentGatewayPresenterProvider = DoubleCheck.provider(PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory.create(builder.paymentGatewayPresenterModule, providePaymentServiceProvider));
    this.provideChatBotPresenterProvider = DoubleCheck.provider(ChatBotPresenterModule_ProvideChatBotPresenterFactory.create(builder.chatBotPresenterModule, provideApiServiceProvider));
    // Left unwrapped, so the factory itself is the provider. Every get() asks the module for a
    // presenter again, and ManageUnits screens do not share a cached instance.
    this.provideManageUnitsPresenterProvider = ManageUnitsPresenterModule_ProvideManageUnitsPresenterFactory.create(builder.manageUnitsPresenterModule, provideApiServiceProvider);
    this.provideMenuPresenterProvider = DoubleCheck.provider(MenuPresenterModule_ProvideMenuPresenterFactory.create(builder.menuPresenterModule, provideApiServiceProvider));
    this.provideGuestPresenterProvider = DoubleCheck.provider(GuestPresenterModule_ProvideGuestPresenterFactory.create(builder.guestPresenterModule, provideApiServiceProvider));
    this.provideQuickPayPresenterProvider = DoubleCheck.provider(QuickPayPresenterModule_ProvideQuickPayPresenterFactory.create(builder.quickPayPresenterModule, provideApiServiceProvider));
    this.provideWebViewPresenterProvider = DoubleCheck.provider(WebViewPresenterModule_ProvideWebViewPresenterFactory.create(builder.webViewPresenterModule, provideApiServiceProvider));
    this.provideHomePresenterProvider = DoubleCheck.provider(HomePresenterModule_ProvideHomePresenterFactory.create(builder.homePresenterModule, provideApiServiceProvider));
    this.provideNotificationPresenterProvider = DoubleCheck.provider(NotificationPresenterModule_ProvideNotificationPresenterFactory.create(builder.notificationPresenterModule, provideApiServiceProvider));
    this.provideCalendarPresenterProvider = DoubleCheck.provider(CalendarPresenterModule_ProvideCalendarPresenterFactory.create(builder.calendarPresenterModule, provideApiServiceProvider));
    // Each anonymous Provider returns a new builder per get() and caches nothing. The builder
    // classes are inner classes, so the subcomponents they build read this component's presenter
    // fields directly.
    this.splashActivitySubcomponentBuilderProvider = new Provider<SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder>() {
      @Override
      public SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder get() {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.welcomeActivitySubcomponentBuilderProvider = new Provider<WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent.Builder>() {
      @Override
      public WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent.Builder get(
          ) {
        return new WelcomeActivitySubcomponentBuilder();
      }
    };
    this.logInActivitySubcomponentBuilderProvider = new Provider<LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent.Builder>() {
      @Override
      public LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent.Builder get() {
        return new LogInActivitySubcomponentBuilder();
      }
    };
    this.forgotPasswordActivitySubcomponentBuilderProvider = new Provider<ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent.Builder>() {
      @Override
      public ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent.Builder get(
          ) {
        return new ForgotPasswordActivitySubcomponentBuilder();
      }
    };
    this.newPasswordActivitySubcomponentBuilderProvider = new Provider<NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent.Builder>() {
      @Override
      public NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent.Builder get(
          ) {
        return new NewPasswordActivitySubcomponentBuilder();
      }
    };
    this.signUpActivitySubcomponentBuilderProvider = new Provider<SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent.Builder>() {
      @Override
      public SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent.Builder get(
          ) {
        return new SignUpActivitySubcomponentBuilder();
      }
    };
    this.addUnitActivitySubcomponentBuilderProvider = new Provider<AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent.Builder>() {
      @Override
      public AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent.Builder get(
          ) {
        return new AddUnitActivitySubcomponentBuilder();
      }
    };
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder>() {
      @Override
      public MainModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.profileActivitySubcomponentBuilderProvider = new Provider<ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent.Builder>() {
      @Override
      public ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent.Builder get(
          ) {
        return new ProfileActivitySubcomponentBuilder();
      }
    };
    this.editProfileActivitySubcomponentBuilderProvider = new Provider<EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder>() {
      @Override
      public EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder get(
          ) {
        return new EditProfileActivitySubcomponentBuilder();
      }
    };
    this.serviceCatalogueActivitySubcomponentBuilderProvider = new Provider<ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.Builder>() {
      @Override
      public ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.Builder get(
          ) {
        return new ServiceCatalogueActivitySubcomponentBuilder();
      }
    };
    this.contactUsActivitySubcomponentBuilderProvider = new Provider<ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.Builder>() {
      @Override
      public ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.Builder get(
          ) {
        return new ContactUsActivitySubcomponentBuilder();
      }
    };
    this.promotionsActivitySubcomponentBuilderProvider = new Provider<PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent.Builder>() {
      @Override
      public PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent.Builder get(
          ) {
        return new PromotionsActivitySubcomponentBuilder();
      }
    };
    this.serviceStatusActivitySubcomponentBuilderProvider = new Provider<ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent.Builder>() {
      @Override
      public ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent.Builder get(
          ) {
        return new ServiceStatusActivitySubcomponentBuilder();
      }
    };
    this.serviceCategoryActivitySubcomponentBuilderProvider = new Provider<ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent.Builder>() {
      @Override
      public ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent.Builder get(
          ) {
        return new ServiceCategoryActivitySubcomponentBuilder();
      }
    };
    this.serviceDetailActivitySubcomponentBuilderProvider = new Provider<ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent.Builder>() {
      @Override
      public ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent.Builder get(
          ) {
        return new ServiceDetailActivitySubcomponentBuilder();
      }
    };
    this.serviceQuotationActivitySubcomponentBuilderProvider = new Provider<ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent.Builder>() {
      @Override
      public ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent.Builder get(
          ) {
        return new ServiceQuotationActivitySubcomponentBuilder();
      }
    };
    this.termsAndConditionsActivitySubcomponentBuilderProvider = new Provider<TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent.Builder>() {
      @Override
      public TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent.Builder get(
          ) {
        return new TermsAndConditionsActivitySubcomponentBuilder();
      }
    };
    this.ratingActivitySubcomponentBuilderProvider = new Provider<RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.Builder>() {
      @Override
      public RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.Builder get(
          ) {
        return new RatingActivitySubcomponentBuilder();
      }
    };
    this.rescheduleAppointmentActivitySubcomponentBuilderProvider = new Provider<RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.Builder>() {
      @Override
      public RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.Builder get(
          ) {
        return new RescheduleAppointmentActivitySubcomponentBuilder();
      }
    };
    this.freeCallOutActivitySubcomponentBuilderProvider = new Provider<FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent.Builder>() {
      @Override
      public FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent.Builder get(
          ) {
        return new FreeCallOutActivitySubcomponentBuilder();
      }
    };
    this.paymentActivitySubcomponentBuilderProvider = new Provider<PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent.Builder>() {
      @Override
      public PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent.Builder get(
          ) {
        return new PaymentActivitySubcomponentBuilder();
      }
    };
    this.paymentGatewayActivitySubcomponentBuilderProvider = new Provider<PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent.Builder>() {
      @Override
      public PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent.Builder get(
          ) {
        return new PaymentGatewayActivitySubcomponentBuilder();
      }
    };
    this.chatBotActivitySubcomponentBuilderProvider = new Provider<ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.Builder>() {
      @Override
      public ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.Builder get(
          ) {
        return new ChatBotActivitySubcomponentBuilder();
      }
    };
    this.manageUnitsActivitySubcomponentBuilderProvider = new Provider<ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent.Builder>() {
      @Override
      public ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent.Builder get(
          ) {
        return new ManageUnitsActivitySubcomponentBuilder();
      }
    };
    this.menuActivitySubcomponentBuilderProvider = new Provider<MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent.Builder>() {
      @Override
      public MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent.Builder get() {
        return new MenuActivitySubcomponentBuilder();
      }
    };
    this.guestActivitySubcomponentBuilderProvider = new Provider<GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent.Builder>() {
      @Override
      public GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent.Builder get() {
        return new GuestActivitySubcomponentBuilder();
      }
    };
    this.quickPayActivitySubcomponentBuilderProvider = new Provider<QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent.Builder>() {
      @Override
      public QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent.Builder get(
          ) {
        return new QuickPayActivitySubcomponentBuilder();
      }
    };
    this.webViewActivitySubcomponentBuilderProvider = new Provider<WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent.Builder>() {
      @Override
      public WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent.Builder get(
          ) {
        return new WebViewActivitySubcomponentBuilder();
      }
    };
    // The fragment builder providers follow the same pattern. They are assigned last because
    // nothing else in initialize() depends on them; they are read only when the maps are built.
    this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent.Builder>() {
      @Override
      public HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent.Builder get() {
        return new HomeFragmentSubcomponentBuilder();
      }
    };
    this.notificationFragmentSubcomponentBuilderProvider = new Provider<NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent.Builder>() {
      @Override
      public NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent.Builder get(
          ) {
        return new NotificationFragmentSubcomponentBuilder();
      }
    };
    this.calendarFragmentSubcomponentBuilderProvider = new Provider<CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent.Builder>() {
      @Override
      public CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent.Builder get(
          ) {
        return new CalendarFragmentSubcomponentBuilder();
      }
    };
    this.contactUsFragmentSubcomponentBuilderProvider = new Provider<ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.Builder>() {
      @Override
      public ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.Builder get(
          ) {
        return new ContactUsFragmentSubcomponentBuilder();
      }
    };
    this.promotionsFragmentSubcomponentBuilderProvider = new Provider<PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent.Builder>() {
      @Override
      public PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent.Builder get(
          ) {
        return new PromotionsFragmentSubcomponentBuilder();
      }
    };
    this.ratingFragmentSubcomponentBuilderProvider = new Provider<RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.Builder>() {
      @Override
      public RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.Builder get(
          ) {
        return new RatingFragmentSubcomponentBuilder();
      }
    };
    this.menuFragmentSubcomponentBuilderProvider = new Provider<MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent.Builder>() {
      @Override
      public MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent.Builder get(
          ) {
        return new MenuFragmentSubcomponentBuilder();
      }
    };
    this.quickPayFragmentSubcomponentBuilderProvider = new Provider<QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent.Builder>() {
      @Override
      public QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent.Builder get(
          ) {
        return new QuickPayFragmentSubcomponentBuilder();
      }
    };
  }

  // The component's single injection method. The application calls it with itself to receive its
  // dispatching injectors.
  @Override
  public void inject(EjadahApplication application) {
    injectEjadahApplication(application);
  }

  // Sets the application's activity and fragment dispatchers. Each call builds new maps and new
  // dispatchers; calling it again replaces both, but the presenter providers behind them stay the
  // same.
  private EjadahApplication injectEjadahApplication(EjadahApplication instance) {
    EjadahApplication_MembersInjector.injectDispatchingActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    EjadahApplication_MembersInjector.injectDispatchingFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  // Collects module instances before the component is built. Setters may be called in any order
  // and repeatedly (the last value wins), but every setter rejects null.
  public static final class Builder {
    /**
     * Fields stay null until a setter runs. build() fills each null one except networkModule with
     * a new default instance.
     */
    private WelcomePresenterModule welcomePresenterModule;

    /**
     * The one module with no default. build() throws if it is still null, since the whole network
     * chain is created from it.
     */
    private NetworkModule networkModule;

    private LogInPresenterModule logInPresenterModule;

    private ForgotPasswordPresenterModule forgotPasswordPresenterModule;

    private NewPasswordPresenterModule newPasswordPresenterModule;

    private SignUpPresenterModule signUpPresenterModule;

    private AddUnitPresenterModule addUnitPresenterModule;

    private MainPresenterModule mainPresenterModule;

    private ProfilePresenterModule profilePresenterModule;

    private EditProfilePresenterModule editProfilePresenterModule;

    private ServiceCataloguePresenterModule serviceCataloguePresenterModule;

    private ContactUsPresenterModule contactUsPresenterModule;

    private PromotionsPresenterModule promotionsPresenterModule;

    private ServiceStatusPresenterModule serviceStatusPresenterModule;

    private ServiceCategoryPresenterModule serviceCategoryPresenterModule;

    private ServiceDetailPresenterModule serviceDetailPresenterModule;

    private ServiceQuotationPresenterModule serviceQuotationPresenterModule;

    private TermsAndConditionsPresenterModule termsAndConditionsPresenterModule;

    private RatingPresenterModule ratingPresenterModule;

    private RescheduleAppointmentPresenterModule rescheduleAppointmentPresenterModule;

    private FreeCallOutPresenterModule freeCallOutPresenterModule;

    private PaymentPresenterModule paymentPresenterModule;

    private PaymentGatewayPresenterModule paymentGatewayPresenterModule;

    private ChatBotPresenterModule chatBotPresenterModule;

    private ManageUnitsPresenterModule manageUnitsPresenterModule;

    private MenuPresenterModule menuPresenterModule;

    private GuestPresenterModule guestPresenterModule;

    private QuickPayPresenterModule quickPayPresenterModule;

    private WebViewPresenterModule webViewPresenterModule;

    private HomePresenterModule homePresenterModule;

    private NotificationPresenterModule notificationPresenterModule;

    private CalendarPresenterModule calendarPresenterModule;

    private Builder() {
    }

    /**
     * Fills every unset presenter module with a new instance, requires networkModule, then
     * constructs the component. There is no guard against a second call: each call yields a
     * separate component with its own memoized presenters and network objects.
     */
    public AppComponent build() {
      // Defaulting runs in field order. If the networkModule check a few lines below throws,
      // modules already defaulted stay set on this builder.
      if (welcomePresenterModule == null) {
        this.welcomePresenterModule = new WelcomePresenterModule();
      }
      // Fails fast with IllegalStateException naming the NetworkModule class. Unlike the presenter
      // modules, no default is constructed for it.
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // Each remaining check follows the same rule: keep a module passed through its setter,
      // otherwise construct one with its no-argument constructor.
      if (logInPresenterModule == null) {
        this.logInPresenterModule = new LogInPresenterModule();
      }
      if (forgotPasswordPresenterModule == null) {
        this.forgotPasswordPresenterModule = new ForgotPasswordPresenterModule();
      }
      if (newPasswordPresenterModule == null) {
        this.newPasswordPresenterModule = new NewPasswordPresenterModule();
      }
      if (signUpPresenterModule == null) {
        this.signUpPresenterModule = new SignUpPresenterModule();
      }
      if (addUnitPresenterModule == null) {
        this.addUnitPresenterModule = new AddUnitPresenterModule();
      }
      if (mainPresenterModule == null) {
        this.mainPresenterModule = new MainPresenterModule();
      }
      if (profilePresenterModule == null) {
        this.profilePresenterModule = new ProfilePresenterModule();
      }
      if (editProfilePresenterModule == null) {
        this.editProfilePresenterModule = new EditProfilePresenterModule();
      }
      if (serviceCataloguePresenterModule == null) {
        this.serviceCataloguePresenterModule = new ServiceCataloguePresenterModule();
      }
      if (contactUsPresenterModule == null) {
        this.contactUsPresenterModule = new ContactUsPresenterModule();
      }
      if (promotionsPresenterModule == null) {
        this.promotionsPresenterModule = new PromotionsPresenterModule();
      }
      if (serviceStatusPresenterModule == null) {
        this.serviceStatusPresenterModule = new ServiceStatusPresenterModule();
      }
      if (serviceCategoryPresenterModule == null) {
        this.serviceCategoryPresenterModule = new ServiceCategoryPresenterModule();
      }
      if (serviceDetailPresenterModule == null) {
        this.serviceDetailPresenterModule = new ServiceDetailPresenterModule();
      }
      if (serviceQuotationPresenterModule == null) {
        this.serviceQuotationPresenterModule = new ServiceQuotationPresenterModule();
      }
      if (termsAndConditionsPresenterModule == null) {
        this.termsAndConditionsPresenterModule = new TermsAndConditionsPresenterModule();
      }
      if (ratingPresenterModule == null) {
        this.ratingPresenterModule = new RatingPresenterModule();
      }
      if (rescheduleAppointmentPresenterModule == null) {
        this.rescheduleAppointmentPresenterModule = new RescheduleAppointmentPresenterModule();
      }
      if (freeCallOutPresenterModule == null) {
        this.freeCallOutPresenterModule = new FreeCallOutPresenterModule();
      }
      if (paymentPresenterModule == null) {
        this.paymentPresenterModule = new PaymentPresenterModule();
      }
      if (paymentGatewayPresenterModule == null) {
        this.paymentGatewayPresenterModule = new PaymentGatewayPresenterModule();
      }
      if (chatBotPresenterModule == null) {
        this.chatBotPresenterModule = new ChatBotPresenterModule();
      }
      // The defaulted ManageUnits module feeds the only presenter provider that initialize()
      // leaves without memoization.
      if (manageUnitsPresenterModule == null) {
        this.manageUnitsPresenterModule = new ManageUnitsPresenterModule();
      }
      if (menuPresenterModule == null) {
        this.menuPresenterModule = new MenuPresenterModule();
      }
      if (guestPresenterModule == null) {
        this.guestPresenterModule = new GuestPresenterModule();
      }
      if (quickPayPresenterModule == null) {
        this.quickPayPresenterModule = new QuickPayPresenterModule();
      }
      if (webViewPresenterModule == null) {
        this.webViewPresenterModule = new WebViewPresenterModule();
      }
      if (homePresenterModule == null) {
        this.homePresenterModule = new HomePresenterModule();
      }
      if (notificationPresenterModule == null) {
        this.notificationPresenterModule = new NotificationPresenterModule();
      }
      if (calendarPresenterModule == null) {
        this.calendarPresenterModule = new CalendarPresenterModule();
      }
      // The builder passes itself so initialize() can read its module fields. Modules set on this
      // builder are shared by any further component built from it.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a presenter module can
     * only be replaced, never cleared back to the default.
     */
    public Builder welcomePresenterModule(WelcomePresenterModule welcomePresenterModule) {
      this.welcomePresenterModule = Preconditions.checkNotNull(welcomePresenterModule);
      return this;
    }

    /**
     * Supplying a custom module here replaces the default only for the LogIn presenter provider.
     * Nothing else reads logInPresenterModule.
     */
    public Builder logInPresenterModule(LogInPresenterModule logInPresenterModule) {
      this.logInPresenterModule = Preconditions.checkNotNull(logInPresenterModule);
      return this;
    }

    public Builder forgotPasswordPresenterModule(
        ForgotPasswordPresenterModule forgotPasswordPresenterModule) {
      this.forgotPasswordPresenterModule = Preconditions.checkNotNull(forgotPasswordPresenterModule);
      return this;
    }

    public Builder newPasswordPresenterModule(
        NewPasswordPresenterModule newPasswordPresenterModule) {
      this.newPasswordPresenterModule = Preconditions.checkNotNull(newPasswordPresenterModule);
      return this;
    }

    public Builder signUpPresenterModule(SignUpPresenterModule signUpPresenterModule) {
      this.signUpPresenterModule = Preconditions.checkNotNull(signUpPresenterModule);
      return this;
    }

    public Builder addUnitPresenterModule(AddUnitPresenterModule addUnitPresenterModule) {
      this.addUnitPresenterModule = Preconditions.checkNotNull(addUnitPresenterModule);
      return this;
    }

    public Builder mainPresenterModule(MainPresenterModule mainPresenterModule) {
      this.mainPresenterModule = Preconditions.checkNotNull(mainPresenterModule);
      return this;
    }

    public Builder profilePresenterModule(ProfilePresenterModule profilePresenterModule) {
      this.profilePresenterModule = Preconditions.checkNotNull(profilePresenterModule);
      return this;
    }

    public Builder editProfilePresenterModule(
        EditProfilePresenterModule editProfilePresenterModule) {
      this.editProfilePresenterModule = Preconditions.checkNotNull(editProfilePresenterModule);
      return this;
    }

    /**
     * The only setter that must be called before build(). The same module feeds the interceptor,
     * cache, holder, client, Retrofit, ApiService and PaymentService factories.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Home, Notification and Calendar presenter modules each back exactly one fragment.
     */
    public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
      this.homePresenterModule = Preconditions.checkNotNull(homePresenterModule);
      return this;
    }

    public Builder notificationPresenterModule(
        NotificationPresenterModule notificationPresenterModule) {
      this.notificationPresenterModule = Preconditions.checkNotNull(notificationPresenterModule);
      return this;
    }

    public Builder calendarPresenterModule(CalendarPresenterModule calendarPresenterModule) {
      this.calendarPresenterModule = Preconditions.checkNotNull(calendarPresenterModule);
      return this;
    }

    /**
     * Affects only the ServiceCatalogue presenter provider, which is created lazily the first time
     * that activity is injected.
     */
    public Builder serviceCataloguePresenterModule(
        ServiceCataloguePresenterModule serviceCataloguePresenterModule) {
      this.serviceCataloguePresenterModule = Preconditions.checkNotNull(serviceCataloguePresenterModule);
      return this;
    }

    public Builder contactUsPresenterModule(ContactUsPresenterModule contactUsPresenterModule) {
      this.contactUsPresenterModule = Preconditions.checkNotNull(contactUsPresenterModule);
      return this;
    }

    public Builder promotionsPresenterModule(
        PromotionsPresenterModule promotionsPresenterModule) {
      this.promotionsPresenterModule = Preconditions.checkNotNull(promotionsPresenterModule);
      return this;
    }

    public Builder serviceStatusPresenterModule(
        ServiceStatusPresenterModule serviceStatusPresenterModule) {
      this.serviceStatusPresenterModule = Preconditions.checkNotNull(serviceStatusPresenterModule);
      return this;
    }

    public Builder serviceCategoryPresenterModule(
        ServiceCategoryPresenterModule serviceCategoryPresenterModule) {
      this.serviceCategoryPresenterModule = Preconditions.checkNotNull(serviceCategoryPresenterModule);
      return this;
    }

    public Builder serviceDetailPresenterModule(
        ServiceDetailPresenterModule serviceDetailPresenterModule) {
      this.serviceDetailPresenterModule = Preconditions.checkNotNull(serviceDetailPresenterModule);
      return this;
    }

    public Builder serviceQuotationPresenterModule(
        ServiceQuotationPresenterModule serviceQuotationPresenterModule) {
      this.serviceQuotationPresenterModule = Preconditions.checkNotNull(serviceQuotationPresenterModule);
      return this;
    }

    public Builder termsAndConditionsPresenterModule(
        TermsAndConditionsPresenterModule termsAndConditionsPresenterModule) {
      this.termsAndConditionsPresenterModule = Preconditions.checkNotNull(termsAndConditionsPresenterModule);
      return this;
    }

    public Builder ratingPresenterModule(RatingPresenterModule ratingPresenterModule) {
      this.ratingPresenterModule = Preconditions.checkNotNull(ratingPresenterModule);
      return this;
    }

    public Builder rescheduleAppointmentPresenterModule(
        RescheduleAppointmentPresenterModule rescheduleAppointmentPresenterModule) {
      this.rescheduleAppointmentPresenterModule = Preconditions.checkNotNull(rescheduleAppointmentPresenterModule);
      return this;
    }

    public Builder freeCallOutPresenterModule(
        FreeCallOutPresenterModule freeCallOutPresenterModule) {
      this.freeCallOutPresenterModule = Preconditions.checkNotNull(freeCallOutPresenterModule);
      return this;
    }

    /**
     * The Payment presenter module gets ApiService in initialize(), while the gateway module set
     * below gets PaymentService.
     */
    public Builder paymentPresenterModule(PaymentPresenterModule paymentPresenterModule) {
      this.paymentPresenterModule = Preconditions.checkNotNull(paymentPresenterModule);
      return this;
    }

    public Builder paymentGatewayPresenterModule(
        PaymentGatewayPresenterModule paymentGatewayPresenterModule) {
      this.paymentGatewayPresenterModule = Preconditions.checkNotNull(paymentGatewayPresenterModule);
      return this;
    }

    public Builder chatBotPresenterModule(ChatBotPresenterModule chatBotPresenterModule) {
      this.chatBotPresenterModule = Preconditions.checkNotNull(chatBotPresenterModule);
      return this;
    }

    /**
     * A module supplied here is called on every ManageUnits injection, because that provider is
     * not cached.
     */
    public Builder manageUnitsPresenterModule(
        ManageUnitsPresenterModule manageUnitsPresenterModule) {
      this.manageUnitsPresenterModule = Preconditions.checkNotNull(manageUnitsPresenterModule);
      return this;
    }

    public Builder menuPresenterModule(MenuPresenterModule menuPresenterModule) {
      this.menuPresenterModule = Preconditions.checkNotNull(menuPresenterModule);
      return this;
    }

    public Builder guestPresenterModule(GuestPresenterModule guestPresenterModule) {
      this.guestPresenterModule = Preconditions.checkNotNull(guestPresenterModule);
      return this;
    }

    /**
     * The QuickPay module's presenter is shared by both the QuickPay activity and the QuickPay
     * fragment.
     */
    public Builder quickPayPresenterModule(QuickPayPresenterModule quickPayPresenterModule) {
      this.quickPayPresenterModule = Preconditions.checkNotNull(quickPayPresenterModule);
      return this;
    }

    public Builder webViewPresenterModule(WebViewPresenterModule webViewPresenterModule) {
      this.webViewPresenterModule = Preconditions.checkNotNull(webViewPresenterModule);
      return this;
    }
  }

  // Per-injection builder for SplashActivity. The dispatcher seeds it with the activity and then
  // builds it. build() refuses to run before seedInstance has stored a non-null activity.
  private final class SplashActivitySubcomponentBuilder extends SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent build() {
      // Guards against build() being called without a seed. The dispatcher always seeds first, so
      // this check only trips on direct use of the builder.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      // Null is rejected here with NullPointerException, so the null check in build() only catches
      // the case where seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // The Splash subcomponent has nothing to inject. Its entry in the activity map still gives
  // SplashActivity a registered subcomponent to dispatch to.
  private final class SplashActivitySubcomponentImpl implements SplashModule_ContributeSplashActivityInjector.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {

    }

    /**
     * Leaves the activity untouched. SplashActivity receives no presenter from this component.
     */
    @Override
    public void inject(SplashActivity instance) {
    }
  }

  // Builder for the Welcome subcomponent; like every builder here it only validates the seed and
  // passes itself to the Impl constructor.
  private final class WelcomeActivitySubcomponentBuilder extends WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent.Builder {
    private WelcomeActivity seedInstance;

    @Override
    public WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
      }
      return new WelcomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WelcomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Writes the Welcome presenter into the activity. Its provider has no network dependency, so
  // this injection never starts the HTTP stack.
  private final class WelcomeActivitySubcomponentImpl implements WelcomeModule_ContributeWelcomeActivityInjector.WelcomeActivitySubcomponent {
    private WelcomeActivitySubcomponentImpl(WelcomeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(WelcomeActivity instance) {
      injectWelcomeActivity(instance);
    }

    /**
     * The provider is memoized, so every WelcomeActivity instance gets the same presenter object.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectPresenter(instance, provideWelcomePresenterProvider.get());
      return instance;
    }
  }

  // Builder for LogInActivity. A fresh one is created for each injection, so the seed of a
  // previous LogIn screen is never reused.
  private final class LogInActivitySubcomponentBuilder extends LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent.Builder {
    private LogInActivity seedInstance;

    @Override
    public LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LogInActivity.class.getCanonicalName() + " must be set");
      }
      return new LogInActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LogInActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LogInActivitySubcomponentImpl implements LogInModule_ContributeLogInActivityInjector.LogInActivitySubcomponent {
    private LogInActivitySubcomponentImpl(LogInActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(LogInActivity instance) {
      injectLogInActivity(instance);
    }

    /**
     * The first LogIn injection forces the whole ApiService chain (interceptor, cache, holder,
     * client, Retrofit) to be built if no earlier screen did so.
     */
    private LogInActivity injectLogInActivity(LogInActivity instance) {
      LogInActivity_MembersInjector.injectPresenter(instance, provideLogInPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ForgotPasswordActivity, with the same seed-then-build rule as the others.
  private final class ForgotPasswordActivitySubcomponentBuilder extends ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent.Builder {
    private ForgotPasswordActivity seedInstance;

    @Override
    public ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ForgotPasswordActivitySubcomponentImpl implements ForgotPasswordModule_ContributeForgotPasswordActivityInjector.ForgotPasswordActivitySubcomponent {
    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ForgotPasswordActivity instance) {
      injectForgotPasswordActivity(instance);
    }

    /**
     * Injects the shared ForgotPassword presenter. A reopened screen receives the same instance
     * that earlier screens held.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      ForgotPasswordActivity_MembersInjector.injectPresenter(instance, provideForgotPasswordPresenterProvider.get());
      return instance;
    }
  }

  // Builder for NewPasswordActivity. build() throws IllegalStateException naming the activity
  // class if no activity was seeded.
  private final class NewPasswordActivitySubcomponentBuilder extends NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent.Builder {
    private NewPasswordActivity seedInstance;

    @Override
    public NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new NewPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NewPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class NewPasswordActivitySubcomponentImpl implements NewPasswordModule_ContributeNewPasswordActivityInjector.NewPasswordActivitySubcomponent {
    private NewPasswordActivitySubcomponentImpl(NewPasswordActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(NewPasswordActivity instance) {
      injectNewPasswordActivity(instance);
    }

    /**
     * Sets the NewPassword presenter through the activity's members injector, using the memoized
     * provider.
     */
    private NewPasswordActivity injectNewPasswordActivity(NewPasswordActivity instance) {
      NewPasswordActivity_MembersInjector.injectPresenter(instance, provideNewPasswordPresenterProvider.get());
      return instance;
    }
  }

  // Builder for SignUpActivity, reached through the SignUpActivity key of the activity map.
  private final class SignUpActivitySubcomponentBuilder extends SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent.Builder {
    private SignUpActivity seedInstance;

    @Override
    public SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpActivity.class.getCanonicalName() + " must be set");
      }
      return new SignUpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignUpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SignUpActivitySubcomponentImpl implements SignUpModule_ContributeSignUpActivityInjector.SignUpActivitySubcomponent {
    private SignUpActivitySubcomponentImpl(SignUpActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SignUpActivity instance) {
      injectSignUpActivity(instance);
    }

    /**
     * Takes the memoized SignUp presenter, so all SignUp screens of this component share one
     * presenter object.
     */
    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectPresenter(instance, provideSignUpPresenterProvider.get());
      return instance;
    }
  }

  // Builder for AddUnitActivity. The stored seed is only checked for null; the Impl constructor
  // reads nothing from the builder.
  private final class AddUnitActivitySubcomponentBuilder extends AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent.Builder {
    private AddUnitActivity seedInstance;

    @Override
    public AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddUnitActivity.class.getCanonicalName() + " must be set");
      }
      return new AddUnitActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddUnitActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AddUnitActivitySubcomponentImpl implements AddUnitModule_ContributeAddUnitActivityInjector.AddUnitActivitySubcomponent {
    private AddUnitActivitySubcomponentImpl(AddUnitActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AddUnitActivity instance) {
      injectAddUnitActivity(instance);
    }

    /**
     * Injects the AddUnit presenter, which was built from the AddUnit module and the shared
     * ApiService.
     */
    private AddUnitActivity injectAddUnitActivity(AddUnitActivity instance) {
      AddUnitActivity_MembersInjector.injectPresenter(instance, provideAddUnitPresenterProvider.get());
      return instance;
    }
  }

  // Builder for MainActivity, returned fresh by mainActivitySubcomponentBuilderProvider on each
  // dispatch.
  private final class MainActivitySubcomponentBuilder extends MainModule_ContributeMainActivityInjector.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public MainModule_ContributeMainActivityInjector.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainModule_ContributeMainActivityInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * The same memoized Main presenter goes into every MainActivity instance, including one
     * recreated by the platform.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPresenter(instance, provideMainPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ProfileActivity; ProfileActivity and EditProfileActivity have separate builders
  // and separate presenters.
  private final class ProfileActivitySubcomponentBuilder extends ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent.Builder {
    private ProfileActivity seedInstance;

    @Override
    public ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new ProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ProfileActivitySubcomponentImpl implements ProfileModule_ContributeProfileActivityInjector.ProfileActivitySubcomponent {
    private ProfileActivitySubcomponentImpl(ProfileActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ProfileActivity instance) {
      injectProfileActivity(instance);
    }

    /**
     * Injects the Profile presenter, which is distinct from the EditProfile presenter even though
     * both use ApiService.
     */
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectPresenter(instance, provideProfilePresenterProvider.get());
      return instance;
    }
  }

  // Builder for EditProfileActivity, following the same seed validation as its siblings.
  private final class EditProfileActivitySubcomponentBuilder extends EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent.Builder {
    private EditProfileActivity seedInstance;

    @Override
    public EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class EditProfileActivitySubcomponentImpl implements EditProfileModule_ContributeEditProfileActivityInjector.EditProfileActivitySubcomponent {
    private EditProfileActivitySubcomponentImpl(EditProfileActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(EditProfileActivity instance) {
      injectEditProfileActivity(instance);
    }

    /**
     * Writes the memoized EditProfile presenter.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      EditProfileActivity_MembersInjector.injectPresenter(instance, provideEditProfilePresenterProvider.get());
      return instance;
    }
  }

  // Builder for ServiceCatalogueActivity. A null seed makes build() throw before any Impl is
  // created.
  private final class ServiceCatalogueActivitySubcomponentBuilder extends ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent.Builder {
    private ServiceCatalogueActivity seedInstance;

    @Override
    public ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceCatalogueActivity.class.getCanonicalName() + " must be set");
      }
      return new ServiceCatalogueActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceCatalogueActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ServiceCatalogueActivitySubcomponentImpl implements ServiceCatalogueModule_ContributeServiceCatalogueActivityInjector.ServiceCatalogueActivitySubcomponent {
    private ServiceCatalogueActivitySubcomponentImpl(
        ServiceCatalogueActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ServiceCatalogueActivity instance) {
      injectServiceCatalogueActivity(instance);
    }

    /**
     * The first ServiceCatalogue injection creates its presenter; later ones reuse it.
     */
    private ServiceCatalogueActivity injectServiceCatalogueActivity(
        ServiceCatalogueActivity instance) {
      ServiceCatalogueActivity_MembersInjector.injectPresenter(instance, provideServiceCataloguePresenterProvider.get());
      return instance;
    }
  }

  // Builder for ContactUsActivity. The fragment of the same name has its own builder class further
  // down.
  private final class ContactUsActivitySubcomponentBuilder extends ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent.Builder {
    private ContactUsActivity seedInstance;

    @Override
    public ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactUsActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactUsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactUsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ContactUsActivitySubcomponentImpl implements ContactUsModule_ContributeContactUsActivityInjector.ContactUsActivitySubcomponent {
    private ContactUsActivitySubcomponentImpl(ContactUsActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ContactUsActivity instance) {
      injectContactUsActivity(instance);
    }

    /**
     * Injects the ContactUs presenter shared with ContactUsFragment. A fragment hosted in this
     * activity works on the same object the activity holds.
     */
    private ContactUsActivity injectContactUsActivity(ContactUsActivity instance) {
      ContactUsActivity_MembersInjector.injectPresenter(instance, provideContactUsPresenterProvider.get());
      return instance;
    }
  }

  // Builder for PromotionsActivity, keyed by PromotionsActivity in the activity map.
  private final class PromotionsActivitySubcomponentBuilder extends PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent.Builder {
    private PromotionsActivity seedInstance;

    @Override
    public PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(PromotionsActivity.class.getCanonicalName() + " must be set");
      }
      return new PromotionsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PromotionsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PromotionsActivitySubcomponentImpl implements PromotionsModule_ContributePromotionsActivityInjector.PromotionsActivitySubcomponent {
    private PromotionsActivitySubcomponentImpl(PromotionsActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(PromotionsActivity instance) {
      injectPromotionsActivity(instance);
    }

    /**
     * Shares its presenter with PromotionsFragment through providePromotionsPresenterProvider, so
     * both screens see the same state.
     */
    private PromotionsActivity injectPromotionsActivity(PromotionsActivity instance) {
      PromotionsActivity_MembersInjector.injectPresenter(instance, providePromotionsPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ServiceStatusActivity.
  private final class ServiceStatusActivitySubcomponentBuilder extends ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent.Builder {
    private ServiceStatusActivity seedInstance;

    @Override
    public ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceStatusActivity.class.getCanonicalName() + " must be set");
      }
      return new ServiceStatusActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceStatusActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ServiceStatusActivitySubcomponentImpl implements ServiceStatusModule_ContributeServiceStatusActivityInjector.ServiceStatusActivitySubcomponent {
    private ServiceStatusActivitySubcomponentImpl(
        ServiceStatusActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ServiceStatusActivity instance) {
      injectServiceStatusActivity(instance);
    }

    /**
     * Injects the memoized ServiceStatus presenter.
     */
    private ServiceStatusActivity injectServiceStatusActivity(ServiceStatusActivity instance) {
      ServiceStatusActivity_MembersInjector.injectPresenter(instance, provideServiceStatusPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ServiceCategoryActivity, whose contract type is ServiceCategoryContact.
  private final class ServiceCategoryActivitySubcomponentBuilder extends ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent.Builder {
    private ServiceCategoryActivity seedInstance;

    @Override
    public ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceCategoryActivity.class.getCanonicalName() + " must be set");
      }
      return new ServiceCategoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceCategoryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ServiceCategoryActivitySubcomponentImpl implements ServiceCategoryModule_ContributeServiceCategoryActivityInjector.ServiceCategoryActivitySubcomponent {
    private ServiceCategoryActivitySubcomponentImpl(
        ServiceCategoryActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ServiceCategoryActivity instance) {
      injectServiceCategoryActivity(instance);
    }

    /**
     * Uses the ServiceCategory presenter provider, which is memoized and ApiService-backed like
     * most presenters here.
     */
    private ServiceCategoryActivity injectServiceCategoryActivity(
        ServiceCategoryActivity instance) {
      ServiceCategoryActivity_MembersInjector.injectPresenter(instance, provideServiceCategoryPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ServiceDetailActivity, seeded and built once per dispatch.
  private final class ServiceDetailActivitySubcomponentBuilder extends ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent.Builder {
    private ServiceDetailActivity seedInstance;

    @Override
    public ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new ServiceDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ServiceDetailActivitySubcomponentImpl implements ServiceDetailModule_ContributeServiceDetailActivityInjector.ServiceDetailActivitySubcomponent {
    private ServiceDetailActivitySubcomponentImpl(
        ServiceDetailActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ServiceDetailActivity instance) {
      injectServiceDetailActivity(instance);
    }

    /**
     * Hands the activity the shared ServiceDetail presenter; earlier detail screens received the
     * same instance.
     */
    private ServiceDetailActivity injectServiceDetailActivity(ServiceDetailActivity instance) {
      ServiceDetailActivity_MembersInjector.injectPresenter(instance, provideServiceDetailPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ServiceQuotationActivity.
  private final class ServiceQuotationActivitySubcomponentBuilder extends ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent.Builder {
    private ServiceQuotationActivity seedInstance;

    @Override
    public ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceQuotationActivity.class.getCanonicalName() + " must be set");
      }
      return new ServiceQuotationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceQuotationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ServiceQuotationActivitySubcomponentImpl implements ServiceQuotationModule_ContributeServiceQuotationActivityInjector.ServiceQuotationActivitySubcomponent {
    private ServiceQuotationActivitySubcomponentImpl(
        ServiceQuotationActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ServiceQuotationActivity instance) {
      injectServiceQuotationActivity(instance);
    }

    /**
     * Injects the memoized ServiceQuotation presenter.
     */
    private ServiceQuotationActivity injectServiceQuotationActivity(
        ServiceQuotationActivity instance) {
      ServiceQuotationActivity_MembersInjector.injectPresenter(instance, provideServiceQuotationPresenterProvider.get());
      return instance;
    }
  }

  // Builder for TermsAndConditionsActivity.
  private final class TermsAndConditionsActivitySubcomponentBuilder extends TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent.Builder {
    private TermsAndConditionsActivity seedInstance;

    @Override
    public TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(TermsAndConditionsActivity.class.getCanonicalName() + " must be set");
      }
      return new TermsAndConditionsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TermsAndConditionsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TermsAndConditionsActivitySubcomponentImpl implements TermsAndConditionsModule_ContributeTermsAndConditionsActivityInjector.TermsAndConditionsActivitySubcomponent {
    private TermsAndConditionsActivitySubcomponentImpl(
        TermsAndConditionsActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(TermsAndConditionsActivity instance) {
      injectTermsAndConditionsActivity(instance);
    }

    /**
     * The TermsAndConditions presenter is created at first injection and reused by any later one.
     */
    private TermsAndConditionsActivity injectTermsAndConditionsActivity(
        TermsAndConditionsActivity instance) {
      TermsAndConditionsActivity_MembersInjector.injectPresenter(instance, provideTermsAndConditionsPresenterProvider.get());
      return instance;
    }
  }

  // Builder for RatingActivity; RatingFragment is registered separately in the fragment map.
  private final class RatingActivitySubcomponentBuilder extends RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent.Builder {
    private RatingActivity seedInstance;

    @Override
    public RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RatingActivity.class.getCanonicalName() + " must be set");
      }
      return new RatingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RatingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RatingActivitySubcomponentImpl implements RatingModule_ContributeRatingActivityInjector.RatingActivitySubcomponent {
    private RatingActivitySubcomponentImpl(RatingActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(RatingActivity instance) {
      injectRatingActivity(instance);
    }

    /**
     * Reads provideRatingPresenterPresenterProvider, the same provider RatingFragment uses, so
     * both get one instance.
     */
    private RatingActivity injectRatingActivity(RatingActivity instance) {
      RatingActivity_MembersInjector.injectPresenter(instance, provideRatingPresenterPresenterProvider.get());
      return instance;
    }
  }

  // Builder for RescheduleAppointmentActivity.
  private final class RescheduleAppointmentActivitySubcomponentBuilder extends RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.Builder {
    private RescheduleAppointmentActivity seedInstance;

    @Override
    public RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(RescheduleAppointmentActivity.class.getCanonicalName() + " must be set");
      }
      return new RescheduleAppointmentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RescheduleAppointmentActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RescheduleAppointmentActivitySubcomponentImpl implements RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent {
    private RescheduleAppointmentActivitySubcomponentImpl(
        RescheduleAppointmentActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(RescheduleAppointmentActivity instance) {
      injectRescheduleAppointmentActivity(instance);
    }

    /**
     * Injects the memoized RescheduleAppointment presenter built on ApiService.
     */
    private RescheduleAppointmentActivity injectRescheduleAppointmentActivity(
        RescheduleAppointmentActivity instance) {
      RescheduleAppointmentActivity_MembersInjector.injectPresenter(instance, provideRescheduleAppointmentPresenterProvider.get());
      return instance;
    }
  }

  // Builder for FreeCallOutActivity.
  private final class FreeCallOutActivitySubcomponentBuilder extends FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent.Builder {
    private FreeCallOutActivity seedInstance;

    @Override
    public FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(FreeCallOutActivity.class.getCanonicalName() + " must be set");
      }
      return new FreeCallOutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FreeCallOutActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class FreeCallOutActivitySubcomponentImpl implements FreeCallOutModule_ContributeFreeCallOutActivityInjector.FreeCallOutActivitySubcomponent {
    private FreeCallOutActivitySubcomponentImpl(
        FreeCallOutActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(FreeCallOutActivity instance) {
      injectFreeCallOutActivity(instance);
    }

    /**
     * Supplies the FreeCallOut presenter, shared by all FreeCallOut screens of this component.
     */
    private FreeCallOutActivity injectFreeCallOutActivity(FreeCallOutActivity instance) {
      FreeCallOutActivity_MembersInjector.injectPresenter(instance, provideFreeCallOutPresenterProvider.get());
      return instance;
    }
  }

  // Builder for PaymentActivity, which is separate from PaymentGatewayActivity.
  private final class PaymentActivitySubcomponentBuilder extends PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent.Builder {
    private PaymentActivity seedInstance;

    @Override
    public PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PaymentActivitySubcomponentImpl implements PaymentModule_ContributePaymentActivityInjector.PaymentActivitySubcomponent {
    private PaymentActivitySubcomponentImpl(PaymentActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(PaymentActivity instance) {
      injectPaymentActivity(instance);
    }

    /**
     * Injects the Payment presenter, which depends on ApiService rather than PaymentService.
     */
    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      PaymentActivity_MembersInjector.injectPresenter(instance, providePaymentPresenterProvider.get());
      return instance;
    }
  }

  // Builder for PaymentGatewayActivity.
  private final class PaymentGatewayActivitySubcomponentBuilder extends PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent.Builder {
    private PaymentGatewayActivity seedInstance;

    @Override
    public PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentGatewayActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentGatewayActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentGatewayActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PaymentGatewayActivitySubcomponentImpl implements PaymentGatewayModule_ContributePaymentGatewayActivityInjector.PaymentGatewayActivitySubcomponent {
    private PaymentGatewayActivitySubcomponentImpl(
        PaymentGatewayActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(PaymentGatewayActivity instance) {
      injectPaymentGatewayActivity(instance);
    }

    /**
     * The first injection here builds PaymentService from the shared Retrofit provider, then the
     * gateway presenter on top of it.
     */
    private PaymentGatewayActivity injectPaymentGatewayActivity(
        PaymentGatewayActivity instance) {
      PaymentGatewayActivity_MembersInjector.injectPresenter(instance, providePaymentGatewayPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ChatBotActivity.
  private final class ChatBotActivitySubcomponentBuilder extends ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent.Builder {
    private ChatBotActivity seedInstance;

    @Override
    public ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatBotActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatBotActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatBotActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ChatBotActivitySubcomponentImpl implements ChatBotModule_ContributeChatBotActivityInjector.ChatBotActivitySubcomponent {
    private ChatBotActivitySubcomponentImpl(ChatBotActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ChatBotActivity instance) {
      injectChatBotActivity(instance);
    }

    /**
     * Injects the memoized ChatBot presenter.
     */
    private ChatBotActivity injectChatBotActivity(ChatBotActivity instance) {
      ChatBotActivity_MembersInjector.injectPresenter(instance, provideChatBotPresenterProvider.get());
      return instance;
    }
  }

  // Builder for ManageUnitsActivity; it validates its seed like the others.
  private final class ManageUnitsActivitySubcomponentBuilder extends ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent.Builder {
    private ManageUnitsActivity seedInstance;

    @Override
    public ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ManageUnitsActivity.class.getCanonicalName() + " must be set");
      }
      return new ManageUnitsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ManageUnitsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ManageUnitsActivitySubcomponentImpl implements ManageUnitsModule_ContributeManageUnitsActivityInjector.ManageUnitsActivitySubcomponent {
    private ManageUnitsActivitySubcomponentImpl(ManageUnitsActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(ManageUnitsActivity instance) {
      injectManageUnitsActivity(instance);
    }

    /**
     * Because provideManageUnitsPresenterProvider is not memoized, each ManageUnitsActivity
     * injection calls the module again and receives a newly provided presenter.
     */
    private ManageUnitsActivity injectManageUnitsActivity(ManageUnitsActivity instance) {
      ManageUnitsActivity_MembersInjector.injectPresenter(instance, provideManageUnitsPresenterProvider.get());
      return instance;
    }
  }

  // Builder for MenuActivity. MenuFragment has its own builder, but both end up with the same
  // presenter.
  private final class MenuActivitySubcomponentBuilder extends MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent.Builder {
    private MenuActivity seedInstance;

    @Override
    public MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MenuActivity.class.getCanonicalName() + " must be set");
      }
      return new MenuActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MenuActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MenuActivitySubcomponentImpl implements MenuModule_ContributeMenuActivityInjector.MenuActivitySubcomponent {
    private MenuActivitySubcomponentImpl(MenuActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(MenuActivity instance) {
      injectMenuActivity(instance);
    }

    /**
     * Injects the Menu presenter that MenuFragment also receives.
     */
    private MenuActivity injectMenuActivity(MenuActivity instance) {
      MenuActivity_MembersInjector.injectPresenter(instance, provideMenuPresenterProvider.get());
      return instance;
    }
  }

  // Builder for GuestActivity.
  private final class GuestActivitySubcomponentBuilder extends GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent.Builder {
    private GuestActivity seedInstance;

    @Override
    public GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GuestActivity.class.getCanonicalName() + " must be set");
      }
      return new GuestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuestActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class GuestActivitySubcomponentImpl implements GuestModule_ContributeGuestActivityInjector.GuestActivitySubcomponent {
    private GuestActivitySubcomponentImpl(GuestActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(GuestActivity instance) {
      injectGuestActivity(instance);
    }

    /**
     * Supplies the memoized Guest presenter.
     */
    private GuestActivity injectGuestActivity(GuestActivity instance) {
      GuestActivity_MembersInjector.injectPresenter(instance, provideGuestPresenterProvider.get());
      return instance;
    }
  }

  // Builder for QuickPayActivity, paired with a separate builder for QuickPayFragment.
  private final class QuickPayActivitySubcomponentBuilder extends QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent.Builder {
    private QuickPayActivity seedInstance;

    @Override
    public QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuickPayActivity.class.getCanonicalName() + " must be set");
      }
      return new QuickPayActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuickPayActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class QuickPayActivitySubcomponentImpl implements QuickPayModule_ContributeQuickPayActivityInjector.QuickPayActivitySubcomponent {
    private QuickPayActivitySubcomponentImpl(QuickPayActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(QuickPayActivity instance) {
      injectQuickPayActivity(instance);
    }

    /**
     * Shares the QuickPay presenter with QuickPayFragment through the same memoized provider.
     */
    private QuickPayActivity injectQuickPayActivity(QuickPayActivity instance) {
      QuickPayActivity_MembersInjector.injectPresenter(instance, provideQuickPayPresenterProvider.get());
      return instance;
    }
  }

  // Builder for WebViewActivity, the last entry in the activity map.
  private final class WebViewActivitySubcomponentBuilder extends WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent.Builder {
    private WebViewActivity seedInstance;

    @Override
    public WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new WebViewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebViewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class WebViewActivitySubcomponentImpl implements WebViewModule_ContributeWebViewActivityInjector.WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(WebViewActivity instance) {
      injectWebViewActivity(instance);
    }

    /**
     * Injects the WebView presenter, which is ApiService-backed like most screens here.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      WebViewActivity_MembersInjector.injectPresenter(instance, provideWebViewPresenterProvider.get());
      return instance;
    }
  }

  // First of the fragment builders. The fragment dispatcher seeds it with a HomeFragment and
  // builds it, and build() demands a non-null seed.
  private final class HomeFragmentSubcomponentBuilder extends HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent.Builder {
    private HomeFragment seedInstance;

    @Override
    public HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HomeFragmentSubcomponentImpl implements HomeModule_ContributeHomeFragmentInjector.HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeFragment instance) {
      injectHomeFragment(instance);
    }

    /**
     * The Home presenter is used only here, so it is not shared with any activity.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectPresenter(instance, provideHomePresenterProvider.get());
      return instance;
    }
  }

  // Builder for NotificationFragment, reached via the fragment map.
  private final class NotificationFragmentSubcomponentBuilder extends NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent.Builder {
    private NotificationFragment seedInstance;

    @Override
    public NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(NotificationFragment.class.getCanonicalName() + " must be set");
      }
      return new NotificationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class NotificationFragmentSubcomponentImpl implements NotificationModule_ContributeNotificationFragmentInjector.NotificationFragmentSubcomponent {
    private NotificationFragmentSubcomponentImpl(
        NotificationFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(NotificationFragment instance) {
      injectNotificationFragment(instance);
    }

    /**
     * Injects the Notification presenter, which no activity in this component uses.
     */
    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      NotificationFragment_MembersInjector.injectPresenter(instance, provideNotificationPresenterProvider.get());
      return instance;
    }
  }

  // Builder for CalendarFragment.
  private final class CalendarFragmentSubcomponentBuilder extends CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent.Builder {
    private CalendarFragment seedInstance;

    @Override
    public CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarFragmentSubcomponentImpl implements CalendarModule_ContributeCalendarFragmentInjector.CalendarFragmentSubcomponent {
    private CalendarFragmentSubcomponentImpl(CalendarFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(CalendarFragment instance) {
      injectCalendarFragment(instance);
    }

    /**
     * Supplies the memoized Calendar presenter, used only by this fragment.
     */
    private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
      CalendarFragment_MembersInjector.injectPresenter(instance, provideCalendarPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-side builder for ContactUs, registered under ContactUsFragment in the fragment map.
  private final class ContactUsFragmentSubcomponentBuilder extends ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent.Builder {
    private ContactUsFragment seedInstance;

    @Override
    public ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactUsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactUsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactUsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ContactUsFragmentSubcomponentImpl implements ContactUsFragmentModule_ContributeContactUsFragmentInjector.ContactUsFragmentSubcomponent {
    private ContactUsFragmentSubcomponentImpl(ContactUsFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ContactUsFragment instance) {
      injectContactUsFragment(instance);
    }

    /**
     * Reads the same provider as the ContactUs activity subcomponent, so the fragment receives the
     * activity's presenter instance.
     */
    private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
      ContactUsFragment_MembersInjector.injectPresenter(instance, provideContactUsPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-side builder for Promotions.
  private final class PromotionsFragmentSubcomponentBuilder extends PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent.Builder {
    private PromotionsFragment seedInstance;

    @Override
    public PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(PromotionsFragment.class.getCanonicalName() + " must be set");
      }
      return new PromotionsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PromotionsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PromotionsFragmentSubcomponentImpl implements PromotionsFragmentModule_ContributePromotionsFragmentInjector.PromotionsFragmentSubcomponent {
    private PromotionsFragmentSubcomponentImpl(
        PromotionsFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(PromotionsFragment instance) {
      injectPromotionsFragment(instance);
    }

    /**
     * Injects the Promotions presenter shared with PromotionsActivity.
     */
    private PromotionsFragment injectPromotionsFragment(PromotionsFragment instance) {
      PromotionsFragment_MembersInjector.injectPresenter(instance, providePromotionsPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-side builder for Rating.
  private final class RatingFragmentSubcomponentBuilder extends RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent.Builder {
    private RatingFragment seedInstance;

    @Override
    public RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RatingFragment.class.getCanonicalName() + " must be set");
      }
      return new RatingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RatingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RatingFragmentSubcomponentImpl implements RatingFragmentModule_ContributeRatingFragmentInjector.RatingFragmentSubcomponent {
    private RatingFragmentSubcomponentImpl(RatingFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(RatingFragment instance) {
      injectRatingFragment(instance);
    }

    /**
     * Gets the Rating presenter that RatingActivity also holds.
     */
    private RatingFragment injectRatingFragment(RatingFragment instance) {
      RatingFragment_MembersInjector.injectPresenter(instance, provideRatingPresenterPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-side builder for Menu.
  private final class MenuFragmentSubcomponentBuilder extends MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent.Builder {
    private MenuFragment seedInstance;

    @Override
    public MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MenuFragment.class.getCanonicalName() + " must be set");
      }
      return new MenuFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MenuFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MenuFragmentSubcomponentImpl implements MenuFragmentModule_ContributeMenuFragmentInjector.MenuFragmentSubcomponent {
    private MenuFragmentSubcomponentImpl(MenuFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(MenuFragment instance) {
      injectMenuFragment(instance);
    }

    /**
     * Uses the Menu presenter shared with MenuActivity, so state changed through one screen is
     * visible to the other.
     */
    private MenuFragment injectMenuFragment(MenuFragment instance) {
      MenuFragment_MembersInjector.injectPresenter(instance, provideMenuPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-side builder for QuickPay, the last entry in the fragment map.
  private final class QuickPayFragmentSubcomponentBuilder extends QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent.Builder {
    private QuickPayFragment seedInstance;

    @Override
    public QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(QuickPayFragment.class.getCanonicalName() + " must be set");
      }
      return new QuickPayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuickPayFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class QuickPayFragmentSubcomponentImpl implements QuickPayFragmentModule_ContributeQuickPayFragmentInjector.QuickPayFragmentSubcomponent {
    private QuickPayFragmentSubcomponentImpl(QuickPayFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(QuickPayFragment instance) {
      injectQuickPayFragment(instance);
    }

    /**
     * Injects the QuickPay presenter shared with QuickPayActivity through the memoized provider.
     */
    private QuickPayFragment injectQuickPayFragment(QuickPayFragment instance) {
      QuickPayFragment_MembersInjector.injectPresenter(instance, provideQuickPayPresenterProvider.get());
      return instance;
    }
  }
}
