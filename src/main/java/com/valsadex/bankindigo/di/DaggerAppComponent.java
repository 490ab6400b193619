/*
 * Implements the component by building one chain of providers at construction and reusing it for
 * every injection call. The chain runs from the Gson instance and the OkHttp client into Retrofit,
 * then into the API interface and finally the Repository, each wrapped so it is created once per
 * component and shared afterward. Every public injection method forwards to a private helper that
 * builds a fresh ViewModelFactory around that shared Repository and stores it in the target.
 * Components are obtained through the builder or create(), which both end in the same private
 * constructor.
 */
package com.valsadex.bankindigo.di;

import com.google.gson.Gson;
import com.valsadex.bankindigo.login.LoginActivity;
import com.valsadex.bankindigo.login.LoginActivity_MembersInjector;
import com.valsadex.bankindigo.login.RegisterActivity;
import com.valsadex.bankindigo.login.RegisterActivity_MembersInjector;
import com.valsadex.bankindigo.login.Repository;
import com.valsadex.bankindigo.login.SplashActivity;
import com.valsadex.bankindigo.login.SplashActivity_MembersInjector;
import com.valsadex.bankindigo.ui.lenta.LentaFragment2;
import com.valsadex.bankindigo.ui.lenta.LentaFragment2_MembersInjector;
import com.valsadex.bankindigo.ui.lenta.SampleLenta;
import com.valsadex.bankindigo.ui.lenta.SampleLenta_MembersInjector;
import com.valsadex.bankindigo.ui.profile.ProfileFragment2;
import com.valsadex.bankindigo.ui.profile.ProfileFragment2_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.AddBalansFR;
import com.valsadex.bankindigo.ui.wallet.AddBalansFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.GetBalansFR;
import com.valsadex.bankindigo.ui.wallet.GetBalansFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.WalletFragment;
import com.valsadex.bankindigo.ui.wallet.WalletFragment_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.categoryPaysFR;
import com.valsadex.bankindigo.ui.wallet.categoryPaysFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.exchangeFR;
import com.valsadex.bankindigo.ui.wallet.exchangeFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.historyBalancesFR;
import com.valsadex.bankindigo.ui.wallet.historyBalancesFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.historyPaymentsFR;
import com.valsadex.bankindigo.ui.wallet.historyPaymentsFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.historyTransFR;
import com.valsadex.bankindigo.ui.wallet.historyTransFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.itemPaysFR;
import com.valsadex.bankindigo.ui.wallet.itemPaysFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.pinCodeFR;
import com.valsadex.bankindigo.ui.wallet.pinCodeFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.sendFriendFR;
import com.valsadex.bankindigo.ui.wallet.sendFriendFR_MembersInjector;
import com.valsadex.bankindigo.ui.wallet.servicesPaysFR;
import com.valsadex.bankindigo.ui.wallet.servicesPaysFR_MembersInjector;
import com.valsadex.bankindigo.utils.ApiCallInterface;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * The five provider fields are assigned only in initialize and hold double-checked providers, so
   * the first get() builds the object and later calls return the same instance for this component.
   */
  private Provider<OkHttpClient> getRequestHeaderProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiCallInterface> getApiCallInterfaceProvider;

  private Provider<Repository> getRepositoryProvider;

  /**
   * Private so that instances come only from Builder.build, which makes sure utilsModule is
   * non-null before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(): with no module supplied, the builder falls back to a
   * default-constructed UtilsModule.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Returns a new factory on every call, but the Repository inside comes from the cached provider,
   * so every screen's factory wraps the same Repository; the first call triggers the whole Gson,
   * OkHttp, Retrofit and API chain.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getRepositoryProvider.get());
  }

  /**
   * Order matters: each provider is passed into the factory of the next one when it is created, so
   * Gson and the OkHttp client must be assigned before Retrofit, Retrofit before the API
   * interface, and that before the Repository; swapping lines would capture a null provider.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes the module's Gson factory, so at most one Gson exists per
    // component even if several threads ask for it at once.
    this.provideGsonProvider = DoubleCheck.provider(UtilsModule_ProvideGsonFactory.create(builder.utilsModule));
    this.getRequestHeaderProvider = DoubleCheck.provider(UtilsModule_GetRequestHeaderFactory.create(builder.utilsModule));
    // Retrofit receives the providers, not the objects, so Gson and the client are only built when
    // Retrofit itself is first requested.
    this.provideRetrofitProvider = DoubleCheck.provider(UtilsModule_ProvideRetrofitFactory.create(builder.utilsModule, provideGsonProvider, getRequestHeaderProvider));
    this.getApiCallInterfaceProvider = DoubleCheck.provider(UtilsModule_GetApiCallInterfaceFactory.create(builder.utilsModule, provideRetrofitProvider));
    // The Repository is the only object the injection helpers reach directly; every provider above
    // exists to build it.
    this.getRepositoryProvider = DoubleCheck.provider(UtilsModule_GetRepositoryFactory.create(builder.utilsModule, getApiCallInterfaceProvider));
  }

  /**
   * Each override delegates to a matching private helper; the helpers return the instance, which
   * these void methods discard.
   */
  @Override
  public void doInjectionReg2(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void doInjectionLogin(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void doInjectionSplash(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void doInjectionCategs(categoryPaysFR fr) {
    injectcategoryPaysFR(fr);
  }

  @Override
  public void doInjectionServices(servicesPaysFR fr) {
    injectservicesPaysFR(fr);
  }

  @Override
  public void doInjectionItemPay(itemPaysFR fr) {
    injectitemPaysFR(fr);
  }

  @Override
  public void doInjectionItemMoney(sendFriendFR fr) {
    injectsendFriendFR(fr);
  }

  @Override
  public void doInjectionCheckPin(pinCodeFR fr) {
    injectpinCodeFR(fr);
  }

  @Override
  public void doInjectionWalletFr(WalletFragment fragment) {
    injectWalletFragment(fragment);
  }

  @Override
  public void doInjectionTransFr(historyTransFR fr) {
    injecthistoryTransFR(fr);
  }

  @Override
  public void doInjectionPaysFr(historyPaymentsFR fr) {
    injecthistoryPaymentsFR(fr);
  }

  @Override
  public void doInjectionHist(historyBalancesFR fr) {
    injecthistoryBalancesFR(fr);
  }

  @Override
  public void doInjectionExchangeFr(exchangeFR fr) {
    injectexchangeFR(fr);
  }

  @Override
  public void doInjectionAddBalansFR(AddBalansFR fr) {
    injectAddBalansFR(fr);
  }

  @Override
  public void doInjectionGetBalansFR(GetBalansFR fr) {
    injectGetBalansFR(fr);
  }

  @Override
  public void doInjectionGetProfileFR2(ProfileFragment2 fragment) {
    injectProfileFragment2(fragment);
  }

  @Override
  public void doInjectionLentaFR(LentaFragment2 fragment) {
    injectLentaFragment2(fragment);
  }

  @Override
  public void doInjectionSampleLentaFR(SampleLenta lenta) {
    injectSampleLenta(lenta);
  }

  /**
   * Sets the target's view-model factory through its members injector; a fresh ViewModelFactory is
   * made per call, so two screens never share a factory object, only its Repository.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private categoryPaysFR injectcategoryPaysFR(categoryPaysFR instance) {
    categoryPaysFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private servicesPaysFR injectservicesPaysFR(servicesPaysFR instance) {
    servicesPaysFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private itemPaysFR injectitemPaysFR(itemPaysFR instance) {
    itemPaysFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private sendFriendFR injectsendFriendFR(sendFriendFR instance) {
    sendFriendFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private pinCodeFR injectpinCodeFR(pinCodeFR instance) {
    pinCodeFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private WalletFragment injectWalletFragment(WalletFragment instance) {
    WalletFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private historyTransFR injecthistoryTransFR(historyTransFR instance) {
    historyTransFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private historyPaymentsFR injecthistoryPaymentsFR(historyPaymentsFR instance) {
    historyPaymentsFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private historyBalancesFR injecthistoryBalancesFR(historyBalancesFR instance) {
    historyBalancesFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private exchangeFR injectexchangeFR(exchangeFR instance) {
    exchangeFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private AddBalansFR injectAddBalansFR(AddBalansFR instance) {
    AddBalansFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private GetBalansFR injectGetBalansFR(GetBalansFR instance) {
    GetBalansFR_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private ProfileFragment2 injectProfileFragment2(ProfileFragment2 instance) {
    ProfileFragment2_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private LentaFragment2 injectLentaFragment2(LentaFragment2 instance) {
    LentaFragment2_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Like the other helpers, this overwrites any factory the target already holds if injection runs
   * twice on the same instance.
   */
  private SampleLenta injectSampleLenta(SampleLenta instance) {
    SampleLenta_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Collects the optional module before building; only utilsModule is kept, because it is the only
   * module that initialize reads.
   */
  public static final class Builder {
    private UtilsModule utilsModule;

    private Builder() {
    }

    public AppComponent build() {
      // A missing module is replaced by a default instance, so build() never hands a null module
      // to initialize.
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Accepts an AppModule only to reject null; the argument is not stored, so passing one changes
     * nothing in the built component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Lets a caller supply a specific UtilsModule instance that all five providers will use; null
     * is rejected here with a NullPointerException rather than later in initialize.
     */
    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }
  }
}
