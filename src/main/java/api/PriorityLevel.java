/*
 * Two priority levels, each printing its capitalised label through toString.
 */
package api;

public enum PriorityLevel {
  LOW("Low"),
  HIGH("High");

  private final String value;

  PriorityLevel(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
