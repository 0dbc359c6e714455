/*
 * Lists pending images as AuthTokenProvider items and checks for a stored token.
 */
package app.storage;

import java.util.List;

import app.account.AuthTokenProvider;

public interface ScanImageSource {
    List<AuthTokenProvider> getPendingImages();

    boolean hasImage(String token);
}
