package app.db.tasks;

import bo.run.doudou.timer.data.local.entity.OrderEntity;

import java.util.List;

import bo.run.doudou.timer.data.local.dao.OrderDao;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * A transaction block that forwards the captured order, items and existing list to
 * OrderDao's saveOrderWithItems. p1 is the coroutine continuation supplied by the caller.
 */
public final class OrderReplaceTransaction implements Function1 {
      public final OrderDaoImpl owner;

      public final OrderEntity order;

      public final List items;

      public final List existing;

      public OrderReplaceTransaction(OrderDaoImpl owner, OrderEntity $order, List $items, List $existing) {
         super();
         this.owner = owner;
         this.order = $order;
         this.items = $items;
         this.existing = $existing;
      }

      @Override
      public final Object invoke(Object p1) {
         Object var2 = OrderDao.DefaultImpls.saveOrderWithItems(this.owner, order, items, existing, (Continuation) p1);
         return var2;
      }
   }
