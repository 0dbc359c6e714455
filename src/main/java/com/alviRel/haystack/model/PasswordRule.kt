/*
 * Groups a password rule's patterns and required match count with its title and descriptions.
 */
package com.alviRel.haystack.model

data class PasswordRule(
    val id: Long,
    val requiredMatches: Int,
    val patterns: List<String>,
    val title: String,
    val allowedDescription: String,
    val failureDescription: String)
