/*
 * Builds a new ViewModel on each request by testing the requested class against a fixed list of
 * classes, top to bottom, and calling the first matching constructor. Dependencies come from the
 * AppModule, either through getter methods or from fields read with getValue(). Several of them,
 * such as the clock, order service and order syncer, go to many ViewModels. The container is the
 * only state, and create keeps nothing it returns. A class missing from the list ends in
 * IllegalArgumentException.
 */
package app.ui.main;

import app.alipay.AlipaySettingsViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.chargeitem.ChargeItemViewModel;

import app.bill.collect.CheckoutViewModel;

import app.credits.purchase.BuyCreditsViewModel;
import app.credits.purchase.ReviewAssistantViewModel;
import app.credits.purchase.ReviewConfigViewModel;

import app.dashboard.DashboardViewModel;

import app.di.AppModule;

import app.douyin.state.DouyinSettingsViewModel;
import app.douyin.state.VerifyLogViewModel;
import app.douyin.state.VoucherVerifyViewModel;

import app.login.LoginViewModel;

import app.meituan.MeituanAuthViewModel;
import app.meituan.MeituanVerifyViewModel;

import app.order.OrderSummaryViewModel;
import app.order.OrderViewModel;
import app.order.PrintReceiptViewModel;

import app.payment.PaymentViewModel;
import app.payment.WxpayViewModel;

import app.printer.AboutViewModel;
import app.printer.PrinterSettingsViewModel;
import app.printer.StoreViewModel;

import app.reports.OrderRecordsViewModel;

import app.subscription.RedeemViewModel;
import app.subscription.SubscriptionViewModel;
import app.subscription.SubscriptionViewModel2;

import app.table.manage.TableViewModel;

