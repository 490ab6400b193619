/*
 * Declares the Dagger component that hands a shared view-model factory to the app's login
 * activities and to its wallet, profile and feed fragments. Each screen passes itself to its own
 * method, and the component fills in its injected members from the bindings in the listed modules.
 * A screen must make that call before it uses any injected member, since nothing is set until
 * then.
 */
package com.valsadex.bankindigo.di;

import com.valsadex.bankindigo.login.LoginActivity;
import com.valsadex.bankindigo.login.RegisterActivity;
import com.valsadex.bankindigo.login.SplashActivity;
import com.valsadex.bankindigo.ui.lenta.LentaFragment2;
import com.valsadex.bankindigo.ui.lenta.SampleLenta;
import com.valsadex.bankindigo.ui.profile.ProfileFragment2;
import com.valsadex.bankindigo.ui.wallet.AddBalansFR;
import com.valsadex.bankindigo.ui.wallet.GetBalansFR;
import com.valsadex.bankindigo.ui.wallet.WalletFragment;
import com.valsadex.bankindigo.ui.wallet.categoryPaysFR;
import com.valsadex.bankindigo.ui.wallet.exchangeFR;
import com.valsadex.bankindigo.ui.wallet.historyBalancesFR;
import com.valsadex.bankindigo.ui.wallet.historyPaymentsFR;
import com.valsadex.bankindigo.ui.wallet.historyTransFR;
import com.valsadex.bankindigo.ui.wallet.itemPaysFR;
import com.valsadex.bankindigo.ui.wallet.pinCodeFR;
import com.valsadex.bankindigo.ui.wallet.sendFriendFR;
import com.valsadex.bankindigo.ui.wallet.servicesPaysFR;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The component draws bindings from both modules; with the Singleton scope below, scoped bindings
 * are created once per built component rather than once per request.
 */
@Component(modules = { AppModule.class, UtilsModule.class})

@Singleton
public interface AppComponent {
    // Each method takes one concrete screen type and returns nothing; Dagger injects by the
    // declared parameter type, so a subclass passed here gets only the members this type and its
    // supertypes declare.
    void doInjectionReg2(RegisterActivity activity);

    void doInjectionLogin(LoginActivity activity);

    void doInjectionSplash(SplashActivity activity);

    void doInjectionCategs(categoryPaysFR fr);

    void doInjectionServices(servicesPaysFR fr);

    void doInjectionItemPay(itemPaysFR fr);

    void doInjectionItemMoney(sendFriendFR fr);

    void doInjectionCheckPin(pinCodeFR fr);

    void doInjectionWalletFr(WalletFragment fragment);

    void doInjectionTransFr(historyTransFR fr);

    void doInjectionPaysFr(historyPaymentsFR fr);

    void doInjectionHist(historyBalancesFR fr);

    void doInjectionExchangeFr(exchangeFR fr);

    void doInjectionAddBalansFR(AddBalansFR fr);

    void doInjectionGetBalansFR(GetBalansFR fr);


    void doInjectionGetProfileFR2(ProfileFragment2 fragment);


    void doInjectionLentaFR(LentaFragment2 fragment);

    void doInjectionSampleLentaFR(SampleLenta lenta);
}
