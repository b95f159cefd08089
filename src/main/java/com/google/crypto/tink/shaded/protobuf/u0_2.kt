/*
 * Groups unrelated stateless helpers in a companion object, followed by abstract and open instance
 * members for subclasses. The helpers cover coroutine-context element arithmetic and coroutine
 * creation, XOR and concatenation of byte data, binding arguments to a SQLite program, validating
 * and comparing table data, and building consent dialogs. The helpers share no state, and most can
 * be called in any order. f0 delegates to e0. Z and m form a wrap-and-rethrow pair around Failure.
 * The instance half holds no fields: open members return no-op, false or null defaults, and
 * abstract ones are left to subclasses.
 */
package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import L3.ConsentCallback
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import androidx.sqlite.db.SupportSQLiteProgram
import bo.run.doudou.timer.data.remote.dto.TableDto
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.Table
import app.bill.collect.DialogActionListener
import app.common.Failure
import app.ui.BackKeyListener
import app.ui.DialogAgreeListener
import bo.run.doudou.timer.databinding.DialogPrivacyConsentBinding
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.CustomerServiceRepository
import app.listeners.ClickDispatcher
import app.ui.NavigationListener
import app.ui.kefuLinkJob
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.databinding.DialogMembershipConsentBinding
import bo.run.doudou.timer.ui.common.CreditsBadgeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Has no constructor parameters or fields, so a subclass only supplies behaviour for the abstract
 * members below.
 */
abstract class u0_2 {

