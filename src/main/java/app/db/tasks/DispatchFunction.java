package app.db.tasks;

import formatting.ChargeFormatterKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import v.b_2;

public final class DispatchFunction implements Function1 {
  public final int arity;

  public final OrderDaoImpl owner;

  public DispatchFunction(OrderDaoImpl owner, int arity) {
    this.arity = arity;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object p) {
    // 0 runs the order transaction and returns its suspend result. 1 attaches payments. Every
    // other value attaches items, and both of those return Unit.
    switch (arity) {
      case 0:
        return ChargeFormatterKt.runOrderTransaction(owner, (Continuation) p);
      case 1:
        owner.attachPayments((b_2) p);
        return Unit.INSTANCE;
      default:
        owner.attachItems((b_2) p);
        return Unit.INSTANCE;
    }
  }
}
