/*
 * An action contract pairs an internal action name with a label for display.
 */
package com.alviRel.haystack.ui.cardDetails;

public interface CardDetailsContract$Action {

    String getActionName();

    String getLabel();
}
