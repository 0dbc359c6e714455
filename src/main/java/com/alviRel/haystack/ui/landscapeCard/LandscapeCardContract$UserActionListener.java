package com.alviRel.haystack.ui.landscapeCard;

/**
 * Presenter side of the landscape card screen. LandscapeCardFragment attaches itself in onResume,
 * detaches with null in onPause, and calls release in onDestroy.
 */
public interface LandscapeCardContract$UserActionListener {
    /**
     * Inform this class that it should load the crad with the
     * specified id. When this load is complete, the view should be
     * updated with the card's data.
     * @param cardId ID of card to load.
     */
    void loadCard(long cardId);

    /**
     * Attaches a view to this UserActionListener. If the
     * parameter is null, detaches the view. The view SHOULD be
     * used to communicate back to the user. This parameter may
     * be null, however, in which case, no user feedback should be presented.
     * @param view View the attach.
     */
    void attachView(LandscapeCardContract$View view);

    /**
     * Inform this class that it should delete the card specified
     * by the id specified when {@link #loadCard(long)} was called.
     */
    void deleteCard();

    /**
     * Informs this class that it should open an edit screen
     * for the card that was last loaded.
     */
    void editCard();

    /**
     * Informs this class that it should release all its resources.
     */
    void release();
}
