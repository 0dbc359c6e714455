/*
 * Exposes AppModule's dev flag as a boxed Boolean; no null check is applied because the module
 * returns a primitive boolean.
 */
package com.alviRel.haystack.di;

import dagger.internal.Factory;

public final class AppModule_ProvidesIsDevFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvidesIsDevFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // Autoboxing converts the primitive result on each call.
    return provideIsDev(module);
  }

  public static AppModule_ProvidesIsDevFactory create(AppModule module) {
    return new AppModule_ProvidesIsDevFactory(module);
  }

  public static boolean provideIsDev(AppModule instance) {
    return instance.getDev();
  }
}
