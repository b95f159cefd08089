/*
 * Holds, from class load on, the List that u0_2.r returns for every OrderCancelReason constant in
 * declaration order.
 */
package app.order;

import bo.run.doudou.timer.domain.model.OrderCancelReason;

public abstract class CancelReasonHolder {
    public static final java.util.List<OrderCancelReason> cancelReasons = com.google.crypto.tink.shaded.protobuf.u0_2.r(OrderCancelReason.values());
}
