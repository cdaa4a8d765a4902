/*
 * Sink that the decode and build helpers write their progress messages to.
 */
package com.ixtetix.androlib.utils

/** Receives the messages of a decode or build run, one line each. */
interface Logger {
    fun info(msg: String)
}
