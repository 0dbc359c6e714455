/*
 * Named resource that exposes its name and a release operation.
 */
package com.alviRel.haystack.data;

public interface  IResource {
  void release();
  String getName();
}
