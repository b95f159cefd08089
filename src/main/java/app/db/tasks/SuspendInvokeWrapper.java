package app.db.tasks;

import app.data.BundleKt;
import app.util.EmojiInitCallback;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendInvokeWrapper implements Function1 {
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
      // Kind 0 needs an ActivityOwner target. Any other kind needs a TableDaoImpl target. A
      // mismatch fails with ClassCastException.
      int kind = this.kind;
      Object result;
      if(kind != 0) {
         Continuation completion = (Continuation)continuation;
         TableDaoImpl dao = (TableDaoImpl)this.target;
         result = BundleKt.loadTables(dao, this.items, completion);
      } else {
         Continuation completion = (Continuation)continuation;
         ActivityOwner owner = (ActivityOwner)this.target;
         result = EmojiInitCallback.loadItems(owner, this.items, completion);
      }

      return result;
   }
}
