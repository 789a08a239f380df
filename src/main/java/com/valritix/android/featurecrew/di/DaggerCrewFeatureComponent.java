/*
 * Builds the crew feature's Dagger object graph. A Builder takes a CrewFeatureDependencies; the
 * feature component wraps the three bridges it needs in providers; each call to
 * crewScreenComponent() creates a screen component that builds presenters from CrewScreenModule
 * and injects them, plus a BackResultManager or RoomBridge where needed, into the five crew
 * fragments. Presenters are memoized per screen component through DoubleCheck, so repeated
 * injections from one screen component share a presenter of each type, while a new screen
 * component starts with new ones.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecrew.create.CreateCrewContract;
import com.valritix.android.featurecrew.create.CreateCrewFragment;
import com.valritix.android.featurecrew.create.CreateCrewFragment_MembersInjector;
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListContract;
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListFragment;
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListFragment_MembersInjector;
import com.valritix.android.featurecrew.join.JoinCrewContract;
import com.valritix.android.featurecrew.join.JoinCrewFragment;
import com.valritix.android.featurecrew.join.JoinCrewFragment_MembersInjector;
import com.valritix.android.featurecrew.members.CrewMembersContract;
import com.valritix.android.featurecrew.members.CrewMembersFragment;
import com.valritix.android.featurecrew.members.CrewMembersFragment_MembersInjector;
import com.valritix.android.featurecrew.search.CrewSearchContract;
import com.valritix.android.featurecrew.search.CrewSearchFragment;
import com.valritix.android.featurecrew.search.CrewSearchFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCrewFeatureComponent {
  /**
   * Returns a fresh Builder on each call; crewFeatureDependencies() must be called on it before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CrewFeatureDependencies crewFeatureDependencies;

    private Builder() {
    }

    @Deprecated
    public Builder crewFeatureModule(CrewFeatureModule crewFeatureModule) {
      Preconditions.checkNotNull(crewFeatureModule);
      return this;
    }

    /**
     * Rejects null with NullPointerException at once; calling it again replaces the earlier value,
     * and build() uses whichever was set last.
     */
    public Builder crewFeatureDependencies(CrewFeatureDependencies crewFeatureDependencies) {
      this.crewFeatureDependencies = Preconditions.checkNotNull(crewFeatureDependencies);
      return this;
    }

    public CrewFeatureComponent build() {
      // Throws IllegalStateException if crewFeatureDependencies() was never called, so a component
      // never exists without its dependency source.
      Preconditions.checkBuilderRequirement(crewFeatureDependencies, CrewFeatureDependencies.class);
      return new CrewFeatureComponentImpl(crewFeatureDependencies);
    }
  }

  /**
   * Feature-level component holding the dependency source and one provider per bridge; screen
   * components read these providers and the dependencies field directly through their reference to
   * this object.
   */
  private static final class CrewFeatureComponentImpl implements CrewFeatureComponent {
    private final CrewFeatureDependencies crewFeatureDependencies;

    private final CrewFeatureComponentImpl crewFeatureComponentImpl = this;

    private Provider<CrewBridge> crewBridgeProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private Provider<DirectoryBridge> directoryBridgeProvider;

    private CrewFeatureComponentImpl(CrewFeatureDependencies crewFeatureDependencies) {
      this.crewFeatureDependencies = crewFeatureDependencies;
      initialize(crewFeatureDependencies);
    }

    private void initialize(final CrewFeatureDependencies crewFeatureDependencies) {
      // Providers are created eagerly here but call into the dependencies only on get(), so no
      // bridge is resolved while the component is being built.
      this.crewBridgeProvider = new CrewBridgeProvider(crewFeatureDependencies);
      this.localUserBridgeProvider = new LocalUserBridgeProvider(crewFeatureDependencies);
      this.directoryBridgeProvider = new DirectoryBridgeProvider(crewFeatureDependencies);
    }

    @Override
    public CrewScreenComponent crewScreenComponent() {
      return new CrewScreenComponentImpl(crewFeatureComponentImpl);
    }

    /**
     * Unscoped: every get() asks the dependencies for the crew bridge again, with no caching, and
     * throws NullPointerException if it returns null. Used by the join, search, create and members
     * presenter factories.
     */
    private static final class CrewBridgeProvider implements Provider<CrewBridge> {
      private final CrewFeatureDependencies crewFeatureDependencies;

      CrewBridgeProvider(CrewFeatureDependencies crewFeatureDependencies) {
        this.crewFeatureDependencies = crewFeatureDependencies;
      }

      @Override
      public CrewBridge get() {
        return Preconditions.checkNotNullFromComponent(crewFeatureDependencies.crewBridge());
      }
    }

    /**
     * Same uncached, null-checked pattern for the local user bridge, used only by the crew members
     * presenter factory.
     */
    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final CrewFeatureDependencies crewFeatureDependencies;

      LocalUserBridgeProvider(CrewFeatureDependencies crewFeatureDependencies) {
        this.crewFeatureDependencies = crewFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        return Preconditions.checkNotNullFromComponent(crewFeatureDependencies.localUserBridge());
      }
    }

    /**
     * Same uncached, null-checked pattern for the directory bridge, used only by the crew room
     * list presenter factory.
     */
    private static final class DirectoryBridgeProvider implements Provider<DirectoryBridge> {
      private final CrewFeatureDependencies crewFeatureDependencies;

      DirectoryBridgeProvider(CrewFeatureDependencies crewFeatureDependencies) {
        this.crewFeatureDependencies = crewFeatureDependencies;
      }

      @Override
      public DirectoryBridge get() {
        return Preconditions.checkNotNullFromComponent(crewFeatureDependencies.directoryBridge());
      }
    }
  }

  /**
   * Screen-level component: owns a CrewScreenModule instance and five memoized presenter
   * providers, and implements one inject overload per crew fragment type.
   */
  private static final class CrewScreenComponentImpl implements CrewScreenComponent {
    private final CrewFeatureComponentImpl crewFeatureComponentImpl;

    private final CrewScreenModule crewScreenModule;

    private final CrewScreenComponentImpl crewScreenComponentImpl = this;

    private Provider<JoinCrewContract.Presenter> provideJoinCrewPresenterProvider;

    private Provider<CrewSearchContract.Presenter> provideCrewSearchPresenterProvider;

    private Provider<CreateCrewContract.Presenter> provideCreateCrewPresenterProvider;

    private Provider<CrewMembersContract.Presenter> provideCrewMembersPresenterProvider;

    private Provider<CrewProfileRoomListContract.Presenter> provideCrewDetailsRoomListPresenterProvider;

    private CrewScreenComponentImpl(CrewFeatureComponentImpl crewFeatureComponentImpl) {
      this.crewFeatureComponentImpl = crewFeatureComponentImpl;
      // The module is created here rather than passed in, so every screen component has a module
      // instance of its own.
      this.crewScreenModule = new CrewScreenModule();
      initialize();
    }

    /**
     * DoubleCheck wraps each factory so the first get() builds the presenter and later calls
     * return that same instance, with thread-safe locking; the bridge providers behind a factory
     * are therefore consulted once per presenter, not once per injection.
     */
    private void initialize() {
      this.provideJoinCrewPresenterProvider = DoubleCheck.provider(CrewScreenModule_ProvideJoinCrewPresenterFactory.create(crewScreenModule, crewFeatureComponentImpl.crewBridgeProvider));
      this.provideCrewSearchPresenterProvider = DoubleCheck.provider(CrewScreenModule_ProvideCrewSearchPresenterFactory.create(crewScreenModule, crewFeatureComponentImpl.crewBridgeProvider));
      this.provideCreateCrewPresenterProvider = DoubleCheck.provider(CrewScreenModule_ProvideCreateCrewPresenterFactory.create(crewScreenModule, crewFeatureComponentImpl.crewBridgeProvider));
      // The members presenter takes the local user bridge before the crew bridge, matching its
      // factory's parameter order.
      this.provideCrewMembersPresenterProvider = DoubleCheck.provider(CrewScreenModule_ProvideCrewMembersPresenterFactory.create(crewScreenModule, crewFeatureComponentImpl.localUserBridgeProvider, crewFeatureComponentImpl.crewBridgeProvider));
      this.provideCrewDetailsRoomListPresenterProvider = DoubleCheck.provider(CrewScreenModule_ProvideCrewDetailsRoomListPresenterFactory.create(crewScreenModule, crewFeatureComponentImpl.directoryBridgeProvider));
    }

    /**
     * The public inject overloads delegate to private helpers that set fields through each
     * fragment's MembersInjector; the helpers return the instance but these overloads discard it.
     */
    @Override
    public void inject(JoinCrewFragment joinCrewFragment) {
      injectJoinCrewFragment(joinCrewFragment);
    }

    @Override
    public void inject(CrewSearchFragment crewSearchFragment) {
      injectCrewSearchFragment(crewSearchFragment);
    }

    @Override
    public void inject(CreateCrewFragment createCrewFragment) {
      injectCreateCrewFragment(createCrewFragment);
    }

    @Override
    public void inject(CrewMembersFragment crewMembersFragment) {
      injectCrewMembersFragment(crewMembersFragment);
    }

    @Override
    public void inject(CrewProfileRoomListFragment crewProfileRoomListFragment) {
      injectCrewProfileRoomListFragment(crewProfileRoomListFragment);
    }

    private JoinCrewFragment injectJoinCrewFragment(JoinCrewFragment instance) {
      // Sets only the presenter; every JoinCrewFragment injected by this component receives the
      // same cached JoinCrew presenter.
      JoinCrewFragment_MembersInjector.injectPresenter(instance, provideJoinCrewPresenterProvider.get());
      return instance;
    }

    private CrewSearchFragment injectCrewSearchFragment(CrewSearchFragment instance) {
      CrewSearchFragment_MembersInjector.injectPresenter(instance, provideCrewSearchPresenterProvider.get());
      return instance;
    }

    private CreateCrewFragment injectCreateCrewFragment(CreateCrewFragment instance) {
      // The presenter is set before the BackResultManager; both come from this component, the
      // presenter cached and the manager not.
      CreateCrewFragment_MembersInjector.injectPresenter(instance, provideCreateCrewPresenterProvider.get());
      // BackResultManager is not held in a provider field: each injection fetches it again from
      // the dependencies and throws NullPointerException if it is null.
      CreateCrewFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(crewFeatureComponentImpl.crewFeatureDependencies.backResultManager()));
      return instance;
    }

    private CrewMembersFragment injectCrewMembersFragment(CrewMembersFragment instance) {
      CrewMembersFragment_MembersInjector.injectPresenter(instance, provideCrewMembersPresenterProvider.get());
      return instance;
    }

    private CrewProfileRoomListFragment injectCrewProfileRoomListFragment(CrewProfileRoomListFragment instance) {
      // The room list presenter is cached like the others, built from the directory bridge.
      CrewProfileRoomListFragment_MembersInjector.injectPresenter(instance, provideCrewDetailsRoomListPresenterProvider.get());
      // RoomBridge is read straight from the dependencies on each injection, not through a
      // provider field, with the same null check.
      CrewProfileRoomListFragment_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(crewFeatureComponentImpl.crewFeatureDependencies.roomBridge()));
      return instance;
    }
  }
}
