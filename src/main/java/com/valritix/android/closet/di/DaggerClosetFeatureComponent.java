/*
 * Builds the closet feature component from a required dependencies object through a fluent
 * builder; build() refuses to run until that object has been supplied, and the module setter only
 * checks its argument.
 */
package com.valritix.android.closet.di;

import dagger.internal.Preconditions;

public final class DaggerClosetFeatureComponent implements ClosetFeatureComponent {
  private DaggerClosetFeatureComponent(
      ClosetFeatureDependencies closetFeatureDependenciesParam) {


  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ClosetFeatureDependencies closetFeatureDependencies;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder closetFeatureModule(ClosetFeatureModule closetFeatureModule) {
      // Null is still rejected with a NullPointerException even though the module is then dropped.
      Preconditions.checkNotNull(closetFeatureModule);
      return this;
    }

    public Builder closetFeatureDependencies(ClosetFeatureDependencies closetFeatureDependencies) {
      this.closetFeatureDependencies = Preconditions.checkNotNull(closetFeatureDependencies);
      return this;
    }

    public ClosetFeatureComponent build() {
      // If closetFeatureDependencies() was never called, this throws IllegalStateException naming
      // the missing class.
      Preconditions.checkBuilderRequirement(closetFeatureDependencies, ClosetFeatureDependencies.class);
      return new DaggerClosetFeatureComponent(closetFeatureDependencies);
    }
  }
}
