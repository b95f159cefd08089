/*
 * Combines two inputs into one result, with kind choosing the behaviour. Kind 0 pairs two lists
 * into a Pair. Kind 1 counts the enabled tables and reads the subscription's table limit into a
 * TableQuota. invoke always builds a new instance of the same kind, stores its first two
 * arguments, and runs invokeSuspend at once, which returns directly without suspending.
 */
package app.dashboard;

import bo.run.doudou.timer.domain.model.Subscription;
import bo.run.doudou.timer.domain.model.Table;

import app.table.manage.TableQuota;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class TableStatsCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Fixed at construction: 0 selects pairing, and any other value selects the quota count.
     */
    public final int kind;
    public List tables;
    /**
     * Typed Object because kind 0 stores a List here and kind 1 stores a Subscription, which may
     * be null.
     */
    public Object subscription;

    public TableStatsCoroutine(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override  // Function3
    public final Object invoke(Object object0, Object object1, Object object2) {
        TableStatsCoroutine onesignalextension1;
        switch (this.kind) {
            case 0: {
                onesignalextension1 = new TableStatsCoroutine(3, ((Continuation)object2), 0);
                onesignalextension1.tables = ((List)object0);
                // For kind 0 the second argument must be a List, or this cast throws
                // ClassCastException.
                onesignalextension1.subscription = ((List)object1);
                return onesignalextension1.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                onesignalextension1 = new TableStatsCoroutine(3, ((Continuation)object2), 1);
                onesignalextension1.tables = ((List)object0);
                onesignalextension1.subscription = ((Subscription)object1);
                return onesignalextension1.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override  // SuspendLambda
    public final Object invokeSuspend(Object outcome) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutinessingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                u0_2.Z(outcome);
                List list = this.tables;
                List list2 = (List)this.subscription;
                return new Pair(list, list2);
            }
            default: {
                CoroutineSingletons coroutinessingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                u0_2.Z(outcome);
                List list = this.tables;
                Subscription currentSubscription = (Subscription)this.subscription;
                int enabledCount = 0;
                int maxTables = 0;
                // An empty list gives 0 enabled tables without iterating; otherwise every element
                // is cast to Table and checked.
                if((list instanceof Collection) && ((Collection)list).isEmpty()) {
                    enabledCount = 0;
                }
                else {
                    for(Object table: list) {
                        if(((Table)table).getEnabled()) {
                            ++enabledCount;
                            // The counter can go negative only by wrapping past Integer.MAX_VALUE,
                            // and CollectionsKt.throwCountOverflow throws in that case.
                            if(enabledCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }

                // With no subscription the limit stays 0. Example: 5 tables with 2 enabled and
                // maxTables 4 give TableQuota(2, 4); the same tables with no subscription give
                // TableQuota(2, 0).
                if(currentSubscription != null) {
                    maxTables = currentSubscription.getMaxTables();
                }
                // A negative limit is clamped to 0. Example: 3 enabled tables and maxTables -1
                // give TableQuota(3, 0).
                return new TableQuota(enabledCount, (maxTables >= 0 ? maxTables : 0));
            }
        }
    }
}
