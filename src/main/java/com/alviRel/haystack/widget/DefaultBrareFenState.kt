package com.alviRel.haystack.widget

/**
 * Stateless singleton implementation of [BrareFenState].
 */
private object DefaultBrareFenState : BrareFenState
