/*
 * Keeps the store profile in a local database and pushes changes to a remote API. Reads come from
 * the DAO only, and a name from an optional preferences store can override the stored one. Each
 * write saves locally first, then calls the API; a successful response is written back through
 * saveStore, so the server's copy replaces the local row. Enabled payment methods are mirrored
 * into an optional preferences store, so they can be pushed again when the server profile has
 * none. Network failures never throw to callers; they become a LocalOnly result or an empty list.
 */
package app.auth

import bo.run.doudou.timer.data.local.dao.StoreDao
import bo.run.doudou.timer.data.local.entity.StoreEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.PaymentMethodsUpdateDto
import bo.run.doudou.timer.data.remote.dto.StoreDto
import bo.run.doudou.timer.data.remote.dto.TableDto
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.Store
import app.prefs.PaymentMethodPrefs
import app.store.PrefsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toDto
import mapper.toEntity
import mapper.toStore
import network.Clock

class StoreRepository(
    private val dao: StoreDao,
    private val api: DoudouApi,
    private val clock: Clock,
    private val paymentMethodsStore: PaymentMethodPrefs? = null,
    private val storeNameProvider: PrefsStore? = null
) {
    /**
     * With no saved row, an empty store is returned instead of null.
     */
    suspend fun loadStore(): Store {
        val entity = dao.get() ?: return Store.empty()
        return entity.toStore().withProvidedName()
    }

    /**
     * Emits null while no row exists, and applies the name override on every emission.
     */
    fun observeStore(): Flow<Store?> {
        return dao.observe().map { it?.toStore()?.withProvidedName() }
    }

    /**
     * Any exception or unsuccessful response yields an empty list, so callers cannot tell a
     * failure from a store with no tables.
     */
    suspend fun fetchTables(): List<QrTableInfo> {
        return runCatching {
            val response = api.getTables()
            if (!response.isSuccess) {
                return@runCatching emptyList()
            }
            // A null enabled flag counts as enabled, but a table needs a non-blank scan token;
            // tables with sortOrder 2, null and 5 come out as 2, 5, null, with ties ordered by
            // name.
            response.data.orEmpty()
                .filter { it.enabled != false && it.scanToken?.isBlank() == false }
                .sortedWith(
                    compareBy<TableDto> { it.sortOrder ?: Int.MAX_VALUE }
                        .thenBy { it.name }
                )
                .map { table ->
                    QrTableInfo(table.name, table.scanToken!!)
                }
        }.getOrDefault(emptyList())
    }

    /**
     * Errors are swallowed entirely, and an unsuccessful response or missing payload leaves local
     * data untouched.
     */
    suspend fun syncStoreProfile() {
        runCatching {
            val response = api.getStoreProfile()
            val payload = response.data
            if (response.isSuccess && payload != null) {
                saveStore(payload)
                // When the server profile carries no payment methods, the locally cached set is
                // pushed back up.
                if (payload.enabledPaymentMethods == null) {
                    val cached = paymentMethodsStore?.loadEnabledMethods() ?: return@runCatching
                    updatePaymentMethods(cached)
                }
            }
        }
    }

    suspend fun updatePaymentMethods(methods: Collection<PaymentMethod>): SyncResult {
        if (methods.isEmpty()) {
            return SyncResult.LocalOnly("至少启用一种收款方式")
        }
        // Ordering follows PaymentMethod.entries and duplicates collapse; an input holding only
        // OTHER becomes empty and is rejected with the same message as an empty input.
        val normalized = PaymentMethod.entries.filter { methods.contains(it) && it != PaymentMethod.OTHER }
        if (normalized.isEmpty()) {
            return SyncResult.LocalOnly("至少启用一种收款方式")
        }
        // The preference is saved before the network call, so the local choice survives a failed
        // sync.
        paymentMethodsStore?.saveEnabledMethods(normalized)
        return runCatching {
            val response = api.updateStorePaymentMethods(PaymentMethodsUpdateDto(normalized.map { it.apiValue }))
            val payload = response.data
            // A blank server message is replaced by a fixed message, and the resulting exception's
            // message becomes the LocalOnly reason.
            if (!response.isSuccess || payload == null) {
                error(response.message.ifBlank { "云端同步失败" })
            }
            saveStore(payload)
            SyncResult.Success
        }.getOrElse { error ->
            SyncResult.LocalOnly(error.message)
        }
    }

    suspend fun saveStoreProfile(store: Store): SyncResult {
        val now = clock.nowMillis()
        // The fixed id means every save overwrites a single local row.
        val entity = StoreEntity(
            id = "local_store",
            name = store.name,
            phone = store.phone,
            address = store.address,
            receiptHeader = store.receiptHeader,
            receiptFooter = store.receiptFooter,
            defaultPaperWidth = store.defaultPaperWidth,
            remindBeforeMinutes = store.remindBeforeMinutes,
            printQrcode = store.printQrcode,
            printNotice = store.printNotice,
            freeMinutes = store.freeMinutes,
            overtimeFreeMinutes = store.overtimeFreeMinutes,
            overtimeStepMinutes = store.overtimeStepMinutes,
            overtimeStepFeeCents = store.overtimeStepFeeCents,
            maxSessionMinutes = store.maxSessionMinutes,
            printNoticeStart = store.printNoticeStart,
            printPhoneStart = store.printPhoneStart,
            printAddressStart = store.printAddressStart,
            printNoticeCheckout = store.printNoticeCheckout,
            printPhoneCheckout = store.printPhoneCheckout,
            printAddressCheckout = store.printAddressCheckout,
            printOnStart = store.printOnStart,
            printOnCheckout = store.printOnCheckout,
            tableQrcodeEnabled = store.tableQrcodeEnabled,
            qrcodeLogo = store.qrcodeLogo,
            qrcodeCaptionLine1 = store.qrcodeCaptionLine1,
            qrcodeCaptionLine2 = store.qrcodeCaptionLine2,
            selfStartEnabled = store.selfStartEnabled,
            selfPauseEnabled = store.selfPauseEnabled,
            updatedAt = now
        )
        // The local save happens before the remote sync and is not caught.
        dao.upsert(entity)
        // On success the server's returned profile, not the submitted one, ends up stored locally.
        return runCatching {
            val response = api.updateStoreProfile(store.toDto())
            val payload = response.data
            if (!response.isSuccess || payload == null) {
                error(response.message.ifBlank { "云端同步失败" })
            }
            saveStore(payload)
            SyncResult.Success
        }.getOrElse { error ->
            SyncResult.LocalOnly(error.message)
        }
    }

    /**
     * Timestamps the row with the current clock and syncs enabled payment methods from the DTO.
     */
    suspend fun saveStore(dto: StoreDto) {
        dao.upsert(dto.toEntity(clock.nowMillis()))
        paymentMethodsStore?.enableOnly(dto.enabledPaymentMethods)
    }

    // Replaces the store name with the provided one when it is not blank.
    fun Store.withProvidedName(): Store {
        // The name is taken from the provider's store_name entry, not from its store id.
        val providedName = storeNameProvider?.getPrefs()?.getString("store_name", null)?.takeIf { it.isNotBlank() }
        // A blank or missing provided name leaves the store unchanged.
        return if (providedName != null) copy(name = providedName) else this
    }
}
