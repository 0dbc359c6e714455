/*
 * Lists the user actions that can be tracked. Each constant is tied to the string used as its name
 * in Analytics log lines and in the event hits that GoogleAnalyticsDelegate.onAction sends.
 */
package com.alviRel.haystack.analytics;

public enum Action {

	ViewItem("view_item"),
	Scan("scan"),
    ScanFinished("scan_finished"),
    ShareMenu("show_share"),
    Shared("shared"),
    Exchange("exchange"),
    Overflow("overflow"),
    Refresh("refresh"),
    RefreshFinished("refresh_finished"),
    Delete("delete"),

    // Search:
    Search("search"),
    SearchRefined("search_refined"),
    SearchSubmitted("search_submitted"),
    SearchFinished("search_finished"),

    Login("login"),
    ShowWelcome("show_welcome"),

    // Claiming:
    ClaimItem("claim_item"),
    ClaimEmailRequested("claim_email_requested"),

    ActionIcon("action_icon"),
    Edit("edit"),
    ViewMedia("view_media"),

    // Edit Item:
    EditFieldChanged("edit_field_focused"),
    EditDone("edit_done"),
    EditSaved("edit_saved"),
    EditSaveFailed("edit_saved_failed"),
    EditCancelled("edit_cancelled"),
    EditImage("edit_image"),
    EditImageDeleted("edit_imag_deleted"),
    EditImageUploaded("edit_image_uploaded"),
    EditImageUploadFail("edit_image_upload_failed"),
    SIGNED_IN("Signed in");
	/**
	 * Set once per constant. Analytics.trackAction joins this value into its log lines, so
	 * changing it changes what is recorded for that action.
	 */
	public final String eventName;

	Action(String eventName) {
        this.eventName = eventName;
    }
}
