/*
 * Converts data between three shapes: server DTOs, local database entities and domain models.
 * Catalog data (charge items, tables, store settings, subscription) enters as a DTO, is saved as
 * an entity, and is read back as a domain model. Edited charge items, tables and the store are
 * sent back as DTOs. Orders map straight between DTO and domain, and an entity with its items and
 * payments (OrderWithItems) maps to the domain. All functions are pure with no shared state, but
 * the store and subscription entities always get a fixed local id.
 */
package mapper

import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity
import bo.run.doudou.timer.data.local.entity.OrderWithItems
import bo.run.doudou.timer.data.local.entity.StoreEntity
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.data.local.entity.TableEntity
import bo.run.doudou.timer.data.remote.dto.ChargeItemDto
import bo.run.doudou.timer.data.remote.dto.OrderDto
import bo.run.doudou.timer.data.remote.dto.OrderItemDto
import bo.run.doudou.timer.data.remote.dto.OrderPaymentDto
import bo.run.doudou.timer.data.remote.dto.StoreDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionDto
import bo.run.doudou.timer.data.remote.dto.TableDto
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderItem
import bo.run.doudou.timer.domain.model.OrderPayment
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.domain.model.SyncStatus
import bo.run.doudou.timer.domain.model.Table
import com.google.crypto.tink.shaded.protobuf.t0_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Missing server fields get local defaults: storeId becomes "", durationMinutes 0, enabled true,
 * sortOrder 0, and a null updatedAt becomes 0L instead of being passed to t0_2.o. priceCents and
 * name are copied without a fallback.
 */
fun ChargeItemDto.toEntity(): ChargeItemEntity = ChargeItemEntity(
    id = id, storeId = storeId ?: "", name = name, type = ChargeItemType.fromApi(type), durationMinutes = durationMinutes ?: 0,
    priceCents = priceCents, enabled = enabled ?: true, sortOrder = sortOrder ?: 0,
    updatedAt = updatedAt?.let { t0_2.o(it) } ?: 0L,
)

/**
 * Uses the same defaults as the charge item mapping. A row with no server updatedAt is stored as
 * 0L.
 */
fun TableDto.toEntity(): TableEntity = TableEntity(
    id = id, storeId = storeId ?: "", name = name, sortOrder = sortOrder ?: 0,
    enabled = enabled ?: true, updatedAt = updatedAt?.let { t0_2.o(it) } ?: 0L,
)

/**
 * The DTO's own id is ignored. Every store maps to the fixed id "local_store". The cache time
 * comes from the caller, not from the DTO. A missing footer falls back to a built-in default text.
 * Other numeric defaults: 58 paper width, a 10 minute reminder, and a 12 * 60 = 720 minute session
 * cap.
 */
fun StoreDto.toEntity(updatedAtMillis: Long): StoreEntity = StoreEntity(
    id = "local_store",
    name = name,
    phone = phone ?: "",
    address = address ?: "",
    receiptHeader = receiptHeader ?: "",
    receiptFooter = receiptFooter ?: "\u8bf7\u59a5\u5584\u4fdd\u7ba1\u5c0f\u7968\uff0c\u7ed3\u8d26\u65f6\u51fa\u793a\u3002",
    defaultPaperWidth = defaultPaperWidth ?: 58,
    remindBeforeMinutes = remindBeforeMinutes ?: 10,
    printQrcode = printQrcode ?: true,
    printNotice = printNotice ?: false,
    freeMinutes = freeMinutes ?: 0,
    overtimeFreeMinutes = overtimeFreeMinutes ?: 0,
    overtimeStepMinutes = overtimeStepMinutes ?: 0,
    overtimeStepFeeCents = overtimeStepFeeCents ?: 0L,
    maxSessionMinutes = maxSessionMinutes ?: 12 * 60,
    printNoticeStart = printNoticeStart ?: false,
    printPhoneStart = printPhoneStart ?: true,
    printAddressStart = printAddressStart ?: true,
    printNoticeCheckout = printNoticeCheckout ?: false,
    printPhoneCheckout = printPhoneCheckout ?: true,
    printAddressCheckout = printAddressCheckout ?: true,
    printOnStart = printOnStart ?: true,
    printOnCheckout = printOnCheckout ?: true,
    tableQrcodeEnabled = tableQrcodeEnabled ?: true,
    qrcodeLogo = qrcodeLogo ?: "",
    qrcodeCaptionLine1 = qrcodeCaptionLine1 ?: "",
    qrcodeCaptionLine2 = qrcodeCaptionLine2 ?: "",
    selfStartEnabled = selfStartEnabled ?: false,
    selfPauseEnabled = selfPauseEnabled ?: false,
    updatedAt = updatedAtMillis,
)

