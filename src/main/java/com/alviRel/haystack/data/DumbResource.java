/*
 * Resource that only carries a name and a flag, with a release that does nothing.
 */
package com.alviRel.haystack.data;

public class DumbResource implements IResource {
  private final String name;
  private final boolean flag;

  public DumbResource(String name, boolean flag) {
    this.name = name;
    this.flag = flag;
  }

  @Override public void release() {}

  @Override public String getName() {
    return name;
  }
}
