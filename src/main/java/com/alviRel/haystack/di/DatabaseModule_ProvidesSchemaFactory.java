/*
 * Provides the database Schema. It has no inputs beyond the module itself, because createSchema
 * takes no arguments.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.database.Schema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesSchemaFactory implements Factory<Schema> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesSchemaFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public Schema get() {
    return provideSchema(module);
  }

  public static DatabaseModule_ProvidesSchemaFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesSchemaFactory(module);
  }

  public static Schema provideSchema(DatabaseModule instance) {
    // With the shown DatabaseModule, each call returns a new Schema, and the null check only fires
    // if createSchema changes.
    return Preconditions.checkNotNullFromProvides(instance.createSchema());
  }
}
