/*
 * A Function1 over OrderDaoImpl whose arity field picks the action. 0 runs OrderDao's default
 * clearAll with p as the continuation, 1 attaches payments to the ArrayMap p, and any other value
 * attaches items, returning Unit in both of those cases.
 */
package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.OrderDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;

public final class DispatchFunction implements Function1 {
  public final int arity;

  public final OrderDaoImpl owner;

  public DispatchFunction(OrderDaoImpl owner, int arity) {
    this.arity = arity;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object p) {
    switch (arity) {
      case 0:
        return OrderDao.DefaultImpls.clearAll(owner, (Continuation) p);
      case 1:
        owner.attachPayments((ArrayMap) p);
        return Unit.INSTANCE;
      default:
        owner.attachItems((ArrayMap) p);
        return Unit.INSTANCE;
    }
  }
}