/**
 * 按请求的类型，用容器里的依赖创建对应的 ViewModel
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Every create call takes its dependencies from this one container.
     */
    public final AppModule container;

    public ViewModelFactory(AppModule container) {
        this.container = container;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // isAssignableFrom is true when the requested class equals the candidate or is one of its
        // supertypes, and the first branch that matches wins. For example, a request for
        // ViewModel.class itself gets a LoginViewModel. A class must therefore be listed before
        // any of its subclasses, or requests for it would get the subclass.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return new LoginViewModel(container.getAuthRepository(), container.getOrderSyncer(), container.getEventRepository());
        }
        // This constructor takes ten values, as PrintReceiptViewModel does below. It mixes getters
        // with the messageRepository and noticePrefs fields read through getValue().
        if (modelClass.isAssignableFrom(DashboardViewModel.class)) {
            return new DashboardViewModel(
                    container.getStoreRepository(), container.getTableSyncRepository(), container.getOrderService(), container.getSubscriptionRepository(),
                    container.getAuthRepository(), container.getOrderSyncer(), container.getNetworkStatus(), container.clock,
                    container.messageRepository.getValue(), container.noticePrefs.getValue());
        }
        if (modelClass.isAssignableFrom(PrintReceiptViewModel.class)) {
            return new PrintReceiptViewModel(
                    container.getTableSyncRepository(), container.chargeItemRepository.getValue(),
                    container.getOrderService(), container.getStoreRepository(), container.getSubscriptionRepository(),
                    container.printerRepository.getValue(), container.getAuthRepository(),
                    container.getOrderSyncer(), container.clock, container.getEventRepository());
        }
        // Nine values. The charge-item, printer and order-log repositories are fields read through
        // getValue(), while the rest come from getters.
        if (modelClass.isAssignableFrom(OrderViewModel.class)) {
            return new OrderViewModel(
                    container.getOrderService(), container.getTableSyncRepository(), container.chargeItemRepository.getValue(),
                    container.getStoreRepository(), container.printerRepository.getValue(), container.orderLogRepository.getValue(),
                    container.getOrderSyncer(), container.clock, container.getEventRepository());
        }
        // Two classes are named CheckoutViewModel. This branch matches the one in app.checkout,
        // and the next branch matches the imported one from app.bill.collect. Only the
        // app.checkout one gets the charge-item repository, and the two constructors take their
        // shared arguments in different orders, so check each order when editing.
        if (modelClass.isAssignableFrom(app.checkout.CheckoutViewModel.class)) {
            return new app.checkout.CheckoutViewModel(
                    container.getOrderService(), container.getStoreRepository(), container.chargeItemRepository.getValue(),
                    container.printerRepository.getValue(), container.getPaymentMethodPrefs(),
                    container.getEventRepository(), container.getOrderSyncer(), container.getReviewRepository(),
                    container.clock, container.orderLogRepository.getValue());
        }
        if (modelClass.isAssignableFrom(CheckoutViewModel.class)) {
            return new CheckoutViewModel(
                    container.getOrderService(), container.getStoreRepository(), container.printerRepository.getValue(),
                    container.getPaymentMethodPrefs(), container.getEventRepository(),
                    container.orderLogRepository.getValue(), container.getOrderSyncer(),
                    container.getReviewRepository(), container.clock);
        }
        // Unlike the order screens, TableViewModel gets no clock.
        if (modelClass.isAssignableFrom(TableViewModel.class)) {
            return new TableViewModel(
                    container.getTableSyncRepository(), container.getStoreRepository(), container.getSubscriptionRepository(), container.getOrderService(), container.getEventRepository());
        }
        if (modelClass.isAssignableFrom(ChargeItemViewModel.class)) {
            return new ChargeItemViewModel(container.chargeItemRepository.getValue(), container.getStoreRepository());
        }
        // OrderRecordsViewModel and OrderSummaryViewModel take the same three dependencies in the
        // same order.
        if (modelClass.isAssignableFrom(OrderRecordsViewModel.class)) {
            return new OrderRecordsViewModel(container.getOrderService(), container.getOrderSyncer(), container.clock);
        }
        if (modelClass.isAssignableFrom(OrderSummaryViewModel.class)) {
            return new OrderSummaryViewModel(container.getOrderService(), container.getOrderSyncer(), container.clock);
        }
        // StoreViewModel is one of the two users of getApi(), with AboutViewModel, and one of the
        // three users of the token store, with SubscriptionViewModel and RedeemViewModel.
        if (modelClass.isAssignableFrom(StoreViewModel.class)) {
            return new StoreViewModel(
                    container.getStoreRepository(), container.getSubscriptionRepository(), container.getAuthRepository(), container.getOrderSyncer(),
                    container.getTokenStore(), container.getReviewRepository(), container.getTableSyncRepository(), container.getApi(), container.clock);
        }
        if (modelClass.isAssignableFrom(PrinterSettingsViewModel.class)) {
            return new PrinterSettingsViewModel(
                    container.printerRepository.getValue(), container.getStoreRepository(), container.getEventRepository());
        }
        if (modelClass.isAssignableFrom(AboutViewModel.class)) {
            // installChannel is read through getValue() here, once for each ViewModel created.
            return new AboutViewModel(container.getApi(), container.getAuthRepository(), container.installChannel.getValue());
        }
        // SubscriptionViewModel and RedeemViewModel both take both subscription repositories, the
        // token store and the clock, although in different orders. SubscriptionViewModel2 takes
        // only subscriptionRepository2 plus the event repository.
        if (modelClass.isAssignableFrom(SubscriptionViewModel.class)) {
            return new SubscriptionViewModel(
                    container.getStoreRepository(), container.getSubscriptionRepository(), container.subscriptionRepository2.getValue(),
                    container.getTokenStore(), container.clock);
        }
        if (modelClass.isAssignableFrom(SubscriptionViewModel2.class)) {
            return new SubscriptionViewModel2(container.subscriptionRepository2.getValue(), container.getEventRepository());
        }
        if (modelClass.isAssignableFrom(RedeemViewModel.class)) {
            return new RedeemViewModel(
                    container.subscriptionRepository2.getValue(), container.getSubscriptionRepository(),
                    container.getTokenStore(), container.clock);
        }
        // ReviewConfigViewModel and ReviewAssistantViewModel are both built from the review
        // repository alone.
        if (modelClass.isAssignableFrom(ReviewConfigViewModel.class)) {
            return new ReviewConfigViewModel(container.getReviewRepository());
        }
        if (modelClass.isAssignableFrom(BuyCreditsViewModel.class)) {
            return new BuyCreditsViewModel(container.creditRepository.getValue());
        }
        if (modelClass.isAssignableFrom(ReviewAssistantViewModel.class)) {
            return new ReviewAssistantViewModel(container.getReviewRepository());
        }
        // Only the settings screen gets douyinAuthStore. The two other Douyin branches take the
        // voucher repository only.
        if (modelClass.isAssignableFrom(DouyinSettingsViewModel.class)) {
            return new DouyinSettingsViewModel(
                    container.douyinVoucherRepository.getValue(), container.douyinAuthStore.getValue());
        }
        if (modelClass.isAssignableFrom(VoucherVerifyViewModel.class)) {
            return new VoucherVerifyViewModel(container.douyinVoucherRepository.getValue());
        }
        // PaymentViewModel combines the wxpay and payment repositories. WxpayViewModel and
        // AlipaySettingsViewModel each pair one of these with the payment-method prefs.
        if (modelClass.isAssignableFrom(PaymentViewModel.class)) {
            return new PaymentViewModel(
                    container.wxpayRepository.getValue(), container.paymentRepository.getValue());
        }
        if (modelClass.isAssignableFrom(WxpayViewModel.class)) {
            return new WxpayViewModel(container.wxpayRepository.getValue(), container.getPaymentMethodPrefs());
        }
        if (modelClass.isAssignableFrom(AlipaySettingsViewModel.class)) {
            return new AlipaySettingsViewModel(container.paymentRepository.getValue(), container.getPaymentMethodPrefs());
        }
        // This is the imported VerifyLogViewModel from app.douyin.state; the one in app.meituan is
        // matched by its full name further down.
        if (modelClass.isAssignableFrom(VerifyLogViewModel.class)) {
            return new VerifyLogViewModel(container.douyinVoucherRepository.getValue());
        }
        if (modelClass.isAssignableFrom(MeituanAuthViewModel.class)) {
            return new MeituanAuthViewModel(container.meituanVerifyRepository.getValue(), container.meituanAuthStore.getValue());
        }
        if (modelClass.isAssignableFrom(MeituanVerifyViewModel.class)) {
            return new MeituanVerifyViewModel(container.meituanVerifyRepository.getValue());
        }
        // This is a separate class with the same simple name, referenced by its full name so it
        // does not clash with the import.
        if (modelClass.isAssignableFrom(app.meituan.VerifyLogViewModel.class)) {
            return new app.meituan.VerifyLogViewModel(container.meituanVerifyRepository.getValue());
        }
        // A subclass of a listed ViewModel also ends up here, because isAssignableFrom accepts
        // only the listed class or one of its supertypes.
        throw new IllegalArgumentException("未知 ViewModel：" + modelClass.getName());
    }
}
