package com.alviRel.haystack.ui.addressEditor;

import com.alviRel.haystack.services.MapService;

/**
 * Provides support for dependency injection into {@link AddressEditorFragment}.
 */
public final class AddressEditorFragment_MembersInjector {

    /**
     * Writes the field directly, so mapService must stay non-private in AddressEditorFragment.
     */
    public static void injectMapService(AddressEditorFragment instance, MapService mapService) {
        instance.mapService = mapService;
    }
}
