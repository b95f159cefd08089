/*
 * Wraps one replaceAll call on a DAO as a Function1 whose single argument is the continuation.
 * Kind 0 sends the stored target and items to ChargeItemDao.DefaultImpls.replaceAll, and any other
 * kind sends them to TableDao.DefaultImpls.replaceAll. The value replaceAll returns is passed back
 * unchanged.
 */
package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.ChargeItemDao;
import bo.run.doudou.timer.data.local.dao.TableDao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendInvokeWrapper implements Function1 {
   /**
    * Read only when invoke runs; 0 selects the ChargeItemDao path and every other value selects
    * the table path.
    */
   public final int kind;
   public final Object target;
   public final List items;

   public SuspendInvokeWrapper(Object target, List items, int kind) {
      this.kind = kind;
      this.target = target;
      this.items = items;
   }

   @Override
   public final Object invoke(Object continuation) {
      // Kind 0 needs a ChargeItemDao target. Any other kind needs a TableDaoImpl target. A
      // mismatch fails with ClassCastException.
      int kind = this.kind;
      Object result;
      if(kind != 0) {
         Continuation completion = (Continuation)continuation;
         TableDaoImpl dao = (TableDaoImpl)this.target;
         result = TableDao.DefaultImpls.replaceAll(dao, this.items, completion);
      } else {
         Continuation completion = (Continuation)continuation;
         ChargeItemDao owner = (ChargeItemDao)this.target;
         result = ChargeItemDao.DefaultImpls.replaceAll(owner, this.items, completion);
      }

      return result;
   }
}
