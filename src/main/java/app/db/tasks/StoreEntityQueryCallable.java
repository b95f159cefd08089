/*
 * Reads at most one store settings row from a Room query and maps it into a StoreEntity, or
 * returns null when the query yields no rows. Both modes run the same mapping. Column positions
 * are looked up by name first, then the first row is read field by field and passed to the
 * constructor in one call. The modes differ only in who releases the RoomSQLiteQuery: the
 * release-now path frees it in its finally block after closing the cursor, while mode 0 relies on
 * finalize to do it.
 */
package app.db.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import bo.run.doudou.timer.data.local.entity.StoreEntity;

import app.db.dao.DatabaseHolder;

import java.util.concurrent.Callable;

public final class StoreEntityQueryCallable implements Callable {
  /**
   * Supplies the RoomDatabase through its database field, which is cast at each query. The holder
   * is not used for anything else.
   */
  public final DatabaseHolder holder;

  /**
   * Holds the SQL and any bound arguments, which the caller builds and binds. It must still be
   * unreleased when call runs, since both paths execute it.
   */
  public final RoomSQLiteQuery query;

  /** 0 leaves releasing the query to finalize(); any other value releases it right after the query. */
  public final int mode;

  public StoreEntityQueryCallable(DatabaseHolder holder, RoomSQLiteQuery query, int mode) {
    this.mode = mode;
    this.holder = holder;
    this.query = query;
  }

  @Override
  public final Object call() {
    // Mode 0 goes to queryStore, and every other value, such as 1 or -3, goes to
    // queryStoreAndRelease.
    switch (this.mode) {
      case 0:
        return queryStore();
      default:
        return queryStoreAndRelease();
    }
  }

