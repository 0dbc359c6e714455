/*
 * Six ML Kit capabilities; ordinal() and values() follow this declaration order.
 */
package app.mlkit2;

public enum MlKitFeature {
    FACE_DETECTION, SMART_REPLY, TRANSLATE, ENTITY_EXTRACTION, TOXICITY_DETECTION, IMAGE_CAPTIONING
}
