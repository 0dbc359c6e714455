/*
 * Empty marker type that bounds the view a Presenter can attach.
 */
package com.alviRel.haystack.ui.common;

public interface View {}
