/*
 * Read-only view of a category column definition, implemented by ItemDetailsFull.
 */
package com.alviRel.haystack.model;

public interface ICategoryColumnFull {

    String getCode();

    String getHelpText();

    String getDescription();

    int getOrder();

    String getTitle();

    String getCategoryId();

    String getMarkup();

    long getId();

    String getKey();
}
