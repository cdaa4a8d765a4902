/*
 * Reverses Java-style backslash escapes in one left-to-right pass, remembering a pending backslash
 * in a flag so the following character decides what gets appended; null input comes back as null.
 */
package com.ixtetix.androlib.utils

internal object StringEscapeUtils {
    @JvmStatic
    fun unescapeJava(str: String?): String? {
        if (str == null)
            return null
        val out = StringBuilder()
        // True only between a backslash and the character it escapes.
        var hadSlash = false
        for (element in str) {
            if (hadSlash) {
                if (element == 'n')
                    out.append('\n')
                else if (element == 't')
                    out.append('\t')
                else if (element == 'b')
                    out.append('\b')
                else if (element == 'r')
                    out.append('\r')
                else if (element == 'f')
                    out.append('\u000C')
                else if (element == '\'')
                    out.append('\'')
                else if (element == '\"')
                    out.append('\"')
                else if (element == '\\')
                    out.append('\\')
                else
                    out.append('\\').append(element)
                hadSlash = false
            } else if (element == '\\') {
                hadSlash = true
            } else
                out.append(element)
        }
        // A lone trailing backslash is kept, so a\ stays a\.
        if (hadSlash)
            out.append('\\')
        return out.toString()
    }
}
