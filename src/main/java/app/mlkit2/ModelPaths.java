package app.mlkit2;

import com.google.android.gms.common.internal.g_2;
import com.google.mlkit.common.sdkinternal.i_2;

public class ModelPaths {
  /**
   * Expands to "com.google.mlkit.translate.models"; the custom and base paths follow the same
   * pattern.
   */
  public static final String translateModelsPath = String.format("com.google.mlkit.%s.models", "translate");
  public static final String customModelsPath = String.format("com.google.mlkit.%s.models", "custom");
  /**
   * Package-private, unlike the two public paths above.
   */
  static final String baseModelsPath = String.format("com.google.mlkit.%s.models", "base");
  private static final g_2 logger = new g_2("ModelFileHelper", "");
  private final i_2 sdk;

  public ModelPaths(i_2 sdk) {
    this.sdk = sdk;
  }

}
