package com.alviRel.haystack.services;

/**
 * Common entry point for services that are started with no arguments.
 */
public interface AppService {
  /**
   * Starts the given Service.
   */
  void start();
}
