/*
 * Builds the days-left label for a subscription snapshot, returning zero days when there is no
 * subscription or the plan is FREE.
 */
package app.subscription;

import bo.run.doudou.timer.data.remote.dto.SubscriptionSnapshotDto;
import bo.run.doudou.timer.domain.model.SubscriptionPlan;

public abstract class DaysLeftFormatter {
    public static String daysLabel(SubscriptionSnapshotDto dto) {
        if (!dto.getHasSubscription()) {
            return "0 天";
        } else if (SubscriptionPlan.Companion.fromApi(dto.getPlan()) == SubscriptionPlan.FREE) {
            return "0 天";
        } else {
            Integer n = dto.getDaysLeft();
            // A null count also prints 0, and daysLeft 12 gives "12 天".
            return (n != null ? n.intValue() : 0) + " 天";
        }
    }
}
