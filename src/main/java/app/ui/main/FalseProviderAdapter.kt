/*
 * FunctionAdapter whose delegate is FalseProvider. All instances are equal to one another and
 * share FalseProvider's hash code.
 */
package app.ui.main

import kotlin.jvm.internal.FunctionAdapter

class FalseProviderAdapter : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = FalseProvider

    override fun equals(other: Any?): Boolean =
        other is FunctionAdapter &&
            other is FalseProviderAdapter &&
            FalseProvider == other.getFunctionDelegate()

    override fun hashCode(): Int = FalseProvider.hashCode()
}