/**
 * scanToken is always sent as null. syncedAt and deletedAt are both derived from the single
 * optional argument, so a normal push (no argument) leaves both null.
 */
fun Table.toDto(syncedAtMillis: Long? = null): TableDto = TableDto(
    id = id,
    storeId = storeId,
    name = name,
    sortOrder = sortOrder,
    enabled = enabled,
    scanToken = null,
    updatedAt = t0_2.J(updatedAtMillis),
    syncedAt = syncedAtMillis?.let { t0_2.J(it) },
    // Only the deletion push (TableSyncRepository.pushTable) passes a time: the server drops the table.
    deletedAt = syncedAtMillis?.let { t0_2.J(it) },
)

/**
 * Sends every settings field as it stands. createdAt and updatedAt are always null, so this
 * mapping carries no timestamps.
 */
fun Store.toDto(): StoreDto = StoreDto(
    id = id,
    name = name,
    phone = phone,
    address = address,
    receiptHeader = receiptHeader,
    receiptFooter = receiptFooter,
    defaultPaperWidth = defaultPaperWidth,
    remindBeforeMinutes = remindBeforeMinutes,
    printQrcode = printQrcode,
    printNotice = printNotice,
    freeMinutes = freeMinutes,
    overtimeFreeMinutes = overtimeFreeMinutes,
    overtimeStepMinutes = overtimeStepMinutes,
    overtimeStepFeeCents = overtimeStepFeeCents,
    maxSessionMinutes = maxSessionMinutes,
    printNoticeStart = printNoticeStart,
    printPhoneStart = printPhoneStart,
    printAddressStart = printAddressStart,
    printNoticeCheckout = printNoticeCheckout,
    printPhoneCheckout = printPhoneCheckout,
    printAddressCheckout = printAddressCheckout,
    printOnStart = printOnStart,
    printOnCheckout = printOnCheckout,
    tableQrcodeEnabled = tableQrcodeEnabled,
    qrcodeLogo = qrcodeLogo,
    qrcodeCaptionLine1 = qrcodeCaptionLine1,
    qrcodeCaptionLine2 = qrcodeCaptionLine2,
    selfStartEnabled = selfStartEnabled,
    selfPauseEnabled = selfPauseEnabled,
    createdAt = null, updatedAt = null,
)

/**
 * The id is fixed to "local_subscription" whatever the server sends. startedAt and expiredAt go to
 * t0_2.o with no null fallback. Missing limits default to 1 device and 10 tables, and cachedAt is
 * the caller's time.
 */
fun SubscriptionDto.toEntity(updatedAtMillis: Long): SubscriptionEntity = SubscriptionEntity(
    id = "local_subscription",
    storeId = storeId ?: "",
    plan = SubscriptionPlan.fromApi(plan),
    status = SubscriptionStatus.fromApi(status),
    startedAt = t0_2.o(startedAt),
    expiredAt = t0_2.o(expiredAt),
    maxDevices = maxDevices ?: 1,
    maxTables = maxTables ?: 10,
    cachedAt = updatedAtMillis,
)

/**
 * Unlike Table.toDto, syncedAtMillis has no default, so every caller must pass a time or an
 * explicit null. price is unwrapped to cents.
 */
