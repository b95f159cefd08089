/*
 * Packs three values into a kotlin Triple as a four-argument suspend function. invoke builds a
 * fresh instance bound to the given continuation, copies the pair, the SyncAlert and the string
 * into its fields, and runs invokeSuspend at once. invokeSuspend hands the incoming outcome to
 * u0_2.Z, then returns the Triple in argument order; it returns its result directly and never
 * returns COROUTINE_SUSPENDED.
 */
package app.dashboard;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CombineTablesCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {

    public Pair first;
    public SyncAlert second;
    public String name;

    public CombineTablesCoroutine(int arity, Continuation continuation0) {
        super(arity, continuation0);
    }

    @Override
    public final Object invoke(Object pair, Object status, Object label, Object continuation) {
        // A new instance for each call keeps every call's three values apart; the arity 4 matches
        // the four invoke parameters, counting the continuation.
        CombineTablesCoroutine onesignalextension1 = new CombineTablesCoroutine(4, ((Continuation)continuation));
        onesignalextension1.first = ((Pair)pair);
        onesignalextension1.second = ((SyncAlert)status);

        onesignalextension1.name = ((String)label);
        return onesignalextension1.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons coroutinessingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(outcome);
        Pair tabledto1 = this.first;
        SyncAlert zeildon1 = this.second;
        String callmanagerimpl = this.name;
        return new Triple(tabledto1, zeildon1, callmanagerimpl);
    }
}