    companion object {
        /**
         * Wraps one element, which may be null, in an immutable list of size one.
         */
        @JvmStatic
        fun A(element: Any?): List<Any?> = Collections.singletonList(element)

        /**
         * Removing a key from a single element leaves the empty context when the key matches;
         * otherwise the element is kept unchanged.
         */
        @JvmStatic
        fun B(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        @JvmStatic
        fun C(block: (NavOptionsBuilder) -> Unit): NavOptions = navOptions(block)

        /**
         * Adding the empty context returns the element itself without building a combined context;
         * otherwise plus keeps both, and any element of context with the same key replaces this
         * element.
         */
        @JvmStatic
        fun K(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context !== EmptyCoroutineContext) {
                element + context
            } else {
                element
            }

        /** Validates a batch table creation request; returns an error message or null when valid. */
        @JvmStatic
        fun N(count: Int, prefix: String): String? {
            // Zero and negative counts fail here, before the prefix is looked at.
            if (count <= 0) {
                return "\u8bf7\u8f93\u5165\u8981\u751f\u6210\u7684\u6570\u91cf"
            }
            // The upper bound is inclusive: 99 passes and 100 fails.
            if (count > 99) {
                return "\u5355\u6b21\u6700\u591a\u751f\u6210 99 \u4e2a\u684c\u53f0"
            }
            // Length is measured in code points, not UTF-16 chars, so a character stored as a
            // surrogate pair counts once. For example, "AB" passes, "A1" fails on the digit, and
            // both "" and a five-character prefix fail on size.
            val codePoints = prefix.codePoints().toArray()
            if (codePoints.size in 1..4 &&
                codePoints.none { Character.isWhitespace(it) || Character.isSpaceChar(it) || Character.isDigit(it) }
            ) {
                return null
            }
            return "\u684c\u53f0\u524d\u7f00\u987b\u4e3a1-4\u4f4d\u975e\u6570\u5b57\u5b57\u7b26\uff0c\u4e14\u4e0d\u542b\u7a7a\u683c"
        }

        /** Icon resource for a payment method. */
        @JvmStatic
        fun O(method: PaymentMethod): Int = when (method) {
            PaymentMethod.CASH -> 2131165425
            PaymentMethod.QR_CODE -> 2131165428
            PaymentMethod.MEITUAN, PaymentMethod.DOUYIN -> 2131165426
            PaymentMethod.WECHAT, PaymentMethod.ALIPAY -> 2131165431
            PaymentMethod.WECHAT_MICROPAY, PaymentMethod.ALIPAY_MICROPAY -> 2131165429
            PaymentMethod.OTHER -> 2131165427
        }

        @JvmStatic
        fun W(activity: AppCompatActivity, callback: ConsentCallback) {
            // Cancel and outside-touch dismissal are both turned off, so the dialog closes only
            // through what the buttons and the key listener do.
            val binding = DialogPrivacyConsentBinding.inflate(activity.layoutInflater)
            t0_2.b(binding.messageText, activity)
            val builder = AlertDialog.Builder(activity)
            builder.setView(binding.rootView)
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener(BackKeyListener())
            binding.agreeButton.setOnClickListener(DialogAgreeListener(dialog, callback, 1))
            binding.declineButton.setOnClickListener(DialogActionListener(dialog, activity, callback, 1))
            dialog.show()
        }

        @JvmStatic
        fun X(activity: AppCompatActivity, onAgree: () -> Unit) {
            // Unlike W, no cancel or key settings are changed, so the builder's default cancel
            // behaviour stays in effect.
            val binding = DialogMembershipConsentBinding.inflate(activity.layoutInflater)
            t0_2.b(binding.messageText, activity)
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setView(binding.rootView)
            val dialog = builder.create()
            binding.agreeButton.setOnClickListener(DialogAgreeListener(dialog, onAgree, 0))
            binding.declineButton.setOnClickListener(ClickDispatcher(11, dialog))
            dialog.show()
        }

        @JvmStatic
        fun Z(value: Any?) {
            if (value is Failure) throw value.exception
        }

        /** State code of a view: 2 visible, 3 gone, 4 invisible (a fully transparent visible view counts as invisible). */
        @JvmStatic
        fun a(view: View): Int {
            // Checked before the visibility switch, so a VISIBLE view with alpha 0 reports 4 just
            // like an INVISIBLE one.
            if (view.alpha == 0f && view.visibility == View.VISIBLE) return 4
            return when (val visibility = view.visibility) {
                View.VISIBLE -> 2
                View.INVISIBLE -> 4
                View.GONE -> 3
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        /** Counts tables that differ between the local list and the non-deleted server tables. */
        @JvmStatic
        fun a0(localTables: List<Table>, serverTables: List<TableDto>): Int {
            val localById = localTables.associateBy { it.id }
            val serverById = serverTables.filter { it.deletedAt == null }.associateBy { it.id }
            return (localById.keys + serverById.keys).count { id ->
                val table = localById[id]
                val dto = serverById[id]
                !(table != null && dto != null &&
                    table.name == dto.name &&
                    table.sortOrder == (dto.sortOrder ?: 0) &&
                    table.enabled == (dto.enabled ?: true) &&
                    table.updatedAtMillis == (dto.updatedAt?.let { t0_2.o(it) } ?: 0L))
            }
        }

        @JvmStatic
        fun b(statement: SupportSQLiteProgram, args: Array<Any?>?) {
            // A null array binds nothing and leaves the statement as it is.
            if (args == null) return
            var index = 0
            while (index < args.size) {
                val arg = args[index]
                // Incremented before binding, so positions are 1-based: args[0] goes to parameter
                // 1.
                index++
                when (arg) {
                    // Float is widened to double, and Int, Short, Byte and Boolean become longs,
                    // with true as 1 and false as 0. Any other type, such as Char, throws.
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        @JvmStatic
        fun b0(fragment: Fragment, view: CreditsBadgeView, onResult: () -> Unit) {
            view.setOnClickListener(ClickDispatcher(9, fragment))
            fragment.childFragmentManager.setFragmentResultListener(
                "buy_credits_result",
                fragment.viewLifecycleOwner,
                NavigationListener(view, onResult),
            )
        }

        @JvmStatic
        fun c(builder: List<Any?>): List<Any?> {
            // The result is read-only, and an empty builder gives the shared empty list.
            return builder.toList()
        }

        /**
         * Returns COROUTINE_SUSPENDED if block suspends; otherwise it returns block's result
         * directly.
         */
        @JvmStatic
        fun c0(
            receiver: Any?,
            completion: Continuation<Any?>,
            block: suspend Any?.() -> Any?,
        ): Any? {
            // The context of completion is carried into the continuation passed to block.
            return block.startCoroutineUninterceptedOrReturn(receiver, completion)
        }

        @JvmStatic
        fun d0(output: ByteBuffer, xBuffer: ByteBuffer, yBuffer: ByteBuffer, size: Int) {
            // All checks run before any get or put, so a rejected call leaves every buffer
            // position unchanged.
            require(
                size >= 0 &&
                    xBuffer.remaining() >= size &&
                    yBuffer.remaining() >= size &&
                    output.remaining() >= size
            ) { "That combination of buffers, offsets and length to xor result in out-of-bond accesses." }
            // Relative get and put advance the positions of all three buffers by size; size 0
            // changes nothing.
            for (i in 0 until size) {
                output.put((xBuffer.get().toInt() xor yBuffer.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun e0(xOffset: Int, yOffset: Int, length: Int, x: ByteArray, y: ByteArray): ByteArray {
            require(
                length >= 0 && x.size - length >= xOffset && y.size - length >= yOffset
            ) { "That combination of buffers, offsets and length to xor result in out-of-bond accesses." }
            val out = ByteArray(length)
            for (i in 0 until length) out[i] = (x[i + xOffset].toInt() xor y[i + yOffset].toInt()).toByte()
            return out
        }

        @JvmStatic
        fun f0(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) { "The lengths of x and y should match." }
            return e0(0, 0, x.size, x, y)
        }

        @JvmStatic
        fun g(item: ChargeItem): String =
            if (item.type == ChargeItemType.OPEN_TIMER) {
                "\u00a5" + item.price.format() + " / " + t0_2.n(item.durationMinutes)
            } else {
                "\u00a5" + item.price.format() + " \u00b7 " + t0_2.n(item.durationMinutes)
            }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun j(vararg arrays: ByteArray): ByteArray {
            // The first pass only sums sizes. It checks against Int.MAX_VALUE - size before each
            // addition, so the total can never wrap negative.
            var resultSize = 0
            arrays.forEach { array ->
                if (resultSize > Int.MAX_VALUE - array.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                resultSize += array.size
            }

            val result = ByteArray(resultSize)
            var pos = 0
            // Copies the arrays in argument order; with no arguments the result is an empty array.
            arrays.forEach { array ->
                System.arraycopy(array, 0, result, pos, array.size)
                pos += array.size
            }
            return result
        }

        /** Disables the view and starts the customer service job for it. */
        @JvmStatic
        fun k(fragment: Fragment, text: String, view: View) {
            // The enabled flag guards against launching a second job for a view that is already
            // disabled.
            if (!view.isEnabled) return
            view.isEnabled = false
            // Throws ClassCastException if the application object is not a DoudouApp.
            val app = fragment.requireActivity().application as DoudouApp
            val repository: CustomerServiceRepository = app.container.customerServiceRepository.value
            // Runs in the view lifecycle scope, so the job is cancelled when the fragment's view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                kefuLinkJob(view, fragment, repository, text)
            }
        }

        /**
         * Creates the coroutine without starting it; nothing runs until the returned continuation
         * is resumed with Unit, and that first resume is not dispatched through an interceptor.
         */
        @JvmStatic
        fun l(
            receiver: Any?,
            completion: Continuation<Any?>,
            block: suspend Any?.() -> Any?,
        ): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)

        @JvmStatic
        fun m(exception: Throwable): Failure = Failure(exception)

        /**
         * Copies the array into a list, keeping declaration order.
         */
        @JvmStatic
        fun <E : Enum<E>> r(entries: Array<E>): List<E> = entries.toList()

        /**
         * Looks up a key on a single element: the element itself when the key matches, otherwise
         * null.
         */
        @JvmStatic
        fun s(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (element.key == key) element else null

        /**
         * Values up to 0xFFFFFF are returned as decimal text without any resource lookup. Larger
         * ids are resolved to a resource name, falling back to decimal text when no such resource
         * exists.
         */
        @JvmStatic
        fun t(context: Context, resId: Int): String =
            if (resId <= 0xFFFFFF) {
                resId.toString()
            } else {
                try {
                    context.resources.getResourceName(resId)
                } catch (e: Resources.NotFoundException) {
                    resId.toString()
                }
            }

        @JvmStatic
        fun v(context: Context, resId: Int): Drawable? =
            AppCompatResources.getDrawable(context, resId)

        /**
         * Wraps the continuation with the interceptor of its context; the continuation is returned
         * unchanged when there is no interceptor.
         */
        @JvmStatic
        fun y(continuation: Continuation<Any?>): Continuation<Any?> =
            continuation.intercepted()
    }

    abstract fun D()

    /**
     * Default does nothing, so overriding is optional.
     */
    open fun E() {}

    abstract fun F(keyCode: Int, event: KeyEvent): Boolean

    /**
     * Defaults to false when not overridden.
     */
    open fun G(event: KeyEvent): Boolean = false

    open fun H(): Boolean = false

    abstract fun I(intent: Intent?, resultCode: Int): Any?

    abstract fun J(bytes: ByteArray, index: Int, limit: Int): Int

    abstract fun L(waiter: Any, next: Any?)

    abstract fun M(waiter: Any, thread: Thread?)

    abstract fun P(enabled: Boolean)

    abstract fun Q(enabled: Boolean)

    abstract fun R(value: Int)

    abstract fun S(drawable: Drawable?)

    abstract fun T(enabled: Boolean)

    abstract fun U(text: String?)

    abstract fun V(text: CharSequence?)

    /**
     * Defaults to null when not overridden.
     */
    open fun Y(request: ActionMode.Callback): ActionMode? = null

    abstract fun d(future: AbstractResolvableFuture<*>, expect: Any?): Boolean

    abstract fun e(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun f(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    open fun h(): Boolean = false

    abstract fun i(): Boolean

    abstract fun n(context: Context, input: Any?): Intent

    abstract fun o(bytes: ByteArray, index: Int, size: Int): String

    abstract fun p(enabled: Boolean)

    abstract fun q(text: CharSequence, out: ByteArray, offset: Int, length: Int): Int

    abstract fun u(): Int

    /**
     * Defaults to null when not overridden.
     */
    open fun w(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? = null

    abstract fun x(): Context

    open fun z(): Boolean = false
}