fun ChargeItem.toDto(syncedAtMillis: Long?): ChargeItemDto = ChargeItemDto(
    id = id,
    storeId = storeId,
    name = name,
    type = type.apiValue,
    durationMinutes = durationMinutes,
    priceCents = price.cents,
    enabled = enabled,
    sortOrder = sortOrder,
    updatedAt = t0_2.J(updatedAtMillis),
    syncedAt = syncedAtMillis?.let { t0_2.J(it) },
    // Only the deletion push (ChargeItemRepository.pushItem) passes a time: the server drops the item.
    deletedAt = syncedAtMillis?.let { t0_2.J(it) },
)

/**
 * The computed id is also the parent id handed to every item and payment. A response with a blank
 * id therefore links its children to clientOrderId. Callers choose the sync status, which defaults
 * to SYNCED with no sync time.
 */
fun OrderDto.toOrder(
    syncStatus: SyncStatus = SyncStatus.SYNCED,
    syncedAtMillis: Long? = null,
): Order {
    // A blank server id falls back to the client-generated order id
    val localId = id?.takeIf { it.isNotBlank() } ?: clientOrderId
    // Computed once because it also backs createdAtMillis and updatedAtMillis. For example, a DTO
    // with startTime set but no createdAt or updatedAt gets all three equal.
    val startTimeMillis = t0_2.o(startTime)
    // Nullable text fields (storeId, tableName, packageName, remark) become "". Amounts in cents
    // are wrapped in Money.
    return Order(
        id = localId,
        orderNo = orderNo,
        publicToken = publicToken,
        clientOrderId = clientOrderId,
        storeId = storeId ?: "",
        tableId = tableId,
        tableName = tableName ?: "",
        peopleCount = peopleCount,
        packageItemId = packageItemId,
        packageName = packageName ?: "",
        status = OrderStatus.fromApi(status),
        startTimeMillis = startTimeMillis,
        expectedEndTimeMillis = t0_2.o(expectedEndTime),
        actualEndTimeMillis = actualEndTime?.let { t0_2.o(it) },
        pausedAtMillis = pausedAt?.let { t0_2.o(it) },
        pausedTotalMillis = pausedTotalMillis,
        baseAmount = Money(baseAmountCents),
        extraAmount = Money(extraAmountCents),
        discountAmount = Money(discountAmountCents),
        totalAmount = Money(totalAmountCents),
        remark = remark ?: "",
        syncStatus = syncStatus,
        lastSyncedAtMillis = syncedAtMillis,
        createdAtMillis = createdAt?.let { t0_2.o(it) } ?: startTimeMillis,
        updatedAtMillis = updatedAt?.let { t0_2.o(it) } ?: startTimeMillis,
        items = items.orEmpty().map { it.toOrderItem(localId) },
        payments = payments.orEmpty().mapNotNull { it.toOrderPayment(localId) },
    )
}

/**
 * A blank local id is sent as null rather than "". An order known only by clientOrderId therefore
 * goes up with no server id. Every payment is sent here, because only the inbound direction
 * filters payments.
 */
fun Order.toDto(): OrderDto = OrderDto(
    id = id.takeIf { it.isNotBlank() },
    orderNo = orderNo,
    publicToken = publicToken,
    clientOrderId = clientOrderId,
    storeId = storeId,
    tableId = tableId,
    tableName = tableName,
    peopleCount = peopleCount,
    packageItemId = packageItemId,
    packageName = packageName,
    status = status.apiValue,
    startTime = t0_2.J(startTimeMillis),
    expectedEndTime = t0_2.J(expectedEndTimeMillis),
    actualEndTime = actualEndTimeMillis?.let { t0_2.J(it) },
    pausedAt = pausedAtMillis?.let { t0_2.J(it) },
    pausedTotalMillis = pausedTotalMillis,
    baseAmountCents = baseAmount.cents,
    extraAmountCents = extraAmount.cents,
    discountAmountCents = discountAmount.cents,
    totalAmountCents = totalAmount.cents,
    remark = remark,
    createdAt = t0_2.J(createdAtMillis),
    updatedAt = t0_2.J(updatedAtMillis),
    items = items.map { it.toDto() },
    payments = payments.map { it.toDto() },
)

