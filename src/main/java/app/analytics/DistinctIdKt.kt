/*
 * Turns a user's id into an analytics distinct id and checks strings against that format.
 */
package app.analytics

import app.model.User

fun User.distinctIdOf(): String? = distinctIdString()

/**
 * Only positive integers with no leading zero match: "42" passes, while "042", "0" and "" do not.
 */
val String.isDistinctId get() = distinctIdPattern.matches(this)

private val distinctIdPattern = "[1-9][0-9]*".toRegex()

private fun User.distinctIdString(): String? = id?.toString()
