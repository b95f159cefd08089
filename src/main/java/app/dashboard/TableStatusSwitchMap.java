/*
 * Builds an array once, when the class loads, indexed by TableViewStatus ordinal. It gives each of
 * seven statuses a fixed number from 1 to 7, so code can branch on those numbers instead of on
 * ordinals, which shift if the enum is reordered.
 */
package app.dashboard;

import bo.run.doudou.timer.domain.model.TableViewStatus;

public abstract class TableStatusSwitchMap {
    public static final int[] $SwitchMap$bo$run$doudou$timer$domain$model$TableViewStatus;

    static {
        // The array is sized from values(), so any status not listed below keeps the default 0.
        int[] ordinals = new int[TableViewStatus.values().length];
        // Each assignment is guarded on its own: if a constant is missing, its NoSuchFieldError is
        // swallowed and the remaining entries are still filled.
        try {
            ordinals[TableViewStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.SOON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.OVERTIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TableViewStatus.DISABLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$bo$run$doudou$timer$domain$model$TableViewStatus = ordinals;
    }
}
