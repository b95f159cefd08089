package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.OrderDao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderSuspendContinuation extends ContinuationImpl {
      public OrderDao L$0;

      public Object result;

      public int label;

      @Override
      public final Object invokeSuspend(Object $result) {
         this.result = $result;
         // Setting the sign bit of label marks this as a resumption, so clearAll
         // continues from its saved state. The null argument is not used on this path.
         this.label |= Integer.MIN_VALUE;
         return OrderDao.DefaultImpls.clearAll(null, this);
      }

      public OrderSuspendContinuation(Continuation continuation) {
         super(continuation);
      }
   }
