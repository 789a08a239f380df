/*
 * Wires the avatar inventory feature in stages. The Builder collects the feature dependencies,
 * build creates a feature component, and each commonFeatureScreenComponent call creates a screen
 * component that injects AvatarInventoryView. The screen component owns its own
 * CommonFeatureScreenModule and wraps the presenter factory in DoubleCheck. As a result, one
 * screen component hands the same presenter to every view it injects, while separate screen
 * components get separate presenters. The game bridge is fetched from the feature dependencies on
 * every injection.
 */
package com.valritix.android.featureavatarinventory.di;

import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryContract;
import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryView;
import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAvatarInventoryFeatureComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AvatarInventoryFeatureDependencies avatarInventoryFeatureDependencies;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder avatarInventoryFeatureModule(AvatarInventoryFeatureModule avatarInventoryFeatureModule) {
      // The null check still runs, so passing null throws even though the module is otherwise
      // ignored.
      Preconditions.checkNotNull(avatarInventoryFeatureModule);
      return this;
    }

    public Builder avatarInventoryFeatureDependencies(
        AvatarInventoryFeatureDependencies avatarInventoryFeatureDependencies) {
      this.avatarInventoryFeatureDependencies = Preconditions.checkNotNull(avatarInventoryFeatureDependencies);
      return this;
    }

    public AvatarInventoryFeatureComponent build() {
      Preconditions.checkBuilderRequirement(avatarInventoryFeatureDependencies, AvatarInventoryFeatureDependencies.class);
      return new AvatarInventoryFeatureComponentImpl(avatarInventoryFeatureDependencies);
    }
  }

  private static final class AvatarInventoryFeatureComponentImpl implements AvatarInventoryFeatureComponent {
    private final AvatarInventoryFeatureDependencies avatarInventoryFeatureDependencies;

    private final AvatarInventoryFeatureComponentImpl avatarInventoryFeatureComponentImpl = this;

    private AvatarInventoryFeatureComponentImpl(
        AvatarInventoryFeatureDependencies avatarInventoryFeatureDependenciesParam) {
      this.avatarInventoryFeatureDependencies = avatarInventoryFeatureDependenciesParam;

    }

    @Override
    public AvatarInventoryFeatureScreenComponent commonFeatureScreenComponent() {
      // Not cached: every call yields a new screen component, and with it a new presenter, while
      // the feature dependencies stay shared.
      return new AvatarInventoryFeatureScreenComponentImpl(avatarInventoryFeatureComponentImpl);
    }
  }

  private static final class AvatarInventoryFeatureScreenComponentImpl implements AvatarInventoryFeatureScreenComponent {
    private final CommonFeatureScreenModule commonFeatureScreenModule;

    private final AvatarInventoryFeatureComponentImpl avatarInventoryFeatureComponentImpl;

    private final AvatarInventoryFeatureScreenComponentImpl avatarInventoryFeatureScreenComponentImpl = this;

    private Provider<AvatarInventoryContract.Presenter> provideCreatorInventoryPresenterProvider;

    private AvatarInventoryFeatureScreenComponentImpl(
        AvatarInventoryFeatureComponentImpl avatarInventoryFeatureComponentImplParam) {
      this.avatarInventoryFeatureComponentImpl = avatarInventoryFeatureComponentImplParam;
      // The module is created here rather than taken from the Builder, so each screen component
      // works with its own module instance.
      this.commonFeatureScreenModule = new CommonFeatureScreenModule();

      // Must run after the module field is assigned, because the presenter factory captures that
      // module when it is created.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck memoizes the first presenter under double-checked locking, so later get calls
      // on this provider return that same instance.
      this.provideCreatorInventoryPresenterProvider = DoubleCheck.provider(CommonFeatureScreenModule_ProvideCreatorInventoryPresenterFactory.create(commonFeatureScreenModule));
    }

    @Override
    public void inject(AvatarInventoryView target) {
      injectAvatarInventoryView(target);
    }

    private AvatarInventoryView injectAvatarInventoryView(AvatarInventoryView instance) {
      // The presenter is injected before the game bridge. checkNotNullFromComponent throws if the
      // dependencies return a null bridge, leaving the view with only its presenter set.
      AvatarInventoryView_MembersInjector.injectCreatorPresenter(instance, provideCreatorInventoryPresenterProvider.get());
      AvatarInventoryView_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(avatarInventoryFeatureComponentImpl.avatarInventoryFeatureDependencies.gameBridge()));
      return instance;
    }
  }
}
