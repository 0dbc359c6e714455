/*
 * Dagger Factory for DefaultNavigator. getInstance returns one shared provider, created lazily
 * through the nested holder class. get and create build a new DefaultNavigator on every call
 * rather than returning DefaultNavigator.INSTANCE.
 */
package app.util2;

import dagger.internal.Factory;

public final class NavigatorProvider implements Factory<DefaultNavigator> {
  private static final class InstanceHolder {
    private static final NavigatorProvider INSTANCE = new NavigatorProvider();

    static NavigatorProvider getInstance() {
      return INSTANCE;
    }
  }

  public static NavigatorProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  public static DefaultNavigator create() {
    return new DefaultNavigator();
  }

  @Override
  public DefaultNavigator get() {
    return create();
  }
}
