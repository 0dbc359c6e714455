/*
 * Bridges Dagger's Factory interface to VelneTraComponent.Module so the subcomponent can obtain a
 * presenter. create wraps a module, get delegates to the static provideVelneTraPresenter, and that
 * method rejects a null return from the module with a NullPointerException.
 */
package com.alviRel.haystack.ui.signIn.velneTra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls Module.providesVelneTraPresenter on each get() and keeps no instance of its own.
 */
public final class VelneTraComponent_Module_ProvidesVelneTraPresenterFactory implements Factory<VelneTraPresenter> {
  /**
   * The module is fixed at construction, so every presenter this factory returns is built from the
   * same bundle, provider and response.
   */
  private final VelneTraComponent.Module module;

  public VelneTraComponent_Module_ProvidesVelneTraPresenterFactory(
      VelneTraComponent.Module module) {
    this.module = module;
  }

  @Override
  public VelneTraPresenter get() {
    return provideVelneTraPresenter(this.module);
  }

  public static VelneTraComponent_Module_ProvidesVelneTraPresenterFactory create(
      VelneTraComponent.Module module) {
    return new VelneTraComponent_Module_ProvidesVelneTraPresenterFactory(module);
  }

  /** Proxies {@link VelneTraComponent.Module#providesVelneTraPresenter()}. */
  public static VelneTraPresenter provideVelneTraPresenter(
      VelneTraComponent.Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesVelneTraPresenter());
  }
}
