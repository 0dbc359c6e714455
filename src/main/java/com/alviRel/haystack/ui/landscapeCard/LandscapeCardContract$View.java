package com.alviRel.haystack.ui.landscapeCard;

import com.alviRel.haystack.model.ColorPalette;

/**
 * Implemented by LandscapeCardFragment, whose methods write to its view binding. Call them only
 * while attached, which is between onResume and onPause.
 */
public interface LandscapeCardContract$View {
    /**
     * Close this view.
     */
    void close();

    /**
     * Launches the system share UI and allows the user to
     * share the specified card.
     * @param cardID ID of the card to share.
     */
    void shareCard(long cardID);

    /**
     * Show data about this card.
     * @param title Text for the title or fullName bar of the card.
     * @param byline Text for the onLine or positionText bar of the card.
     */
    void showCardText(String title, String byline);

    /**
     * Show the given image for the face of the card.
     * @param url URL of image to display.
     */
    void showFrontImage(String url);

    /**
     * Show the given image for the back of the card.
     * @param url URL of image to display.
     */
    void showBackImage(String url);

    /***
     * Apply the given palette for the entire crad view.
     * @param palette Palette to apply
     */
    void applyPalette(ColorPalette palette);
}
