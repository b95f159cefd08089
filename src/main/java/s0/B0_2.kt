/*
 * Keeps a mode in a and two untyped slots, b and c, filled by the chosen constructor; each method
 * casts the slots back to the types it needs. The query constructors set mode 3 for sql, argCount
 * and bindTo. The no-argument constructor sets mode 1 with the map and v.e_2 used by a, d, e and
 * f. The Y_2 constructor sets mode 0 for the bounds checks in b and c.
 */
package s0

import android.view.View
import com.google.crypto.tink.shaded.protobuf.u0_2

class B0_2 : v0.i_2 {
    @JvmField
    var a: Int
    @JvmField
    var b: Any? = null
    @JvmField
    val c: Any?

    constructor(type: Int, state: Any?) {
        a = type
        c = state
    }

    constructor(query: String, bindArgs: Array<Any?>?) {
        a = 3
        b = query
        c = bindArgs
    }

    constructor() {
        a = 1
        b = v.k_2()
        c = v.e_2()
    }

    constructor(query: String) : this(query, null)

    constructor(callback: Y_2) {
        a = 0
        b = callback
        c = T2.a_2().apply { this.b = 0 }
    }

    /**
     * Sets bit 8 and stores animationInfo in the entry's c, creating the entry on first use;
     * d(viewHolder, 8) later takes it back.
     */
    fun a(viewHolder: s0_2, animationInfo: D2.a_2) {
        val map = b as v.k_2
        var info = map.getOrDefault(viewHolder, null) as C0_2?
        if (info == null) {
            info = C0_2.a()
            map.put(viewHolder, info)
        }
        info.c = animationInfo
        info.a = info.a or 8
    }

    /**
     * Walks children from index from toward to, excluding to, in either direction; from 5 to 2
     * checks 5, 4, 3. The first child passing with clsMask is returned at once. Otherwise the last
     * child passing with tlsMask is returned, or null if none passes.
     */
    fun b(from: Int, to: Int, clsMask: Int, tlsMask: Int): View? {
        val boundary = b as Y_2
        val parentStart = boundary.e()
        val parentEnd = boundary.d()
        val direction = if (to > from) 1 else -1
        var outOfBoundsView: View? = null
        var i = from
        while (i != to) {
            val child = boundary.a(i)
            val childStart = boundary.c(child)
            val childEnd = boundary.b(child)
            val flags = c as T2.a_2
            flags.c = parentStart
            flags.d = parentEnd
            flags.e = childStart
            flags.f = childEnd
            if (clsMask != 0) {
                flags.b = clsMask
                if (flags.a()) return child
            }
            if (tlsMask != 0) {
                flags.b = tlsMask
                if (flags.a()) outOfBoundsView = child
            }
            i += direction
        }
        return outOfBoundsView
    }

    override val argCount: Int
        get() {
            val args = c as Array<Any?>?
            return args?.size ?: 0
        }

    override val sql: String
        get() = b as String

    override fun bindTo(statement: v0.h_2) {
        u0_2.b(statement, c as Array<Any?>?)
    }

    /**
     * Runs the same bounds setup as b() for a single view, checked against the fixed mask 24579.
     */
    fun c(view: View): Boolean {
        val boundary = b as Y_2
        val parentStart = boundary.e()
        val parentEnd = boundary.d()
        val childStart = boundary.c(view)
        val childEnd = boundary.b(view)
        val flags = c as T2.a_2
        flags.c = parentStart
        flags.d = parentEnd
        flags.e = childStart
        flags.f = childEnd
        flags.b = 24579
        return flags.a()
    }

    /**
     * Takes the stored info for flag 4 (field b) or 8 (field c) and clears that bit. With both
     * bits set, d(vh, 4) returns b and keeps the entry. A later d(vh, 8) leaves neither bit, so
     * the entry is removed, emptied and passed to C0_2.d.c.
     */
    fun d(viewHolder: s0_2, flag: Int): D2.a_2? {
        val map = b as v.k_2
        val index = map.e(viewHolder)
        if (index < 0) return null
        val infos = map.j(index) as C0_2? ?: return null
        // If the requested bit is not set, the method returns null before the PRE/POST check, so
        // an unknown flag throws only when its bit is present.
        if ((infos.a and flag) == 0) return null
        val oldFlags = infos.a
        infos.a = oldFlags and flag.inv()
        val result: D2.a_2? = if (flag == 4) {
            infos.b
        } else if (flag == 8) {
            infos.c
        } else {
            throw IllegalArgumentException("Must provide flag PRE or POST")
        }
        if ((infos.a and 12) == 0) {
            map.i(index)
            infos.a = 0
            infos.b = null
            infos.c = null
            C0_2.d.c(infos)
        }
        return result
    }

    fun e(viewHolder: s0_2) {
        val info = (b as v.k_2).getOrDefault(viewHolder, null) as C0_2? ?: return
        info.a = info.a and 1.inv()
    }

    fun f(viewHolder: s0_2) {
        val changed = c as v.e_2
        // Scans from the last index and stops at the first match. The slot is overwritten with
        // v.e_2.e, and a is set to true only if the slot was not already marked.
        for (index in changed.g() - 1 downTo 0) {
            if (viewHolder === changed.h(index)) {
                val objects = changed.c
                if (objects[index] !== v.e_2.e) {
                    objects[index] = v.e_2.e
                    changed.a = true
                }
                break
            }
        }
        val infos = (b as v.k_2).remove(viewHolder) as C0_2? ?: return
        infos.a = 0
        infos.b = null
        infos.c = null
        C0_2.d.c(infos)
    }

    fun g(left: Int, top: Int, right: Int, bottom: Int) {
        val alpha = c as u.a_2
        alpha.d.set(left, top, right, bottom)
        val overlay = alpha.c
        u.a_2.a(alpha, left + overlay.left, top + overlay.top, right + overlay.right, bottom + overlay.bottom)
    }

    override fun toString(): String {
        return when (a) {
            4 -> {
                var base = "[ "
                if (b as x.f_2? != null) {
                    // For mode 4 with a non-null b, the first nine entries of b.h are printed,
                    // indices 0 through 8.
                    for (i in 0..8) {
                        base += (b as x.f_2).h[i].toString() + " "
                    }
                }
                "$base] ${b as x.f_2?}"
            }
            else -> super.toString()
        }
    }
}
