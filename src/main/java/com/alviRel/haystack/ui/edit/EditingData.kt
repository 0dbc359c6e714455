package com.alviRel.haystack.ui.edit

import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.EditableDetail

/**
 * Bundles a card with two lists of editable details for the edit screen.
 */
public data class EditingData(
    public  val card: Card,
    public val editableDetails: List<EditableDetail>,
    public val prototypeEditableDetails: List<EditableDetail>
) {

}
