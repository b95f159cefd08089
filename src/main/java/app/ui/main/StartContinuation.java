/*
 * Keeps the progress of a MainActivity.checkAuthorization call across suspension and re-enters it
 * on each resume.
 */
package app.ui.main;

import bo.run.doudou.timer.ui.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public MainActivity activity;
    public final MainActivity result;
    public int state;
    public Object value;

    public StartContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.result = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        // Unlike the other two continuations, this one passes the activity first and null second.
        return MainActivity.checkAuthorization(this.result, null, this);
    }
}
