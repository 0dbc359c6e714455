/*
 * One card detail entry, exposed only through six string getters.
 */
package com.alviRel.haystack.ui.cardDetails;

public interface CardDetailsContract$CardDetail {

    String getDetail();
    String getId();
    String getValue();
    String getSubtitle();
    String getTitle();
    String getIcon();
}
