/*
 * Keeps the progress of a MainActivity.checkSubscriptionExpiry call across suspension. Each resume
 * re-enters that method with null, the activity given at construction, and this object.
 */
package app.ui.main;

import bo.run.doudou.timer.ui.MainActivity;

import app.di.AppModule;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityLoadContinuation extends ContinuationImpl {
    public MainActivity activity;
    public final MainActivity result;
    public AppModule residentCreditsDisplay;
    public int state;
    public Object value;

    public ActivityLoadContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.result = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the low bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return MainActivity.checkSubscriptionExpiry(null, this.result, this);
    }
}
