/*
 * Maps one store's settings to a row of the Room table "store": contact details, receipt text and
 * paper width, reminders, overtime billing, what prints at start and at checkout, QR code options
 * and self-service switches. updatedAt has no default, so every caller must supply it.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each ColumnInfo defaultValue is a SQL literal in the table schema that matches the Kotlin
 * default. Room stores Boolean as an integer, so "1" means true, and "''" is the empty string. 720
 * minutes is 12 hours.
 */
@Entity(tableName = "store")
data class StoreEntity(
    @PrimaryKey val id: String,
    val name: String,
    val phone: String,
    val address: String,
    val receiptHeader: String,
    val receiptFooter: String,
    val defaultPaperWidth: Int,
    val remindBeforeMinutes: Int,
    val printQrcode: Boolean,
    val printNotice: Boolean,
    @ColumnInfo(defaultValue = "0") val freeMinutes: Int = 0,
    @ColumnInfo(defaultValue = "0") val overtimeFreeMinutes: Int = 0,
    @ColumnInfo(defaultValue = "0") val overtimeStepMinutes: Int = 0,
    @ColumnInfo(defaultValue = "0") val overtimeStepFeeCents: Long = 0L,
    @ColumnInfo(defaultValue = "720") val maxSessionMinutes: Int = 720,
    @ColumnInfo(defaultValue = "0") val printNoticeStart: Boolean = false,
    @ColumnInfo(defaultValue = "1") val printPhoneStart: Boolean = true,
    @ColumnInfo(defaultValue = "1") val printAddressStart: Boolean = true,
    @ColumnInfo(defaultValue = "0") val printNoticeCheckout: Boolean = false,
    @ColumnInfo(defaultValue = "1") val printPhoneCheckout: Boolean = true,
    @ColumnInfo(defaultValue = "1") val printAddressCheckout: Boolean = true,
    @ColumnInfo(defaultValue = "1") val printOnStart: Boolean = true,
    @ColumnInfo(defaultValue = "1") val printOnCheckout: Boolean = true,
    @ColumnInfo(defaultValue = "1") val tableQrcodeEnabled: Boolean = true,
    @ColumnInfo(defaultValue = "''") val qrcodeLogo: String = "",
    @ColumnInfo(defaultValue = "''") val qrcodeCaptionLine1: String = "",
    @ColumnInfo(defaultValue = "''") val qrcodeCaptionLine2: String = "",
    @ColumnInfo(defaultValue = "0") val selfStartEnabled: Boolean = false,
    @ColumnInfo(defaultValue = "0") val selfPauseEnabled: Boolean = false,
    val updatedAt: Long,
) {
    companion object {
        /**
         * A fixed primary key value, so every row written with it shares one key and the table
         * holds at most one such row.
         */
        const val SINGLETON_ID = "local_store"
    }
}
