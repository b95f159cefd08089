/*
 * Applies one fixed set of SQLite schema or data changes, chosen by step and not by the version
 * pair passed to Migration. Room supplies the open database to migrate, and each branch runs its
 * statements through execSQL in the order written. A statement that throws stops the rest of its
 * branch. Most branches add columns with defaults; others create log tables, reseed charge items,
 * merge item types or rebuild the order table.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Each instance runs the schema change selected by step.
class AppMigration(startVersion: Int, endVersion: Int, val step: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Steps 0 to 16 each have their own branch; any other value, negative or larger, falls to
        // the else branch and adds maxSessionMinutes.
        when (step) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
            // every existing printer_config row gets 6.
            0 -> db.execSQL("ALTER TABLE printer_config ADD COLUMN qrModuleSize INTEGER NOT NULL DEFAULT 6")
            1 -> db.execSQL("ALTER TABLE printer_config ADD COLUMN bluetoothDeviceInfo TEXT")
            // order and table are SQL keywords, so those names are quoted with backticks wherever
            // they appear.
            2 -> db.execSQL("ALTER TABLE `order` ADD COLUMN pausedTotalMillis INTEGER NOT NULL DEFAULT 0")
            3 -> {
                db.execSQL("ALTER TABLE store ADD COLUMN tableQrcodeEnabled INTEGER NOT NULL DEFAULT 1")
                // The empty-string defaults let existing store rows satisfy NOT NULL on these text
                // columns.
                db.execSQL("ALTER TABLE store ADD COLUMN qrcodeLogo TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE store ADD COLUMN qrcodeCaptionLine1 TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE store ADD COLUMN qrcodeCaptionLine2 TEXT NOT NULL DEFAULT ''")
            }
            4 -> {
                db.execSQL("ALTER TABLE `table` ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE charge_item ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT 0")
            }
            5 -> {
                db.execSQL("ALTER TABLE store ADD COLUMN selfStartEnabled INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE store ADD COLUMN selfPauseEnabled INTEGER NOT NULL DEFAULT 0")
            }
            6 -> {
                // order_log is keyed by a text id, and extInfo is its only nullable column; the
                // two indexes below cover orderId and syncStatus.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `order_log` (
                        `id` TEXT NOT NULL,
                        `orderId` TEXT NOT NULL,
                        `storeId` TEXT NOT NULL,
                        `action` TEXT NOT NULL,
                        `operatorName` TEXT NOT NULL,
                        `platform` TEXT NOT NULL,
                        `appVersion` TEXT NOT NULL,
                        `deviceModel` TEXT NOT NULL,
                        `installId` TEXT NOT NULL,
                        `extInfo` TEXT,
                        `eventTimeMillis` INTEGER NOT NULL,
                        `syncStatus` TEXT NOT NULL,
                        `createdAtMillis` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX `index_order_log_orderId` ON `order_log` (`orderId`)")
                db.execSQL("CREATE INDEX `index_order_log_syncStatus` ON `order_log` (`syncStatus`)")
            }
            7 -> {
                // event follows the same layout as order_log, with a text id, a syncStatus and
                // createdAtMillis; props is its only nullable column.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `event` (
                        `id` TEXT NOT NULL,
                        `deviceId` TEXT NOT NULL,
                        `userId` TEXT NOT NULL,
                        `storeId` TEXT NOT NULL,
                        `name` TEXT NOT NULL,
                        `platform` TEXT NOT NULL,
                        `appVersion` TEXT NOT NULL,
                        `sessionId` TEXT NOT NULL,
                        `props` TEXT,
                        `clientTimeMillis` INTEGER NOT NULL,
                        `syncStatus` TEXT NOT NULL,
                        `createdAtMillis` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX `index_event_syncStatus` ON `event` (`syncStatus`)")
                db.execSQL("CREATE INDEX `index_event_name` ON `event` (`name`)")
            }
            8 -> {
                // Existing payment rows get stage CHECKOUT and a null paidAtMillis, since that
                // column has no NOT NULL constraint.
                db.execSQL("ALTER TABLE order_payment ADD COLUMN stage TEXT NOT NULL DEFAULT 'CHECKOUT'")
                db.execSQL("ALTER TABLE order_payment ADD COLUMN paidAtMillis INTEGER")
                db.execSQL("ALTER TABLE order_payment ADD COLUMN remark TEXT NOT NULL DEFAULT ''")
            }
            9 -> {
                // All four billing columns default to 0 for existing store rows.
                db.execSQL("ALTER TABLE store ADD COLUMN freeMinutes INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE store ADD COLUMN overtimeFreeMinutes INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE store ADD COLUMN overtimeStepMinutes INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE store ADD COLUMN overtimeStepFeeCents INTEGER NOT NULL DEFAULT 0")
            }
            10 -> {
                db.execSQL("ALTER TABLE printer_config ADD COLUMN density INTEGER NOT NULL DEFAULT 1")
            }
            11 -> {
                // 删除旧的 TIMED_PACKAGE 套餐
                db.execSQL("DELETE FROM charge_item WHERE type = 'TIMED_PACKAGE'")

                // 插入预设套餐数据
                val presetPackages = listOf(
                    60 to "1小时",
                    120 to "2小时",
                    240 to "4小时",
                    480 to "8小时"
                )
                // Deleting every TIMED_PACKAGE row first leaves these four presets as the only
                // packages. They are priced at 0 cents, enabled, tied to local_store and passed as
                // bound arguments. For index 0 the pair (60, 1小时) gives id item_preset_60,
                // durationMinutes 60 and sortOrder 1. The last pair gives item_preset_480 with
                // sortOrder 4.
                presetPackages.forEachIndexed { index, (minutes, name) ->
                    db.execSQL(
                        "INSERT INTO charge_item (id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder) VALUES (?, 'local_store', ?, 'TIMED_PACKAGE', ?, 0, 1, ?)",
                        arrayOf("item_preset_$minutes", name, minutes, index + 1)
                    )
                }
            }
            12 -> {
                // 小票打印项拆分为开始/结账两套配置
                db.execSQL("ALTER TABLE store ADD COLUMN printNoticeStart INTEGER NOT NULL DEFAULT 0")
                // Phone and address flags start at 1 for both stages instead of copying an older
                // value. Only the notice flag is copied below, from printNotice, which must
                // already exist on store.
                db.execSQL("ALTER TABLE store ADD COLUMN printPhoneStart INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE store ADD COLUMN printAddressStart INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE store ADD COLUMN printNoticeCheckout INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE store ADD COLUMN printPhoneCheckout INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE store ADD COLUMN printAddressCheckout INTEGER NOT NULL DEFAULT 1")
                // 将旧设置值复制到新字段
                db.execSQL("UPDATE store SET printNoticeStart = printNotice, printNoticeCheckout = printNotice")
            }
            13 -> {
                // 订单暂停时间点
                db.execSQL("ALTER TABLE `order` ADD COLUMN pausedAt INTEGER")
            }
            14 -> {
                // FREE_SERVICE 合并为 COMMON_FEE
                db.execSQL("UPDATE charge_item SET type = 'COMMON_FEE' WHERE type = 'FREE_SERVICE'")
                // Both the catalog and existing order lines are retyped, so older orders carry the
                // merged COMMON_FEE type too.
                db.execSQL("UPDATE order_item SET type = 'COMMON_FEE' WHERE type = 'FREE_SERVICE'")

                // 1. 创建新的 order 表
                db.execSQL("""
                    CREATE TABLE `order_new` (
                        `id` TEXT NOT NULL,
                        `orderNo` TEXT NOT NULL,
                        `publicToken` TEXT NOT NULL,
                        `clientOrderId` TEXT NOT NULL,
                        `storeId` TEXT NOT NULL,
                        `tableId` TEXT NOT NULL,
                        `tableName` TEXT NOT NULL,
                        `peopleCount` INTEGER NOT NULL,
                        `packageItemId` TEXT NOT NULL,
                        `packageName` TEXT NOT NULL,
                        `status` TEXT NOT NULL,
                        `startTime` INTEGER NOT NULL,
                        `expectedEndTime` INTEGER NOT NULL,
                        `actualEndTime` INTEGER,
                        `pausedAt` INTEGER,
                        `baseAmountCents` INTEGER NOT NULL,
                        `extraAmountCents` INTEGER NOT NULL,
                        `discountAmountCents` INTEGER NOT NULL,
                        `totalAmountCents` INTEGER NOT NULL,
                        `remark` TEXT NOT NULL,
                        `syncStatus` TEXT NOT NULL,
                        `lastSyncedAt` INTEGER,
                        `createdAt` INTEGER NOT NULL,
                        `updatedAt` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                """.trimIndent())

                // 2. 从旧 order 表复制数据
                db.execSQL("""
                    INSERT INTO `order_new` (
                        id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName,
                        peopleCount, packageItemId, packageName, status, startTime, expectedEndTime,
                        actualEndTime, pausedAt, baseAmountCents, extraAmountCents,
                        discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt,
                        createdAt, updatedAt
                    )
                    SELECT
                        id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName,
                        peopleCount, packageItemId, packageName, status, startTime, expectedEndTime,
                        actualEndTime, pausedAt, baseAmountCents, extraAmountCents,
                        discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt,
                        createdAt, updatedAt
                    FROM `order`
                """.trimIndent())

                // 3. 删除旧 order 表，重命名新表
                db.execSQL("DROP TABLE `order`")
                // The copy above needs all 24 listed columns, including pausedAt, on the old order
                // table, and any other column there is not carried over. Dropping the old table
                // also drops its indexes, so they are recreated after the rename.
                db.execSQL("ALTER TABLE `order_new` RENAME TO `order`")
                // The unique index is built after the copy, so duplicate clientOrderId values
                // among old orders make this statement fail.
                db.execSQL("CREATE UNIQUE INDEX `index_order_clientOrderId` ON `order` (`clientOrderId`)")

                // 4. 重建 index（status/syncStatus/startTime）
                db.execSQL("CREATE INDEX `index_order_status` ON `order` (`status`)")
                db.execSQL("CREATE INDEX `index_order_syncStatus` ON `order` (`syncStatus`)")
                db.execSQL("CREATE INDEX `index_order_startTime` ON `order` (`startTime`)")

                // 5. 创建 order_payment 表
                db.execSQL("CREATE TABLE IF NOT EXISTS `order_payment` (\n" +
                    "    `id` TEXT NOT NULL,\n" +
                    "    `orderId` TEXT NOT NULL,\n" +
                    "    `method` TEXT NOT NULL,\n" +
                    "    `amountCents` INTEGER NOT NULL,\n" +
                    "    `sortOrder` INTEGER NOT NULL,\n" +
                    "    PRIMARY KEY(`id`),\n" +
                    "    FOREIGN KEY(`orderId`) REFERENCES `order`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")
                // The order_payment table created above references order ids with ON DELETE
                // CASCADE, so deleting an order removes its payments when foreign keys are
                // enforced. IF NOT EXISTS leaves an existing order_payment table unchanged; this
                // index covers its orderId column.
                db.execSQL("CREATE INDEX `index_order_payment_orderId` ON `order_payment` (`orderId`)")
            }
            15 -> {
                // 拆分开始/结账打印开关
                db.execSQL("ALTER TABLE store ADD COLUMN printOnStart INTEGER NOT NULL DEFAULT 1")
                // Both print switches default to 1, so existing stores print at start and at
                // checkout.
                db.execSQL("ALTER TABLE store ADD COLUMN printOnCheckout INTEGER NOT NULL DEFAULT 1")
            }
            16 -> {
                // EXTRA_FEE 合并为 COMMON_FEE
                db.execSQL("UPDATE charge_item SET type = 'COMMON_FEE' WHERE type = 'EXTRA_FEE'")
                // As in step 14, both catalog items and order lines are retyped.
                db.execSQL("UPDATE order_item SET type = 'COMMON_FEE' WHERE type = 'EXTRA_FEE'")
            }
            else -> {
                // 新增 maxSessionMinutes 字段（默认 720 分钟）
                db.execSQL("ALTER TABLE store ADD COLUMN maxSessionMinutes INTEGER NOT NULL DEFAULT 720")
            }
        }
    }
}