  private Object queryStore() {
    // DBUtil.query with false for maybeCopy and a null cancellation signal runs the query directly
    // on the database. The cursor it returns is owned by this method and must be closed here.
    Cursor cursor = DBUtil.query((RoomDatabase) this.holder.database, this.query, false, null);
    StoreEntity result = null;
    try {
      // Each lookup throws IllegalArgumentException if the column is missing from the result set,
      // so a query that selects fewer than these thirty columns fails before any row is read.
      // Doing all lookups up front keeps each later field read to plain index access.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
      int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
      int receiptHeaderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptHeader");
      int receiptFooterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptFooter");
      int defaultPaperWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPaperWidth");
      int remindBeforeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindBeforeMinutes");
      int printQrcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printQrcode");
      int printNoticeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNotice");
      int freeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeMinutes");
      int overtimeFreeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeFreeMinutes");
      int overtimeStepMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeStepMinutes");
      int overtimeStepFeeCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeStepFeeCents");
      int maxSessionMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxSessionMinutes");
      int printNoticeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNoticeStart");
      int printPhoneStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printPhoneStart");
      int printAddressStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printAddressStart");
      int printNoticeCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNoticeCheckout");
      int printPhoneCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printPhoneCheckout");
      int printAddressCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printAddressCheckout");
      int printOnStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printOnStart");
      int printOnCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printOnCheckout");
      int tableQrcodeEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableQrcodeEnabled");
      int qrcodeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeLogo");
      int qrcodeCaptionLine1Index = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeCaptionLine1");
      int qrcodeCaptionLine2Index = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeCaptionLine2");
      int selfStartEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selfStartEnabled");
      int selfPauseEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selfPauseEnabled");
      int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      // moveToFirst returns false on an empty result, which leaves result null. Only the first row
      // is mapped, and any further rows are ignored.
      if (cursor.moveToFirst()) {
        // getString returns null for a SQL NULL column, so these strings can be null and are
        // passed to the entity unchanged.
        String id = cursor.getString(idIndex);
        String name = cursor.getString(nameIndex);
        String phone = cursor.getString(phoneIndex);
        String address = cursor.getString(addressIndex);
        String receiptHeader = cursor.getString(receiptHeaderIndex);
        String receiptFooter = cursor.getString(receiptFooterIndex);
        int defaultPaperWidth = cursor.getInt(defaultPaperWidthIndex);
        int remindBeforeMinutes = cursor.getInt(remindBeforeMinutesIndex);
        // selfPauseEnabled starts false and is set true only by the test below, which gives the
        // same value as the != 0 check used for the other flags.
        boolean selfPauseEnabled = false;
        // Flags are stored as integers, and any non-zero value maps to true. For example, 1 and 2
        // both give true, and 0 gives false.
        boolean printQrcode = cursor.getInt(printQrcodeIndex) != 0;
        boolean printNotice = cursor.getInt(printNoticeIndex) != 0;
        int freeMinutes = cursor.getInt(freeMinutesIndex);
        int overtimeFreeMinutes = cursor.getInt(overtimeFreeMinutesIndex);
        int overtimeStepMinutes = cursor.getInt(overtimeStepMinutesIndex);
        // Read with getLong, as is updatedAt, while every other numeric column uses getInt. Values
        // past the int range, such as 3000000000, are therefore kept intact.
        long overtimeStepFeeCents = cursor.getLong(overtimeStepFeeCentsIndex);
        int maxSessionMinutes = cursor.getInt(maxSessionMinutesIndex);
        boolean printNoticeStart = cursor.getInt(printNoticeStartIndex) != 0;
        boolean printPhoneStart = cursor.getInt(printPhoneStartIndex) != 0;
        boolean printAddressStart = cursor.getInt(printAddressStartIndex) != 0;
        boolean printNoticeCheckout = cursor.getInt(printNoticeCheckoutIndex) != 0;
        boolean printPhoneCheckout = cursor.getInt(printPhoneCheckoutIndex) != 0;
        boolean printAddressCheckout = cursor.getInt(printAddressCheckoutIndex) != 0;
        boolean printOnStart = cursor.getInt(printOnStartIndex) != 0;
        boolean printOnCheckout = cursor.getInt(printOnCheckoutIndex) != 0;
        boolean tableQrcodeEnabled = cursor.getInt(tableQrcodeEnabledIndex) != 0;
        String qrcodeLogo = cursor.getString(qrcodeLogoIndex);
        String qrcodeCaptionLine1 = cursor.getString(qrcodeCaptionLine1Index);
        String qrcodeCaptionLine2 = cursor.getString(qrcodeCaptionLine2Index);
        boolean selfStartEnabled = cursor.getInt(selfStartEnabledIndex) != 0;
        if (cursor.getInt(selfPauseEnabledIndex) != 0) {
          selfPauseEnabled = true;
        }
        // Arguments are positional and must match the constructor's order exactly. Adjacent flags
        // of the same type, such as printPhoneStart and printAddressStart, would still compile if
        // swapped but would land in the wrong field. updatedAt is read inline as a long.
        result = new StoreEntity(id, name, phone, address, receiptHeader, receiptFooter, defaultPaperWidth, remindBeforeMinutes, printQrcode, printNotice, freeMinutes, overtimeFreeMinutes, overtimeStepMinutes, overtimeStepFeeCents, maxSessionMinutes, printNoticeStart, printPhoneStart, printAddressStart, printNoticeCheckout, printPhoneCheckout, printAddressCheckout, printOnStart, printOnCheckout, tableQrcodeEnabled, qrcodeLogo, qrcodeCaptionLine1, qrcodeCaptionLine2, selfStartEnabled, selfPauseEnabled, cursor.getLong(updatedAtIndex));
      }
      // Returns null when no row matched. Returning inside try still runs the finally, so the
      // cursor is closed before the caller receives the result.
      return result;
    } finally {
      // The cursor is closed whether mapping succeeded or threw. The query itself is left
      // untouched on this path.
      cursor.close();
    }
  }

