package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.ChargeItemDao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemDaoContinuation extends ContinuationImpl {
   public ChargeItemDao dao;
   public Object result;
   public int label;
   public List items;

   public ChargeItemDaoContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit in label marks a resume of replaceAll. The dao and items fields carry the
      // saved state across suspension.
      this.label |= Integer.MIN_VALUE;
      return ChargeItemDao.DefaultImpls.replaceAll(null, null, this);
   }
}
