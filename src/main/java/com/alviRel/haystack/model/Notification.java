package com.alviRel.haystack.model;

/**
 * Keys used in a notification's custom data.
 */
public class Notification {

    /**
     * Mutable statics, not constants: reassigning one changes the key for every reader.
     */
    public static String fullNameKey = "full_name";
    public static String companyKey = "company";
    public static String roleKey = "role";
}