  /**
   * Performs the same mapping as queryStore, column for column. Any change to one copy must be
   * made in the other, or the two modes will build different entities.
   */
  private Object queryStoreAndRelease() {
    Cursor cursor = DBUtil.query((RoomDatabase) this.holder.database, this.query, false, null);
    StoreEntity result = null;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
      int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
      int receiptHeaderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptHeader");
      int receiptFooterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptFooter");
      int defaultPaperWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPaperWidth");
      int remindBeforeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindBeforeMinutes");
      int printQrcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printQrcode");
      int printNoticeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNotice");
      int freeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeMinutes");
      int overtimeFreeMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeFreeMinutes");
      int overtimeStepMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeStepMinutes");
      int overtimeStepFeeCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overtimeStepFeeCents");
      int maxSessionMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxSessionMinutes");
      int printNoticeStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNoticeStart");
      int printPhoneStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printPhoneStart");
      int printAddressStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printAddressStart");
      int printNoticeCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printNoticeCheckout");
      int printPhoneCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printPhoneCheckout");
      int printAddressCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printAddressCheckout");
      int printOnStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printOnStart");
      int printOnCheckoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "printOnCheckout");
      int tableQrcodeEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableQrcodeEnabled");
      int qrcodeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeLogo");
      int qrcodeCaptionLine1Index = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeCaptionLine1");
      int qrcodeCaptionLine2Index = CursorUtil.getColumnIndexOrThrow(cursor, "qrcodeCaptionLine2");
      int selfStartEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selfStartEnabled");
      int selfPauseEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selfPauseEnabled");
      int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      if (cursor.moveToFirst()) {
        String id = cursor.getString(idIndex);
        String name = cursor.getString(nameIndex);
        String phone = cursor.getString(phoneIndex);
        String address = cursor.getString(addressIndex);
        String receiptHeader = cursor.getString(receiptHeaderIndex);
        String receiptFooter = cursor.getString(receiptFooterIndex);
        int defaultPaperWidth = cursor.getInt(defaultPaperWidthIndex);
        int remindBeforeMinutes = cursor.getInt(remindBeforeMinutesIndex);
        boolean selfPauseEnabled = false;
        boolean printQrcode = cursor.getInt(printQrcodeIndex) != 0;
        boolean printNotice = cursor.getInt(printNoticeIndex) != 0;
        int freeMinutes = cursor.getInt(freeMinutesIndex);
        int overtimeFreeMinutes = cursor.getInt(overtimeFreeMinutesIndex);
        int overtimeStepMinutes = cursor.getInt(overtimeStepMinutesIndex);
        long overtimeStepFeeCents = cursor.getLong(overtimeStepFeeCentsIndex);
        int maxSessionMinutes = cursor.getInt(maxSessionMinutesIndex);
        boolean printNoticeStart = cursor.getInt(printNoticeStartIndex) != 0;
        boolean printPhoneStart = cursor.getInt(printPhoneStartIndex) != 0;
        boolean printAddressStart = cursor.getInt(printAddressStartIndex) != 0;
        boolean printNoticeCheckout = cursor.getInt(printNoticeCheckoutIndex) != 0;
        boolean printPhoneCheckout = cursor.getInt(printPhoneCheckoutIndex) != 0;
        boolean printAddressCheckout = cursor.getInt(printAddressCheckoutIndex) != 0;
        boolean printOnStart = cursor.getInt(printOnStartIndex) != 0;
        boolean printOnCheckout = cursor.getInt(printOnCheckoutIndex) != 0;
        boolean tableQrcodeEnabled = cursor.getInt(tableQrcodeEnabledIndex) != 0;
        String qrcodeLogo = cursor.getString(qrcodeLogoIndex);
        String qrcodeCaptionLine1 = cursor.getString(qrcodeCaptionLine1Index);
        String qrcodeCaptionLine2 = cursor.getString(qrcodeCaptionLine2Index);
        boolean selfStartEnabled = cursor.getInt(selfStartEnabledIndex) != 0;
        if (cursor.getInt(selfPauseEnabledIndex) != 0) {
          selfPauseEnabled = true;
        }
        result = new StoreEntity(id, name, phone, address, receiptHeader, receiptFooter, defaultPaperWidth, remindBeforeMinutes, printQrcode, printNotice, freeMinutes, overtimeFreeMinutes, overtimeStepMinutes, overtimeStepFeeCents, maxSessionMinutes, printNoticeStart, printPhoneStart, printAddressStart, printNoticeCheckout, printPhoneCheckout, printAddressCheckout, printOnStart, printOnCheckout, tableQrcodeEnabled, qrcodeLogo, qrcodeCaptionLine1, qrcodeCaptionLine2, selfStartEnabled, selfPauseEnabled, cursor.getLong(updatedAtIndex));
      }
      return result;
    } finally {
      // The cursor is closed before the query is released, so the query is freed only after
      // reading is done. Both steps run even if a column lookup threw.
      cursor.close();
      // release returns the query to Room's shared pool, so a mode-1 instance is single-use. A
      // second call would run a query object that may already have been reacquired and rebound
      // elsewhere.
      this.query.release();
    }
  }

  /**
   * finalize runs when the garbage collector reclaims this object, at no fixed time. Mode 0
   * releases the query then, while other modes only defer to Object.finalize because their query
   * was released in call.
   */
  @Override
  public void finalize() throws Throwable {
    switch (this.mode) {
      case 0:
        // This release happens whether or not call ever ran, so in mode 0 the query stays held
        // from construction until the object is collected.
        this.query.release();
        return;
      default:
        super.finalize();
        return;
    }
  }
}
