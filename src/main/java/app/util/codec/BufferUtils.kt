package app.util.codec

import Z3.h_2
import Z3.q_2
import Z3.u_2

object BufferUtils {
    val HEX_BYTES = "0123456789abcdef".toByteArray()

    fun readUtf8Line(source: h_2, newline: Long): String {
        // newline is the index of the '\n'. A preceding '\r' is dropped from the line: for
        // "ab\r\n", newline 3 reads "ab" and skips 2 bytes. Index 0 has no byte before it, hence
        // the > 0 check.
        return if (newline > 0L && source.I(newline - 1L) == '\r'.code.toByte()) {
            // 结果后跟一个 '\r'（如果有）。
            val line = source.M(newline - 1L, Charsets.UTF_8)
            source.l(2L) // 行和 "\r\n"。
            line
        } else {
            val line = source.M(newline, Charsets.UTF_8)
            source.l(1L) // 行和 '\n'。
            line
        }
    }

    /**
     * Matches the bytes at the start of [source] against the trie of [options] without consuming
     * them. Returns the index of the matched option, or -1 if none matches. When [selectTruncated]
     * is set, returns -2 if the data ends before a match is decided.
     */
    fun select(source: h_2, options: q_2, selectTruncated: Boolean): Int {
        // An empty buffer has no head segment, so nothing can match.
        val head = source.a_4 ?: return if (selectTruncated) -2 else -1

        var s: u_2? = head
        var data = head.a
        var pos = head.b
        var limit = head.c

        val trie = options.b
        var result = -1
        var trieIndex = 0

        outer@ while (true) {
            val scanOrSelect = trie[trieIndex++]
            val possiblePrefixIndex = trie[trieIndex++]
            // An option ends at this node. It is kept as the answer if a longer option fails
            // later.
            if (possiblePrefixIndex != -1) {
                result = possiblePrefixIndex
            }

            val nextStep: Int
            if (s == null) {
                break@outer
            } else if (scanOrSelect < 0) {
                // A negative value is the length of a run of bytes that must all match.
                val trieLimit = trieIndex + -scanOrSelect
                while (true) {
                    val byte = data[pos++].toInt() and 0xff
                    if (byte != trie[trieIndex++]) {
                        return result
                    }
                    val scanComplete = trieIndex == trieLimit

                    // Segments form a circular list, so reaching head again means the data is
                    // exhausted. An unfinished run at that point means the data was truncated
                    // inside an option.
                    if (pos == limit) {
                        val next = s!!.f!!
                        s = next
                        pos = next.b
                        limit = next.c
                        data = next.a
                        if (next === head) {
                            if (!scanComplete) {
                                break@outer
                            }
                            s = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[trieIndex]
                        break
                    }
                }
            } else {
                // A non-negative value is the number of choices for the next byte.
                val byte = data[pos++].toInt() and 0xff
                val selectLimit = trieIndex + scanOrSelect
                while (true) {
                    if (trieIndex == selectLimit) {
                        return result
                    }
                    if (byte == trie[trieIndex]) {
                        nextStep = trie[trieIndex + scanOrSelect]
                        if (pos == limit) {
                            val next = s!!.f!!
                            s = next
                            pos = next.b
                            limit = next.c
                            data = next.a
                            if (next === head) {
                                s = null
                            }
                        }
                        break
                    }
                    trieIndex++
                }
            }

            // A non-negative step is a matched option index. A negative step is the negated trie
            // offset of the next node.
            if (nextStep >= 0) {
                return nextStep
            }
            trieIndex = -nextStep
        }

        // The data ran out before a decision. Truncated mode reports -2 instead of the best prefix
        // found.
        return if (selectTruncated) -2 else result
    }
}