/**
 * A blank or missing orderId on the item falls back to the parent's resolved id. A missing
 * extendMinutes becomes 0.
 */
private fun OrderItemDto.toOrderItem(parentOrderId: String): OrderItem = OrderItem(
    id = id,
    orderId = orderId?.takeIf { it.isNotBlank() } ?: parentOrderId,
    name = name,
    type = ChargeItemType.fromApi(type),
    quantity = quantity,
    unitPrice = Money(unitPriceCents),
    amount = Money(amountCents),
    extendMinutes = extendMinutes ?: 0,
)

// Payments with an unknown method are dropped
private fun OrderPaymentDto.toOrderPayment(parentOrderId: String): OrderPayment? {
    val paymentMethod = PaymentMethod.fromApi(method) ?: return null
    // Falls back to the parent id for a blank orderId, as items do. A missing sortOrder becomes 0
    // and a missing remark becomes "".
    return OrderPayment(
        id = id,
        orderId = orderId?.takeIf { it.isNotBlank() } ?: parentOrderId,
        method = paymentMethod,
        amount = Money(amountCents),
        sortOrder = sortOrder ?: 0,
        stage = PaymentStage.fromApi(stage),
        paidAtMillis = paidAt?.let { t0_2.o(it) },
        remark = remark ?: "",
    )
}

/**
 * Field-for-field copy back to the wire form. Money is unwrapped to cents and the type to its API
 * value.
 */
private fun OrderItem.toDto(): OrderItemDto = OrderItemDto(
    id = id,
    orderId = orderId,
    name = name,
    type = type.apiValue,
    quantity = quantity,
    unitPriceCents = unitPrice.cents,
    amountCents = amount.cents,
    extendMinutes = extendMinutes,
)

/**
 * A blank remark is sent as null, not as an empty string. paidAt is formatted here directly rather
 * than through t0_2.J.
 */
private fun OrderPayment.toDto(): OrderPaymentDto = OrderPaymentDto(
    id = id,
    orderId = orderId,
    method = method.apiValue,
    amountCents = amount.cents,
    sortOrder = sortOrder,
    stage = stage.apiValue,
    paidAt = paidAtMillis?.let {
        // A new formatter is built for each payment, so no formatter instance is shared between
        // calls. The pattern has no milliseconds: 1500 ms formats as "1970-01-01T00:00:01Z",
        // dropping the 500.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // Without this, the device's default zone would be used while the text still ends in a
        // literal Z. The result would then be off by the zone offset.
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.format(Date(it))
    },
    remark = remark.takeIf { it.isNotBlank() },
)

// ---- Room entities to and from the domain models ----

fun ChargeItemEntity.toDomain(): ChargeItem = ChargeItem(
    id = id, storeId = storeId, name = name, type = type, durationMinutes = durationMinutes,
    price = Money(priceCents), enabled = enabled, sortOrder = sortOrder, updatedAtMillis = updatedAt,
)

/**
 * Exact inverse of the entity-to-domain mapping above. The only change is that price is unwrapped
 * back to priceCents.
 */
fun ChargeItem.toEntity(): ChargeItemEntity = ChargeItemEntity(
    id = id, storeId = storeId, name = name, type = type, durationMinutes = durationMinutes,
    priceCents = price.cents, enabled = enabled, sortOrder = sortOrder, updatedAt = updatedAtMillis,
)

/**
 * Direct copy. The entity's updatedAt becomes updatedAtMillis with no conversion, because both
 * sides hold epoch milliseconds here.
 */
fun TableEntity.toDomain(): Table = Table(
    id = id, storeId = storeId, name = name, sortOrder = sortOrder, enabled = enabled,
    updatedAtMillis = updatedAt,
)

/**
 * Inverse of the table mapping above. No defaults are applied because domain fields are already
 * non-null.
 */
fun Table.toEntity(): TableEntity = TableEntity(
    id = id, storeId = storeId, name = name, sortOrder = sortOrder, enabled = enabled,
    updatedAt = updatedAtMillis,
)

