/*
 * Receiver type for Stack's content lambda; it declares no members.
 */
package com.alviRel.haystack.widget

interface StackScope
