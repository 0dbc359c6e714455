/*
 * Names two account providers, each printing its display label through toString.
 */
package api;

public enum AccountProvider {
  HAYSTACK("Haystack"),
  GOOGLE("Google");

  private final String value;

  AccountProvider(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
