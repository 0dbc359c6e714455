package com.alviRel.haystack.widget

/**
 * Stateless singleton implementation of [StackScope].
 */
internal object DefaultBrareFenState : StackScope
