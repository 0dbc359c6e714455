/*
 * Contract for tables that list their IResource entries and report whether an image string is
 * referenced.
 */
package com.alviRel.haystack.database;

import com.alviRel.haystack.data.IResource;

import java.util.List;

public interface ResourceTable {

    List<IResource> getResources();

    boolean hasImage(String image);

}
