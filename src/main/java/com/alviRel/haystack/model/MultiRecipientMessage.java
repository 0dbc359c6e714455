/*
 * A Message that also exposes its recipients as a set.
 */
package com.alviRel.haystack.model;

import java.util.Set;

public interface MultiRecipientMessage extends Message {

    Set<String> getRecipientSet();
}
