/*
 * Holds ML Kit model-directory names built from one pattern; substituting translate, for example,
 * yields com.google.mlkit.translate.models.
 */
package app.mlkit2;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelPaths {
  /**
   * Computed once at class initialisation; customModelsPath and baseModelsPath follow the same
   * pattern.
   */
  public static final String translateModelsPath = String.format("com.google.mlkit.%s.models", "translate");
  public static final String customModelsPath = String.format("com.google.mlkit.%s.models", "custom");
  static final String baseModelsPath = String.format("com.google.mlkit.%s.models", "base");
  private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
  private final MlKitContext sdk;

  public ModelPaths(MlKitContext sdk) {
    this.sdk = sdk;
  }

}
