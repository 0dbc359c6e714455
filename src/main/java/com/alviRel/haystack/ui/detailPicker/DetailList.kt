/*
 * Wraps a list of Detail so it travels as one Serializable extra.
 */
package com.alviRel.haystack.ui.detailPicker

import com.alviRel.haystack.model.Detail
import java.io.Serializable

data class DetailList(val details: List<Detail>) : Serializable
