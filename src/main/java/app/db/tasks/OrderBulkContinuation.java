/*
 * Continuation frame for OrderDao's default saveOrderWithItems. When that method suspends, it
 * stores its receiver and working values in L$0 to L$3 and its progress in label. invokeSuspend
 * re-enters it with the result once the awaited call completes.
 */
package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.OrderDao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderBulkContinuation extends ContinuationImpl {
      public OrderDao L$0;

      public Object L$1;

      public List L$2;

      public List L$3;

      public Object result;

      public int label;

      @Override
      public final Object invokeSuspend(Object $result) {
         this.result = $result;
         // Flags a resumption. saveOrderWithItems then reads its saved state from L$0–L$3
         // instead of the null arguments.
         this.label |= Integer.MIN_VALUE;
         return OrderDao.DefaultImpls.saveOrderWithItems(null, null, null, null, this);
      }

      public OrderBulkContinuation(Continuation continuation) {
         super(continuation);
      }
   }
