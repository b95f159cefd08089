/*
 * Builds the order detail UI state from an order, the current time in milliseconds, the store, a
 * suffix string and a paused flag. b copies these five values into a fresh instance and runs its
 * invokeSuspend at once, so the receiver's own fields stay untouched. With no order, only the
 * suffix and flag go into the state. Otherwise the state also carries a time text, an overtime
 * flag, an order-paused flag, and fee lines with a total from OrderFeeCalculator, picked by
 * whether the order is still running.
 */
package app.order;

import app.timer.pricing.SessionTiming;
import bo.run.doudou.timer.domain.model.ChargeItemType;
import bo.run.doudou.timer.domain.model.Order;
import bo.run.doudou.timer.domain.model.OrderItem;
import bo.run.doudou.timer.domain.model.OrderStatus;
import bo.run.doudou.timer.domain.model.Store;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OrderRemainingTimeLoader extends m3.i_2 implements t3.s_2 {
    public Order order;
    public long nowMillis;
    public Store store;
    public String suffix;
    public boolean paused;
    public final OrderViewModel service;

    public OrderRemainingTimeLoader(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(6, continuation);
        this.service = orderViewModel;
    }

    @Override
    public final Object b(Object orderArg, Object nowArg, Object storeArg, Object suffixArg, Object pausedArg, Object continuation) {
        // nowArg may be any Number and is read as a long; a null pausedArg throws
        // NullPointerException on unboxing.
        Order order = (Order) orderArg;
        long now = ((Number) nowArg).longValue();
        Store store = (Store) storeArg;
        String suffix = (String) suffixArg;
        boolean paused = (Boolean) pausedArg;
        OrderRemainingTimeLoader orderRemainingTimeLoader = new OrderRemainingTimeLoader(this.service, (k3.d_2) continuation);
        orderRemainingTimeLoader.order = order;
        orderRemainingTimeLoader.nowMillis = now;
        orderRemainingTimeLoader.store = store;
        orderRemainingTimeLoader.suffix = suffix;
        orderRemainingTimeLoader.paused = paused;
        return orderRemainingTimeLoader.invokeSuspend(g3.k_2.a);
    }

    // Formats a non-negative duration in milliseconds as HH:MM:SS.
    private static String formatDuration(long millis) {
        // For 3725000 ms this gives 3725 s, so 1 hour, 2 minutes and 5 seconds, printed as
        // 01:02:05. Leftover milliseconds are dropped, so 999 gives 00:00:00, and hours are not
        // capped, so 100 hours gives 100:00:00.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String timeLabel;
        l3.a_2 coroutineSingletons = l3.a_2.COROUTINE_SUSPENDED;
        com.google.crypto.tink.shaded.protobuf.u0_2.Z(result);
        Order order = this.order;
        boolean hasOpenTimer = false;
        // The store is read only after this return, so a null store with a non-null order throws
        // NullPointerException.
        if (order == null) {
            return new OrderDetailUiState(this.suffix, this.paused, 127);
        }
        long now = this.nowMillis;
        Store store = this.store;
        SessionTiming computeTiming = T3.l_2.f(order, now, store.getMaxSessionMinutes());
        List<OrderItem> items = order.getItems();
        if ((items instanceof Collection) && items.isEmpty()) {
            hasOpenTimer = false;
        }
        // The scan stops at the first OPEN_TIMER item, and an empty list leaves hasOpenTimer
        // false.
        Iterator<OrderItem> it = items.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getType() == ChargeItemType.OPEN_TIMER) {
                    hasOpenTimer = true;
                    break;
                }
            } else {
                break;
            }
        }
        boolean overtime = computeTiming.overtime;
        // The overtime flag can be set only when no item is an open timer, because open-timer
        // orders show elapsed time rather than remaining time.
        boolean showOvertime = !hasOpenTimer && overtime;
        // Every label formats an absolute value: the elapsedMillis from T3.d_2.r after 计时, or else
        // the remaining millis from computeTiming after 剩余, or after 已超时 once overtime.
        if (hasOpenTimer) {
            long elapsedMillis = T3.d_2.r(order, now, store.getMaxSessionMinutes());
            timeLabel = "计时 " + formatDuration(Math.abs(elapsedMillis));
        } else {
            long remainingMillis = computeTiming.millis;
            if (!overtime) {
                timeLabel = "剩余 " + formatDuration(Math.abs(remainingMillis));
            } else {
                if (overtime) {
                    remainingMillis = -remainingMillis;
                }
                timeLabel = "已超时 " + formatDuration(Math.abs(remainingMillis));
            }
        }
        String timeText = timeLabel;
        // A non-null pausedAtMillis marks the order paused, and then the 已暂停 prefix and the time
        // text are passed to A.g_2.o.
        boolean isPaused = order.getPausedAtMillis() != null;
        String displayText = isPaused ? A.g_2.o("已暂停 · ", timeText) : timeText;
        // A running order gets a bill computed at now by calculateBill; any other status uses
        // buildSummary on the order alone.
        OrderFeeLineResult calculateBill = order.getStatus() == OrderStatus.RUNNING ? OrderFeeCalculator.calculateBill(order, store, now, false, true) : OrderFeeCalculator.buildSummary(order);
        return new OrderDetailUiState(order, now, displayText, showOvertime, isPaused, calculateBill.lines, calculateBill.totalAmount, this.suffix, this.paused);
    }
}
