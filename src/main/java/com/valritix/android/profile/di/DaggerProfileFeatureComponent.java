/*
 * Builds a two-level object graph for the profile screens. A ProfileFeatureComponent is built from
 * one required ProfileFeatureDependencies. It wraps the dependencies its presenters need in
 * Providers that call back into that object on every get, and it hands out ProfileScreenComponent
 * instances. Each screen component owns its own ProfileScreenModule and caches one presenter of
 * each kind through DoubleCheck. It then fills five kinds of profile fragment by passing those
 * presenters, plus values read directly from the dependencies object, to the fragments' members
 * injectors. Directly read values are fetched anew at each injection and checked for null.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.profile.edit.EditProfileContract;
import com.valritix.android.profile.edit.EditProfileFragment;
import com.valritix.android.profile.edit.EditProfileFragment_MembersInjector;
import com.valritix.android.profile.user.UserProfileContract;
import com.valritix.android.profile.user.UserProfileFragment;
import com.valritix.android.profile.user.UserProfileFragment_MembersInjector;
import com.valritix.android.profile.user.UserProfilePostListContract;
import com.valritix.android.profile.user.UserProfilePostListFragment;
import com.valritix.android.profile.user.UserProfilePostListFragment_MembersInjector;
import com.valritix.android.profile.user.UserProfileRoomsContract;
import com.valritix.android.profile.user.UserProfileRoomsFragment;
import com.valritix.android.profile.user.UserProfileRoomsFragment_MembersInjector;
import com.valritix.android.profile.user.storefront.UserProfileStorefrontContract;
import com.valritix.android.profile.user.storefront.UserProfileStorefrontFragment;
import com.valritix.android.profile.user.storefront.UserProfileStorefrontFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileFeatureComponent {
  /**
   * Usage order is builder(), then profileFeatureDependencies(...), then build(); skipping the
   * setter makes build throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until the setter runs, which is what build checks for.
     */
    private ProfileFeatureDependencies profileFeatureDependencies;

    private Builder() {
    }

    public Builder profileFeatureDependencies(
        ProfileFeatureDependencies profileFeatureDependencies) {
      // A null argument throws here at once instead of being stored and failing later in build.
      this.profileFeatureDependencies = Preconditions.checkNotNull(profileFeatureDependencies);
      return this;
    }

    public ProfileFeatureComponent build() {
      // Throws IllegalStateException naming ProfileFeatureDependencies when the setter was never
      // called.
      Preconditions.checkBuilderRequirement(profileFeatureDependencies, ProfileFeatureDependencies.class);
      // Each build call returns a new, independent component around the same dependencies object.
      return new ProfileFeatureComponentImpl(profileFeatureDependencies);
    }
  }

  private static final class ProfileFeatureComponentImpl implements ProfileFeatureComponent {
    private final ProfileFeatureDependencies profileFeatureDependencies;

    /**
     * Handed to every screen component so it can reach this component's providers and its
     * dependencies field.
     */
    private final ProfileFeatureComponentImpl profileFeatureComponentImpl = this;

    /**
     * None of these five providers caches: each get calls the matching accessor on
     * profileFeatureDependencies again.
     */
    private Provider<FeedDataSourceProvider> feedDataSourceProvider;

    private Provider<DirectoryBridge> directoryBridgeProvider;

    private Provider<CrewBridge> crewBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private ProfileFeatureComponentImpl(
        ProfileFeatureDependencies profileFeatureDependenciesParam) {
      this.profileFeatureDependencies = profileFeatureDependenciesParam;
      // The field is set before initialize, but the providers capture the parameter itself, so
      // both refer to the same object.
      initialize(profileFeatureDependenciesParam);

    }

    /**
     * The assignment order has no effect, because each provider only stores the dependencies
     * object and does no work until get is called.
     */
    private void initialize(final ProfileFeatureDependencies profileFeatureDependenciesParam) {
      this.localUserBridgeProvider = new LocalUserBridgeProvider(profileFeatureDependenciesParam);
      this.userBridgeProvider = new UserBridgeProvider(profileFeatureDependenciesParam);
      this.crewBridgeProvider = new CrewBridgeProvider(profileFeatureDependenciesParam);
      this.directoryBridgeProvider = new DirectoryBridgeProvider(profileFeatureDependenciesParam);
      this.feedDataSourceProvider = new FeedDataSourceProviderProvider(profileFeatureDependenciesParam);
    }

    @Override
    public ProfileScreenComponent profileScreenComponent() {
      // Each call creates a fresh screen component with its own presenter cache. Fragments
      // injected through one screen component share presenters, while two screen components never
      // do.
      return new ProfileScreenComponentImpl(profileFeatureComponentImpl);
    }

    /**
     * Adapts a dependencies accessor to the Provider type the presenter factories take. The four
     * classes below follow the same pattern for their own accessor.
     */
    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final ProfileFeatureDependencies profileFeatureDependencies;

      LocalUserBridgeProvider(ProfileFeatureDependencies profileFeatureDependencies) {
        this.profileFeatureDependencies = profileFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        // Calls the accessor on every get and throws NullPointerException if it returns null.
        return Preconditions.checkNotNullFromComponent(profileFeatureDependencies.localUserBridge());
      }
    }

    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final ProfileFeatureDependencies profileFeatureDependencies;

      UserBridgeProvider(ProfileFeatureDependencies profileFeatureDependencies) {
        this.profileFeatureDependencies = profileFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        return Preconditions.checkNotNullFromComponent(profileFeatureDependencies.userBridge());
      }
    }

    private static final class CrewBridgeProvider implements Provider<CrewBridge> {
      private final ProfileFeatureDependencies profileFeatureDependencies;

      CrewBridgeProvider(ProfileFeatureDependencies profileFeatureDependencies) {
        this.profileFeatureDependencies = profileFeatureDependencies;
      }

      @Override
      public CrewBridge get() {
        return Preconditions.checkNotNullFromComponent(profileFeatureDependencies.crewBridge());
      }
    }

    private static final class DirectoryBridgeProvider implements Provider<DirectoryBridge> {
      private final ProfileFeatureDependencies profileFeatureDependencies;

      DirectoryBridgeProvider(ProfileFeatureDependencies profileFeatureDependencies) {
        this.profileFeatureDependencies = profileFeatureDependencies;
      }

      @Override
      public DirectoryBridge get() {
        return Preconditions.checkNotNullFromComponent(profileFeatureDependencies.directoryBridge());
      }
    }

    private static final class FeedDataSourceProviderProvider implements Provider<FeedDataSourceProvider> {
      private final ProfileFeatureDependencies profileFeatureDependencies;

      FeedDataSourceProviderProvider(ProfileFeatureDependencies profileFeatureDependencies) {
        this.profileFeatureDependencies = profileFeatureDependencies;
      }

      @Override
      public FeedDataSourceProvider get() {
        return Preconditions.checkNotNullFromComponent(profileFeatureDependencies.feedDataSourceProvider());
      }
    }
  }

  private static final class ProfileScreenComponentImpl implements ProfileScreenComponent {
    /**
     * Created anew for each screen component. The presenter factories call its provide methods, so
     * its state, if any, is per screen.
     */
    private final ProfileScreenModule profileScreenModule;

    private final ProfileFeatureComponentImpl profileFeatureComponentImpl;

    private final ProfileScreenComponentImpl profileScreenComponentImpl = this;

    /**
     * Each of these five providers is wrapped in DoubleCheck, so the first get builds the
     * presenter and later gets within this component return that same instance.
     */
    private Provider<UserProfileContract.Presenter> provideProfilePresenterProvider;

    private Provider<EditProfileContract.Presenter> provideEditProfilePresenterProvider;

    private Provider<UserProfileRoomsContract.Presenter> provideProfileRoomsPresenterProvider;

    private Provider<UserProfilePostListContract.Presenter> provideProfilePostsPresenterProvider;

    private Provider<UserProfileStorefrontContract.Presenter> provideStorefrontPresenterProvider;

    private ProfileScreenComponentImpl(ProfileFeatureComponentImpl profileFeatureComponentImplParam) {
      this.profileFeatureComponentImpl = profileFeatureComponentImplParam;
      // The module must exist before initialize runs, because every factory created there captures
      // it.
      this.profileScreenModule = new ProfileScreenModule();
      initialize();

    }

    private void initialize() {
      // The factory receives the parent's providers rather than values, so the bridges are fetched
      // only when the presenter is first built. For example, the first UserProfileFragment
      // injection calls localUserBridge(), userBridge() and crewBridge() once each through the
      // factory. A second injection reuses the cached presenter, although it still reads
      // localUserBridge() directly for the fragment's own field.
      this.provideProfilePresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvideProfilePresenterFactory.create(profileScreenModule, profileFeatureComponentImpl.localUserBridgeProvider, profileFeatureComponentImpl.userBridgeProvider, profileFeatureComponentImpl.crewBridgeProvider));
      this.provideEditProfilePresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvideEditProfilePresenterFactory.create(profileScreenModule, profileFeatureComponentImpl.localUserBridgeProvider, profileFeatureComponentImpl.userBridgeProvider));
      this.provideProfileRoomsPresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvideProfileRoomsPresenterFactory.create(profileScreenModule, profileFeatureComponentImpl.directoryBridgeProvider, profileFeatureComponentImpl.localUserBridgeProvider));
      // This presenter depends only on the feed data source provider, so it needs no bridge
      // provider.
      this.provideProfilePostsPresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvideProfilePostsPresenterFactory.create(profileScreenModule, profileFeatureComponentImpl.feedDataSourceProvider));
      this.provideStorefrontPresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvideStorefrontPresenterFactory.create(profileScreenModule, profileFeatureComponentImpl.userBridgeProvider, profileFeatureComponentImpl.localUserBridgeProvider));
    }

    /**
     * Each inject overload delegates to a private helper. The helper returns the instance, but
     * these overloads ignore the returned value.
     */
    @Override
    public void inject(UserProfileFragment fragment) {
      injectUserProfileFragment(fragment);
    }

    @Override
    public void inject(EditProfileFragment fragment) {
      injectEditProfileFragment(fragment);
    }

    @Override
    public void inject(UserProfileRoomsFragment fragment) {
      injectUserProfileRoomsFragment(fragment);
    }

    @Override
    public void inject(UserProfilePostListFragment fragment) {
      injectUserProfilePostListFragment(fragment);
    }

    @Override
    public void inject(UserProfileStorefrontFragment fragment) {
      injectUserProfileStorefrontFragment(fragment);
    }

    /**
     * Only the presenter comes from the cache. BackResultManager, LocalUserBridge and GameBridge
     * are read from the dependencies on every call and throw if null.
     */
    private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
      UserProfileFragment_MembersInjector.injectPresenter(instance, provideProfilePresenterProvider.get());
      UserProfileFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.backResultManager()));
      UserProfileFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.localUserBridge()));
      UserProfileFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.gameBridge()));
      return instance;
    }

    /**
     * The edit screen receives just its presenter and the BackResultManager.
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
      EditProfileFragment_MembersInjector.injectPresenter(instance, provideEditProfilePresenterProvider.get());
      EditProfileFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.backResultManager()));
      return instance;
    }

    private UserProfileRoomsFragment injectUserProfileRoomsFragment(UserProfileRoomsFragment instance) {
      UserProfileRoomsFragment_MembersInjector.injectPresenter(instance, provideProfileRoomsPresenterProvider.get());
      // RoomBridge has no provider in the feature component and reaches only this fragment, read
      // straight from the dependencies.
      UserProfileRoomsFragment_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.roomBridge()));
      UserProfileRoomsFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.backResultManager()));
      return instance;
    }

    private UserProfilePostListFragment injectUserProfilePostListFragment(
        UserProfilePostListFragment instance) {
      UserProfilePostListFragment_MembersInjector.injectPresenter(instance, provideProfilePostsPresenterProvider.get());
      // The fragment gets FeedBridge directly, while its presenter was built from
      // FeedDataSourceProvider instead.
      UserProfilePostListFragment_MembersInjector.injectFeedBridge(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.feedBridge()));
      UserProfilePostListFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.localUserBridge()));
      UserProfilePostListFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.backResultManager()));
      return instance;
    }

    private UserProfileStorefrontFragment injectUserProfileStorefrontFragment(
        UserProfileStorefrontFragment instance) {
      // The storefront presenter is cached like the others, so repeated injections within one
      // screen component share it.
      UserProfileStorefrontFragment_MembersInjector.injectPresenter(instance, provideStorefrontPresenterProvider.get());
      UserProfileStorefrontFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(profileFeatureComponentImpl.profileFeatureDependencies.backResultManager()));
      return instance;
    }
  }
}
