/*
 * Builds the directory feature component: a caller gets a Builder, must hand it one non-null
 * DirectoryFeatureDependencies, and build then returns a private component implementation. The
 * implementation's constructor receives those dependencies but keeps no field for them.
 */
package com.valritix.android.directory.di;

import dagger.internal.Preconditions;

public final class DaggerDirectoryFeatureComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private DirectoryFeatureDependencies directoryFeatureDependencies;

    private Builder() {
    }

    public Builder directoryFeatureDependencies(
        DirectoryFeatureDependencies directoryFeatureDependencies) {
      // A null argument throws right here, so build never sees a null that was passed in
      // explicitly.
      this.directoryFeatureDependencies = Preconditions.checkNotNull(directoryFeatureDependencies);
      return this;
    }

    public DirectoryFeatureComponent build() {
      // Throws when the dependencies setter was never called; a second setter call simply replaces
      // the first value.
      Preconditions.checkBuilderRequirement(directoryFeatureDependencies, DirectoryFeatureDependencies.class);
      return new DirectoryFeatureComponentImpl(directoryFeatureDependencies);
    }
  }

  private static final class DirectoryFeatureComponentImpl implements DirectoryFeatureComponent {
    private final DirectoryFeatureComponentImpl directoryFeatureComponentImpl = this;

    private DirectoryFeatureComponentImpl(DirectoryFeatureDependencies directoryFeatureDependencies) {

    }
  }
}
