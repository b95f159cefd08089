package app.db.tasks;

import bo.run.doudou.timer.data.local.dao.TableDao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableDaoContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public TableDao storeDao;
   public List tables;

   public TableDaoContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit in label marks a resume of replaceAll rather than a fresh call; the fields
      // hold its saved state.
      this.label |= Integer.MIN_VALUE;
      return TableDao.DefaultImpls.replaceAll(null, null, this);
   }
}
