/*
 * Insert adapter for four tables, chosen by kind. bind and createQuery switch on the same kind
 * value, so the statement's placeholders line up with the bound positions for event, order_log,
 * store or table. Room prepares the SQL from createQuery and calls bind for each entity, so the
 * object passed must be the entity type for that kind, or the cast throws ClassCastException. Any
 * kind other than 0, 1 or 2, including negative values, falls to the table case.
 */
package app.db.tasks;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import bo.run.doudou.timer.data.local.entity.EventEntity;
import bo.run.doudou.timer.data.local.entity.OrderLogEntity;
import bo.run.doudou.timer.data.local.entity.StoreEntity;
import bo.run.doudou.timer.data.local.entity.TableEntity;

/**
 * 按 kind 选择实体：0 事件，1 订单日志，2 门店，其余为桌台。
 */
public final class MultiEntityInsertAdapter2 extends EntityInsertionAdapter {
  /**
   * Final, so one adapter always writes the same table.
   */
  public final int kind;

  public MultiEntityInsertAdapter2(RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    switch (kind) {
      case 0: {
        EventEntity entity = (EventEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getDeviceId());
        statement.bindString(3, entity.getUserId());
        statement.bindString(4, entity.getStoreId());
        statement.bindString(5, entity.getName());
        statement.bindString(6, entity.getPlatform());
        statement.bindString(7, entity.getAppVersion());
        statement.bindString(8, entity.getSessionId());
        // props is the only event value checked for null, and a missing value is bound as SQL
        // NULL. The other strings are bound directly.
        if (entity.getProps() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getProps());
        }
        statement.bindLong(10, entity.getClientTimeMillis());
        statement.bindString(11, entity.getSyncStatus());
        statement.bindLong(12, entity.getCreatedAtMillis());
        return;
      }
      case 1: {
        OrderLogEntity entity = (OrderLogEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getOrderId());
        statement.bindString(3, entity.getStoreId());
        statement.bindString(4, entity.getAction());
        statement.bindString(5, entity.getOperatorName());
        statement.bindString(6, entity.getPlatform());
        statement.bindString(7, entity.getAppVersion());
        statement.bindString(8, entity.getDeviceModel());
        statement.bindString(9, entity.getInstallId());
        // extInfo is the only value checked for null in the order_log case.
        if (entity.getExtInfo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExtInfo());
        }
        statement.bindLong(11, entity.getEventTimeMillis());
        statement.bindString(12, entity.getSyncStatus());
        statement.bindLong(13, entity.getCreatedAtMillis());
        return;
      }
      case 2: {
        StoreEntity entity = (StoreEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getPhone());
        statement.bindString(4, entity.getAddress());
        statement.bindString(5, entity.getReceiptHeader());
        statement.bindString(6, entity.getReceiptFooter());
        statement.bindLong(7, entity.getDefaultPaperWidth());
        statement.bindLong(8, entity.getRemindBeforeMinutes());
        // Booleans are stored as integers, true as 1 and false as 0. The store case does this for
        // 13 flags.
        final int _tmp = entity.getPrintQrcode() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getPrintNotice() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getFreeMinutes());
        statement.bindLong(12, entity.getOvertimeFreeMinutes());
        statement.bindLong(13, entity.getOvertimeStepMinutes());
        statement.bindLong(14, entity.getOvertimeStepFeeCents());
        statement.bindLong(15, entity.getMaxSessionMinutes());
        final int _tmp_2 = entity.getPrintNoticeStart() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.getPrintPhoneStart() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final int _tmp_4 = entity.getPrintAddressStart() ? 1 : 0;
        statement.bindLong(18, _tmp_4);
        final int _tmp_5 = entity.getPrintNoticeCheckout() ? 1 : 0;
        statement.bindLong(19, _tmp_5);
        final int _tmp_6 = entity.getPrintPhoneCheckout() ? 1 : 0;
        statement.bindLong(20, _tmp_6);
        final int _tmp_7 = entity.getPrintAddressCheckout() ? 1 : 0;
        statement.bindLong(21, _tmp_7);
        final int _tmp_8 = entity.getPrintOnStart() ? 1 : 0;
        statement.bindLong(22, _tmp_8);
        final int _tmp_9 = entity.getPrintOnCheckout() ? 1 : 0;
        statement.bindLong(23, _tmp_9);
        final int _tmp_10 = entity.getTableQrcodeEnabled() ? 1 : 0;
        statement.bindLong(24, _tmp_10);
        statement.bindString(25, entity.getQrcodeLogo());
        statement.bindString(26, entity.getQrcodeCaptionLine1());
        statement.bindString(27, entity.getQrcodeCaptionLine2());
        final int _tmp_11 = entity.getSelfStartEnabled() ? 1 : 0;
        statement.bindLong(28, _tmp_11);
        final int _tmp_12 = entity.getSelfPauseEnabled() ? 1 : 0;
        statement.bindLong(29, _tmp_12);
        // updatedAt fills position 30, the last of the 30 placeholders in the store statement.
        statement.bindLong(30, entity.getUpdatedAt());
        return;
      }
      default: {
        TableEntity entity = (TableEntity) o;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStoreId());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getSortOrder());
        // enabled becomes 1 or 0 in the same way as the store flags.
        final int _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getUpdatedAt());
        return;
      }
    }
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        // With INSERT OR IGNORE, a row that breaks a unique constraint is skipped without error,
        // so inserting the same event again leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `event` (`id`,`deviceId`,`userId`,`storeId`,`name`,`platform`,`appVersion`,`sessionId`,`props`,`clientTimeMillis`,`syncStatus`,`createdAtMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR IGNORE INTO `order_log` (`id`,`orderId`,`storeId`,`action`,`operatorName`,`platform`,`appVersion`,`deviceModel`,`installId`,`extInfo`,`eventTimeMillis`,`syncStatus`,`createdAtMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      case 2:
        // With INSERT OR REPLACE, the conflicting row is deleted and the new one written, so
        // saving a store again overwrites all 30 columns.
        return "INSERT OR REPLACE INTO `store` (`id`,`name`,`phone`,`address`,`receiptHeader`,`receiptFooter`,`defaultPaperWidth`,`remindBeforeMinutes`,`printQrcode`,`printNotice`,`freeMinutes`,`overtimeFreeMinutes`,`overtimeStepMinutes`,`overtimeStepFeeCents`,`maxSessionMinutes`,`printNoticeStart`,`printPhoneStart`,`printAddressStart`,`printNoticeCheckout`,`printPhoneCheckout`,`printAddressCheckout`,`printOnStart`,`printOnCheckout`,`tableQrcodeEnabled`,`qrcodeLogo`,`qrcodeCaptionLine1`,`qrcodeCaptionLine2`,`selfStartEnabled`,`selfPauseEnabled`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        // The table name is quoted with backticks because TABLE is an SQL keyword.
        return "INSERT OR REPLACE INTO `table` (`id`,`storeId`,`name`,`sortOrder`,`enabled`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }
  }
}
