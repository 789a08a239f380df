/*
 * Builds the search feature's object graph and injects the search, user search and tag search
 * fragments. The Builder supplies a module and a dependencies object. The component then creates a
 * feature-wide publisher provider and a feed bridge provider. Each call to searchScreenComponent
 * creates a child component that owns presenter providers built on the parent's feed bridge
 * provider. Injection takes a presenter from the child and the publisher from the parent and
 * writes both into the fragment through the members injectors.
 */
package com.valritix.android.search.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.featurecommon.search.SearchTextChangePublisher;
import com.valritix.android.search.SearchContract;
import com.valritix.android.search.SearchFragment;
import com.valritix.android.search.SearchFragment_MembersInjector;
import com.valritix.android.search.tag.TagSearchContact;
import com.valritix.android.search.tag.TagSearchFragment;
import com.valritix.android.search.tag.TagSearchFragment_MembersInjector;
import com.valritix.android.search.user.UserSearchContract;
import com.valritix.android.search.user.UserSearchFragment;
import com.valritix.android.search.user.UserSearchFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchFeatureComponent implements SearchFeatureComponent {
  /**
   * This provider is not cached, so each get() asks the dependencies object again. The
   * DoubleCheck-wrapped presenter providers that use it call it at most once each.
   */
  private Provider<FeedBridge> feedBridgeProvider;

  /**
   * Wrapped in DoubleCheck, so one publisher is shared by every fragment injected through any
   * screen component of this feature component.
   */
  private Provider<SearchTextChangePublisher> provideSearchTextChangePublisherProvider;

  /**
   * Handed to each screen component so the child can reach this component's providers.
   */
  private final DaggerSearchFeatureComponent searchFeatureComponent = this;

  private DaggerSearchFeatureComponent(SearchFeatureModule searchFeatureModuleParam,
      SearchFeatureDependencies searchFeatureDependenciesParam) {

    initialize(searchFeatureModuleParam, searchFeatureDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SearchFeatureModule searchFeatureModuleParam,
      final SearchFeatureDependencies searchFeatureDependenciesParam) {
    // Both providers are set during construction, before searchScreenComponent can be called,
    // because the child's initialize reads feedBridgeProvider.
    this.provideSearchTextChangePublisherProvider = DoubleCheck.provider(SearchFeatureModule_ProvideSearchTextChangePublisherFactory.create(searchFeatureModuleParam));
    this.feedBridgeProvider = new com_valritix_android_search_di_SearchFeatureDependencies_feedBridge(searchFeatureDependenciesParam);
  }

  @Override
  public SearchScreenComponent searchScreenComponent() {
    // Returns a new child on every call. For example, two calls give two children with separate
    // presenter instances but the same publisher.
    return new SearchScreenComponentImpl(searchFeatureComponent);
  }

  public static final class Builder {
    private SearchFeatureModule searchFeatureModule;

    private SearchFeatureDependencies searchFeatureDependencies;

    private Builder() {
    }

    public Builder searchFeatureModule(SearchFeatureModule searchFeatureModule) {
      // checkNotNull throws NullPointerException right away on null; calling a setter twice keeps
      // the last value.
      this.searchFeatureModule = Preconditions.checkNotNull(searchFeatureModule);
      return this;
    }

    public Builder searchFeatureDependencies(SearchFeatureDependencies searchFeatureDependencies) {
      this.searchFeatureDependencies = Preconditions.checkNotNull(searchFeatureDependencies);
      return this;
    }

    /**
     * The module is optional and defaults to a new SearchFeatureModule, while missing dependencies
     * make checkBuilderRequirement throw IllegalStateException.
     */
    public SearchFeatureComponent build() {
      if (searchFeatureModule == null) {
        this.searchFeatureModule = new SearchFeatureModule();
      }
      Preconditions.checkBuilderRequirement(searchFeatureDependencies, SearchFeatureDependencies.class);
      return new DaggerSearchFeatureComponent(searchFeatureModule, searchFeatureDependencies);
    }
  }

  /**
   * Screen-level scope: presenters are cached per instance, so fragments injected through the same
   * instance share a presenter.
   */
  private static final class SearchScreenComponentImpl implements SearchScreenComponent {
    private final SearchScreenModule searchScreenModule;

    private final DaggerSearchFeatureComponent searchFeatureComponent;

    private Provider<SearchContract.Presenter> provideSearchPresenterProvider;

    private Provider<UserSearchContract.Presenter> provideUserSearchPresenterProvider;

    private Provider<TagSearchContact.Presenter> provideTagSearchPresenterProvider;

    private SearchScreenComponentImpl(DaggerSearchFeatureComponent searchFeatureComponentParam) {
      this.searchFeatureComponent = searchFeatureComponentParam;
      // A new SearchScreenModule is created for each screen component rather than supplied from
      // outside.
      this.searchScreenModule = new SearchScreenModule();


      initialize();
    }

    private void initialize() {
      // Each presenter provider is wrapped in DoubleCheck, so its module method runs at most once
      // per screen component. The user and tag presenters receive the parent's feed bridge
      // provider.
      this.provideSearchPresenterProvider = DoubleCheck.provider(SearchScreenModule_ProvideSearchPresenterFactory.create(searchScreenModule));
      this.provideUserSearchPresenterProvider = DoubleCheck.provider(SearchScreenModule_ProvideUserSearchPresenterFactory.create(searchScreenModule, searchFeatureComponent.feedBridgeProvider));
      this.provideTagSearchPresenterProvider = DoubleCheck.provider(SearchScreenModule_ProvideTagSearchPresenterFactory.create(searchScreenModule, searchFeatureComponent.feedBridgeProvider));
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    @Override
    public void inject(UserSearchFragment userSearchFragment) {
      injectUserSearchFragment(userSearchFragment);
    }

    @Override
    public void inject(TagSearchFragment tagSearchFragment) {
      injectTagSearchFragment(tagSearchFragment);
    }

    /**
     * The presenter comes from this screen component and the publisher from the parent, so the
     * search, user search and tag search fragments share one publisher.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectPresenter(instance, provideSearchPresenterProvider.get());
      SearchFragment_MembersInjector.injectSearchTextChangePublisher(instance, searchFeatureComponent.provideSearchTextChangePublisherProvider.get());
      return instance;
    }

    private UserSearchFragment injectUserSearchFragment(UserSearchFragment instance) {
      UserSearchFragment_MembersInjector.injectPresenter(instance, provideUserSearchPresenterProvider.get());
      UserSearchFragment_MembersInjector.injectSearchTextChangePublisher(instance, searchFeatureComponent.provideSearchTextChangePublisherProvider.get());
      return instance;
    }

    private TagSearchFragment injectTagSearchFragment(TagSearchFragment instance) {
      TagSearchFragment_MembersInjector.injectPresenter(instance, provideTagSearchPresenterProvider.get());
      TagSearchFragment_MembersInjector.injectSearchTextChangePublisher(instance, searchFeatureComponent.provideSearchTextChangePublisherProvider.get());
      return instance;
    }
  }

  /**
   * Adapts the dependencies object to a Provider and rejects a null feed bridge with
   * checkNotNullFromComponent on every get().
   */
  private static final class com_valritix_android_search_di_SearchFeatureDependencies_feedBridge implements Provider<FeedBridge> {
    private final SearchFeatureDependencies searchFeatureDependencies;

    com_valritix_android_search_di_SearchFeatureDependencies_feedBridge(SearchFeatureDependencies searchFeatureDependencies) {
      this.searchFeatureDependencies = searchFeatureDependencies;
    }

    @Override
    public FeedBridge get() {
      return Preconditions.checkNotNullFromComponent(searchFeatureDependencies.feedBridge());
    }
  }
}
