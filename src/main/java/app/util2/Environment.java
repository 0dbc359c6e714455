package app.util2;

import java.util.Map;
import java.util.Properties;

/**
 * Provides map-like access to named values, such as the system properties.
 * <p>
 * If the system properties cannot be read because of a {@link SecurityException}, an empty
 * environment is used for them instead.
 */
public abstract class Environment<V> {
  protected Environment() {
  }

  /**
   * Gets the value matching a name.
   *
   * @param name the name whose value should be retrieved.
   * @return the string form of the matching value. May be {@code null} if there is no matching
   *         value.
   */
  public abstract String get(String name);

  static class MapEnvironment<V> extends Environment<V> {
    private final Map<String, V> map;

    MapEnvironment(Map<String, V> map) {
      this.map = map;
    }

    @Override
    public String get(String name) {
      // A null map stands for an empty environment: every name yields null.
      if (map == null) {
        return null;
      }
      V value = map.get(name);
      return value == null ? null : value.toString();
    }
  }

  public static <V> Environment<V> of(Map<String, V> map) {
    return new MapEnvironment<V>(map);
  }

  /**
   * Used for SYSTEM when the system properties cannot be read.
   */
  private static final Environment<String> EMPTY = new MapEnvironment<String>(null);

  private static final Environment<String> SYSTEM;

  static {
    Environment<String> system;
    try {
      Properties env = System.getProperties();
      @SuppressWarnings("unchecked")
      Map<String, String> correctEnv = (Map<String, String>) (Map<?, ?>) env;
      system = new MapEnvironment<String>(correctEnv);
    } catch (SecurityException e) {
      system = EMPTY;
    }
    SYSTEM = system;
  }

}
