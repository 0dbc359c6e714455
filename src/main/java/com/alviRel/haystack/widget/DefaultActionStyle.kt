package com.alviRel.haystack.widget

/**
 * A StackScope with no state of its own, shared as the default.
 */
object DefaultActionStyle : StackScope
