/*
 * Both currentTimeMillis forms call nowMillis, so one override changes every reading.
 */
package network

/**
 * 时间来源：当前墙钟时间（毫秒）。由容器注入，便于替换。
 */
open class Clock {
    open fun nowMillis(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = nowMillis()

    val currentTimeMillis: Long get() = nowMillis()
}