/**
 * Copies every settings field one to one. The entity's updatedAt is not carried into the Store.
 */
fun StoreEntity.toStore(): Store = Store(
    id = id,
    name = name,
    phone = phone,
    address = address,
    receiptHeader = receiptHeader,
    receiptFooter = receiptFooter,
    defaultPaperWidth = defaultPaperWidth,
    remindBeforeMinutes = remindBeforeMinutes,
    printQrcode = printQrcode,
    printNotice = printNotice,
    freeMinutes = freeMinutes,
    overtimeFreeMinutes = overtimeFreeMinutes,
    overtimeStepMinutes = overtimeStepMinutes,
    overtimeStepFeeCents = overtimeStepFeeCents,
    maxSessionMinutes = maxSessionMinutes,
    printNoticeStart = printNoticeStart,
    printPhoneStart = printPhoneStart,
    printAddressStart = printAddressStart,
    printNoticeCheckout = printNoticeCheckout,
    printPhoneCheckout = printPhoneCheckout,
    printAddressCheckout = printAddressCheckout,
    printOnStart = printOnStart,
    printOnCheckout = printOnCheckout,
    tableQrcodeEnabled = tableQrcodeEnabled,
    qrcodeLogo = qrcodeLogo,
    qrcodeCaptionLine1 = qrcodeCaptionLine1,
    qrcodeCaptionLine2 = qrcodeCaptionLine2,
    selfStartEnabled = selfStartEnabled,
    selfPauseEnabled = selfPauseEnabled,
)

/**
 * Only renames fields to their Millis forms. plan and status are already typed enums in the
 * entity, so no parsing happens here.
 */
fun SubscriptionEntity.toSubscription(): Subscription = Subscription(
    id = id, storeId = storeId, plan = plan, status = status, startedAtMillis = startedAt,
    expiredAtMillis = expiredAt, maxDevices = maxDevices, maxTables = maxTables, cachedAtMillis = cachedAt,
)

/**
 * Items and payments keep the order the database returned them in.
 */
fun OrderWithItems.toDomain(): Order = Order(
    id = order.id,
    orderNo = order.orderNo,
    publicToken = order.publicToken,
    clientOrderId = order.clientOrderId,
    storeId = order.storeId,
    tableId = order.tableId,
    tableName = order.tableName,
    peopleCount = order.peopleCount,
    packageItemId = order.packageItemId,
    packageName = order.packageName,
    status = order.status,
    startTimeMillis = order.startTime,
    expectedEndTimeMillis = order.expectedEndTime,
    actualEndTimeMillis = order.actualEndTime,
    pausedAtMillis = order.pausedAt,
    pausedTotalMillis = order.pausedTotalMillis,
    baseAmount = Money(order.baseAmountCents),
    extraAmount = Money(order.extraAmountCents),
    discountAmount = Money(order.discountAmountCents),
    totalAmount = Money(order.totalAmountCents),
    remark = order.remark,
    syncStatus = order.syncStatus,
    lastSyncedAtMillis = order.lastSyncedAt,
    createdAtMillis = order.createdAt,
    updatedAtMillis = order.updatedAt,
    items = items.map { it.toDomain() },
    payments = payments.map { it.toDomain() },
)

/**
 * Straight copy. Cents are wrapped in Money and type is already parsed, so unlike the DTO path
 * there is no orderId fallback.
 */
private fun OrderItemEntity.toDomain(): OrderItem = OrderItem(
    id = id, orderId = orderId, name = name, type = type, quantity = quantity,
    unitPrice = Money(unitPriceCents), amount = Money(amountCents), extendMinutes = extendMinutes,
)

/**
 * Unlike the DTO path, no payment is dropped here. The entity already holds a typed method, so
 * every stored payment reaches the domain.
 */
private fun OrderPaymentEntity.toDomain(): OrderPayment = OrderPayment(
    id = id, orderId = orderId, method = method, amount = Money(amountCents), sortOrder = sortOrder,
    stage = stage, paidAtMillis = paidAtMillis, remark = remark,
)
