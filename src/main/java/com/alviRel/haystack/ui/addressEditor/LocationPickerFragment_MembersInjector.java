/*
 * Stores a given MapService directly into a LocationPickerFragment's mapService field through one
 * static setter method.
 */
package com.alviRel.haystack.ui.addressEditor;

import com.alviRel.haystack.services.MapService;

public final class LocationPickerFragment_MembersInjector {
    public static void injectMapService(LocationPickerFragment instance, MapService mapService) {
        instance.mapService = mapService;
    }
}
