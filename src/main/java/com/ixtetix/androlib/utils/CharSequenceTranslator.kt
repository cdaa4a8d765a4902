/*
 * Turns a code point into unpadded uppercase hex, e.g. 233 becomes E9.
 */
package com.ixtetix.androlib.utils

import java.util.Locale

internal object CharSequenceTranslator {
    @JvmStatic
    fun hex(codePoint: Int): String {
        return Integer.toHexString(codePoint).uppercase(Locale.ROOT)
    }
}
