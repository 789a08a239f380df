/*
 * Builds the feed feature's object graph in two levels. A feature-level component, created through
 * the builder from a module and an external dependency set, wires lazy providers for the feed
 * bridge, user bridge, context, timeline posts data source, feed data source provider and video
 * cache factory. The last three are memoized with DoubleCheck, so each is built once per feature
 * component. Screen-level components are spawned from it on demand, and each creates its own
 * memoized posts and comments presenters on top of the shared data source provider. Their inject
 * methods fill fragment and view fields through the members injectors, fetching unmemoized values
 * fresh from the dependency set on every injection.
 */
package com.valritix.android.feed.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.feed.comments.FeedCommentsContract;
import com.valritix.android.feed.comments.FeedCommentsFragment;
import com.valritix.android.feed.comments.FeedCommentsFragment_MembersInjector;
import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.feed.datasource.TimelinePostsDataSource;
import com.valritix.android.feed.main.FeedFragment;
import com.valritix.android.feed.posts.FeedPostsContract;
import com.valritix.android.feed.posts.FeedPostsFragment;
import com.valritix.android.feed.posts.FeedPostsFragment_MembersInjector;
import com.valritix.android.feed.posts.view.FeedPostView;
import com.valritix.android.feed.posts.view.FeedPostView_MembersInjector;
import com.valritix.android.feed.posts.view.FeedTextPostView;
import com.valritix.android.feed.posts.view.FeedTextPostView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedFeatureComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class FeedFeatureComponentImpl implements FeedFeatureComponent {
    /**
     * Self reference handed to each screen component so it can read this component's provider
     * fields and dependency set.
     */
    private final FeedFeatureComponentImpl feedFeatureComponentImpl = this;

    /**
     * Kept so screen-level injection can query the dependency set directly for values that have no
     * provider field here, such as the foreground monitor, back result manager, room bridge, game
     * bridge and local user bridge.
     */
    private final FeedFeatureDependencies feedFeatureDependencies;

    private Provider<FeedBridge> feedBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private Provider<TimelinePostsDataSource> provideTimelinePostsDataSourceProvider;

    private Provider<FeedDataSourceProvider> provideFeedDataSourceProvider;

    private Provider<Context> contextProvider;

    private Provider<DataSource.Factory> provideFeedVideoCacheFactoryProvider;

    private FeedFeatureComponentImpl(FeedFeatureModule feedFeatureModuleParam,
        FeedFeatureDependencies feedFeatureDependenciesParam) {
      this.feedFeatureDependencies = feedFeatureDependenciesParam;
      initialize(feedFeatureModuleParam, feedFeatureDependenciesParam);

    }

    /**
     * Assignment order matters: each create call captures the provider object held in the field at
     * that moment, so a provider must be assigned before any factory that takes it; moving the
     * feed bridge provider below the timeline factory would hand that factory a null provider.
     */
    private void initialize(final FeedFeatureModule feedFeatureModuleParam,
        final FeedFeatureDependencies feedFeatureDependenciesParam) {
      this.feedBridgeProvider = new FeedBridgeProvider(feedFeatureDependenciesParam);
      // DoubleCheck.provider caches the first value returned, so the timeline data source is
      // created once, on first demand, not during initialization.
      this.provideTimelinePostsDataSourceProvider = DoubleCheck.provider(FeedFeatureModule_ProvideTimelinePostsDataSourceFactory.create(feedFeatureModuleParam, feedBridgeProvider));
      this.userBridgeProvider = new UserBridgeProvider(feedFeatureDependenciesParam);
      // Takes the memoized timeline provider, so the data source provider is built on the single
      // timeline instance; the feed and user bridges are fetched through the non-caching wrappers
      // only when this provider is first resolved.
      this.provideFeedDataSourceProvider = DoubleCheck.provider(FeedFeatureModule_ProvideFeedDataSourceProviderFactory.create(feedFeatureModuleParam, provideTimelinePostsDataSourceProvider, feedBridgeProvider, userBridgeProvider));
      this.contextProvider = new ContextProvider(feedFeatureDependenciesParam);
      // The context is requested only when the video cache factory is first built, which happens
      // on the first FeedPostView injection.
      this.provideFeedVideoCacheFactoryProvider = DoubleCheck.provider(FeedFeatureModule_ProvideFeedVideoCacheFactoryFactory.create(feedFeatureModuleParam, contextProvider));
    }

    @Override
    public FeedScreenComponent feedScreenComponent() {
      // Every call returns a new screen component with fresh presenter providers, so presenters
      // are shared within one screen component but not across them.
      return new FeedScreenComponentImpl(feedFeatureComponentImpl);
    }

    @Override
    public FeedDataSourceProvider feedDataSourceProvider() {
      // The first call builds the timeline data source and then the data source provider; later
      // calls return that same instance, which is also the one handed to every screen component's
      // presenters.
      return provideFeedDataSourceProvider.get();
    }

    /**
     * Wrapper that asks the dependency set on every get without caching and throws if it returns
     * null; the two wrappers below follow the same pattern for the user bridge and the context.
     */
    private static final class FeedBridgeProvider implements Provider<FeedBridge> {
      private final FeedFeatureDependencies feedFeatureDependencies;

      FeedBridgeProvider(FeedFeatureDependencies feedFeatureDependencies) {
        this.feedFeatureDependencies = feedFeatureDependencies;
      }

      @Override
      public FeedBridge get() {
        return Preconditions.checkNotNullFromComponent(feedFeatureDependencies.feedBridge());
      }
    }

    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final FeedFeatureDependencies feedFeatureDependencies;

      UserBridgeProvider(FeedFeatureDependencies feedFeatureDependencies) {
        this.feedFeatureDependencies = feedFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        return Preconditions.checkNotNullFromComponent(feedFeatureDependencies.userBridge());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final FeedFeatureDependencies feedFeatureDependencies;

      ContextProvider(FeedFeatureDependencies feedFeatureDependencies) {
        this.feedFeatureDependencies = feedFeatureDependencies;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(feedFeatureDependencies.context());
      }
    }
  }

  private static final class FeedScreenComponentImpl implements FeedScreenComponent {
    private final FeedScreenComponentImpl feedScreenComponentImpl = this;

    private final FeedFeatureComponentImpl feedFeatureComponentImpl;

    /**
     * Created fresh for each screen component in initialize, taking no arguments.
     */
    private FeedScreenModule feedScreenModule;

    private Provider<FeedPostsContract.Presenter> provideFeedPostsPresenterProvider;

    private Provider<FeedCommentsContract.Presenter> provideFeedCommentsPresenterProvider;

    private FeedScreenComponentImpl(FeedFeatureComponentImpl feedFeatureComponentImpl) {
      this.feedFeatureComponentImpl = feedFeatureComponentImpl;
      initialize();

    }

    private void initialize() {
      this.feedScreenModule = new FeedScreenModule();
      // Example: injecting two FeedPostsFragments through one screen component gives both the same
      // presenter; a second screen component from feedScreenComponent yields a different
      // presenter, though both wrap the same feature-level data source provider.
      this.provideFeedPostsPresenterProvider = DoubleCheck.provider(FeedScreenModule_ProvideFeedPostsPresenterFactory.create(feedScreenModule, feedFeatureComponentImpl.provideFeedDataSourceProvider));
      this.provideFeedCommentsPresenterProvider = DoubleCheck.provider(FeedScreenModule_ProvideFeedCommentsPresenterFactory.create(feedScreenModule, feedFeatureComponentImpl.provideFeedDataSourceProvider));
    }

    @Override
    public void inject(FeedPostsFragment feedPostsFragment) {
      injectFeedPostsFragment(feedPostsFragment);
    }

    @Override
    public void inject(FeedCommentsFragment feedCommentsFragment) {
      injectFeedCommentsFragment(feedCommentsFragment);
    }

    @Override
    public void inject(FeedTextPostView feedTextPostView) {
      injectFeedTextPostView(feedTextPostView);
    }

    @Override
    public void inject(FeedPostView feedPostView) {
      injectFeedPostView(feedPostView);
    }

    /**
     * Sets no fields on the fragment; the call returns without touching it.
     */
    @Override
    public void inject(FeedFragment feedFragment) {
    }

    /**
     * The presenter comes from this screen's memoized provider, while the other four values are
     * asked of the dependency set on each call. A null among them throws before later fields are
     * set, leaving earlier ones already assigned.
     */
    private FeedPostsFragment injectFeedPostsFragment(FeedPostsFragment instance) {
      FeedPostsFragment_MembersInjector.injectPresenter(instance, provideFeedPostsPresenterProvider.get());
      FeedPostsFragment_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.foregroundMonitor()));
      FeedPostsFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.backResultManager()));
      FeedPostsFragment_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.roomBridge()));
      FeedPostsFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.gameBridge()));
      return instance;
    }

    private FeedTextPostView injectFeedTextPostView(FeedTextPostView instance) {
      // Reads the feed bridge from the dependency set directly rather than through the feature's
      // feed bridge provider; both paths end in the same call and null check.
      FeedTextPostView_MembersInjector.injectFeedBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.feedBridge()));
      return instance;
    }

    private FeedCommentsFragment injectFeedCommentsFragment(FeedCommentsFragment instance) {
      FeedCommentsFragment_MembersInjector.injectPresenter(instance, provideFeedCommentsPresenterProvider.get());
      FeedCommentsFragment_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.roomBridge()));
      FeedCommentsFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.localUserBridge()));
      FeedCommentsFragment_MembersInjector.injectUserBridge(instance, Preconditions.checkNotNullFromComponent(feedFeatureComponentImpl.feedFeatureDependencies.userBridge()));
      return instance;
    }

    private FeedPostView injectFeedPostView(FeedPostView instance) {
      // Uses the feature-level memoized factory, so every post view across all screen components
      // of one feature component gets the same video cache factory.
      FeedPostView_MembersInjector.injectFeedCacheFactory(instance, feedFeatureComponentImpl.provideFeedVideoCacheFactoryProvider.get());
      return instance;
    }
  }

  public static final class Builder {
    private FeedFeatureModule feedFeatureModule;

    private FeedFeatureDependencies feedFeatureDependencies;

    private Builder() {
    }

    public Builder feedFeatureModule(FeedFeatureModule feedFeatureModule) {
      this.feedFeatureModule = Preconditions.checkNotNull(feedFeatureModule);
      return this;
    }

    public Builder feedFeatureDependencies(FeedFeatureDependencies feedFeatureDependencies) {
      this.feedFeatureDependencies = Preconditions.checkNotNull(feedFeatureDependencies);
      return this;
    }

    /**
     * The module may be omitted and then defaults to a new FeedFeatureModule, but the dependency
     * set is required: checkBuilderRequirement throws if it was never supplied. The setters
     * already reject null, so a null here only means the setter was not called.
     */
    public FeedFeatureComponent build() {
      if(feedFeatureModule == null) {
        this.feedFeatureModule = new FeedFeatureModule();
      }
      Preconditions.checkBuilderRequirement(feedFeatureDependencies, FeedFeatureDependencies.class);
      return new FeedFeatureComponentImpl(feedFeatureModule, feedFeatureDependencies);
    }
  }
}
