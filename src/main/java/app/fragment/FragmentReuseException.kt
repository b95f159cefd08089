/*
 * A runtime exception that carries the reused fragment along with its message.
 */
package app.fragment

import g0.z_2

class FragmentReuseException(public val fragment: z_2, message: String?) :
    RuntimeException(message)
