/*
 * Builds the common feature's dependency graph. The builder gathers a module and a dependencies
 * object, and the feature component wires providers from them in initialize. The feature component
 * hands out a single cached NotificationCenter, fills bridge fields on notification classes and
 * image views, and creates child screen components. Each screen component makes its own
 * CommonScreenModule and builds presenters through unscoped factories that reuse the parent's
 * bridge providers, injecting them into user list fragments and follow buttons. Bridges and the
 * context are looked up from the dependencies object on each use rather than stored.
 */
package com.valritix.android.featurecommon.di;

import android.content.Context;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featurecommon.crew.CrewChestRewardDialog;
import com.valritix.android.featurecommon.crew.CrewChestRewardDialog_MembersInjector;
import com.valritix.android.featurecommon.follow.FollowButton;
import com.valritix.android.featurecommon.follow.FollowButton_MembersInjector;
import com.valritix.android.featurecommon.follow.FollowContract;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView_MembersInjector;
import com.valritix.android.featurecommon.notification.NotificationCenter;
import com.valritix.android.featurecommon.notification.NotificationCenter_MembersInjector;
import com.valritix.android.featurecommon.notification.NotificationDismissReceiver;
import com.valritix.android.featurecommon.notification.NotificationDismissReceiver_MembersInjector;
import com.valritix.android.featurecommon.userlist.UserListContract;
import com.valritix.android.featurecommon.userlist.UserListFragment;
import com.valritix.android.featurecommon.userlist.UserListFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonFeatureComponent {
  /**
   * Call commonFeatureDependencies on the returned builder before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CommonFeatureModule commonFeatureModule;

    private CommonFeatureDependencies commonFeatureDependencies;

    private Builder() {
    }

    /**
     * Optional: if never set, build creates a default CommonFeatureModule. Passing null throws
     * NullPointerException at once.
     */
    public Builder commonFeatureModule(CommonFeatureModule commonFeatureModule) {
      this.commonFeatureModule = Preconditions.checkNotNull(commonFeatureModule);
      return this;
    }

    /**
     * Required; passing null throws NullPointerException here rather than deferring the failure to
     * build.
     */
    public Builder commonFeatureDependencies(
        CommonFeatureDependencies commonFeatureDependencies) {
      this.commonFeatureDependencies = Preconditions.checkNotNull(commonFeatureDependencies);
      return this;
    }

    public CommonFeatureComponent build() {
      // Only the module has a default. The dependencies object has none, so if it is missing,
      // checkBuilderRequirement reports it as an IllegalStateException.
      if (commonFeatureModule == null) {
        this.commonFeatureModule = new CommonFeatureModule();
      }
      Preconditions.checkBuilderRequirement(commonFeatureDependencies, CommonFeatureDependencies.class);
      return new CommonFeatureComponentImpl(commonFeatureModule, commonFeatureDependencies);
    }
  }

  private static final class CommonFeatureComponentImpl implements CommonFeatureComponent {
    private final CommonFeatureDependencies commonFeatureDependencies;

    /**
     * Self reference handed to each child screen component, so the child can reach this
     * component's providers and dependencies.
     */
    private final CommonFeatureComponentImpl commonFeatureComponentImpl = this;

    /**
     * Providers are assigned once in initialize, which the constructor calls, so they are set
     * before any public method can run.
     */
    private Provider<Context> contextProvider;

    private Provider<NotificationCenter> provideNotificationCenterProvider;

    private Provider<FeedBridge> feedBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private CommonFeatureComponentImpl(CommonFeatureModule commonFeatureModuleParam,
        CommonFeatureDependencies commonFeatureDependenciesParam) {
      this.commonFeatureDependencies = commonFeatureDependenciesParam;
      // initialize wires providers from the parameters; the stored dependencies field is read
      // later by the inject methods.
      initialize(commonFeatureModuleParam, commonFeatureDependenciesParam);

    }

    private void initialize(final CommonFeatureModule commonFeatureModuleParam,
        final CommonFeatureDependencies commonFeatureDependenciesParam) {
      // The context provider is created first because the notification center factory takes it as
      // an argument.
      this.contextProvider = new ContextProvider(commonFeatureDependenciesParam);
      // DoubleCheck caches the first NotificationCenter built, so notificationCenter returns the
      // same instance for the life of this component; the Context is read only on that first call.
      this.provideNotificationCenterProvider = DoubleCheck.provider(CommonFeatureModule_ProvideNotificationCenterFactory.create(commonFeatureModuleParam, contextProvider));
      this.feedBridgeProvider = new FeedBridgeProvider(commonFeatureDependenciesParam);
      this.userBridgeProvider = new UserBridgeProvider(commonFeatureDependenciesParam);
    }

    @Override
    public NotificationCenter notificationCenter() {
      return provideNotificationCenterProvider.get();
    }

    @Override
    public void inject(NotificationCenter notificationCenter) {
      injectNotificationCenter(notificationCenter);
    }

    @Override
    public void inject(ThreadedImageView threadedImageView) {
      injectThreadedImageView(threadedImageView);
    }

    @Override
    public void inject(NotificationDismissReceiver notificationDismissReceiver) {
      injectNotificationDismissReceiver(notificationDismissReceiver);
    }

    /**
     * Every call returns a new screen component; presenters are not shared between calls.
     */
    @Override
    public CommonScreenComponent commonScreenComponent() {
      return new CommonScreenComponentImpl(commonFeatureComponentImpl);
    }

    private NotificationCenter injectNotificationCenter(NotificationCenter instance) {
      // gameBridge is fetched from the dependencies on every injection, and a null bridge throws
      // NullPointerException instead of being stored.
      NotificationCenter_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(commonFeatureDependencies.gameBridge()));
      return instance;
    }

    private NotificationDismissReceiver injectNotificationDismissReceiver(
        NotificationDismissReceiver instance) {
      // Same lookup as for NotificationCenter: a fresh gameBridge call per injection, with null
      // rejected.
      NotificationDismissReceiver_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(commonFeatureDependencies.gameBridge()));
      return instance;
    }

    private ThreadedImageView injectThreadedImageView(ThreadedImageView instance) {
      // Two bridges are set in order, local user first and then event. If the event bridge is
      // null, the local user bridge has already been assigned when the exception is thrown.
      ThreadedImageView_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(commonFeatureDependencies.localUserBridge()));
      ThreadedImageView_MembersInjector.injectEventBridge(instance, Preconditions.checkNotNullFromComponent(commonFeatureDependencies.eventBridge()));
      return instance;
    }

    /**
     * Adapts the dependencies' context method to a Provider so the notification center factory can
     * take it; every get calls the dependencies again.
     */
    private static final class ContextProvider implements Provider<Context> {
      private final CommonFeatureDependencies commonFeatureDependencies;

      ContextProvider(CommonFeatureDependencies commonFeatureDependencies) {
        this.commonFeatureDependencies = commonFeatureDependencies;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(commonFeatureDependencies.context());
      }
    }

    /**
     * Wraps the feed bridge lookup as a Provider shared with screen components; no result is
     * cached, so each presenter triggers a new lookup.
     */
    private static final class FeedBridgeProvider implements Provider<FeedBridge> {
      private final CommonFeatureDependencies commonFeatureDependencies;

      FeedBridgeProvider(CommonFeatureDependencies commonFeatureDependencies) {
        this.commonFeatureDependencies = commonFeatureDependencies;
      }

      @Override
      public FeedBridge get() {
        return Preconditions.checkNotNullFromComponent(commonFeatureDependencies.feedBridge());
      }
    }

    /**
     * Same pattern for the user bridge, which only the follow presenter factory uses.
     */
    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final CommonFeatureDependencies commonFeatureDependencies;

      UserBridgeProvider(CommonFeatureDependencies commonFeatureDependencies) {
        this.commonFeatureDependencies = commonFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        return Preconditions.checkNotNullFromComponent(commonFeatureDependencies.userBridge());
      }
    }
  }

  /**
   * Child component for screens. It holds the parent to reach the feed and user bridge providers
   * and the dependencies object.
   */
  private static final class CommonScreenComponentImpl implements CommonScreenComponent {
    private final CommonScreenModule commonScreenModule;

    private final CommonFeatureComponentImpl commonFeatureComponentImpl;

    private final CommonScreenComponentImpl commonScreenComponentImpl = this;

    private Provider<UserListContract.Presenter> provideUserListPresenterProvider;

    private Provider<FollowContract.Presenter> provideFollowPresenterProvider;

    private CommonScreenComponentImpl(CommonFeatureComponentImpl commonFeatureComponentImpl) {
      this.commonFeatureComponentImpl = commonFeatureComponentImpl;
      // Each screen component gets a fresh CommonScreenModule, and nothing outside can supply one.
      // It is made before initialize, which passes it to both factories.
      this.commonScreenModule = new CommonScreenModule();
      initialize(commonScreenModule);

    }

    private void initialize(final CommonScreenModule commonScreenModuleParam) {
      // The user list presenter is unscoped, so every UserListFragment injected through this
      // component gets its own presenter.
      this.provideUserListPresenterProvider = CommonScreenModule_ProvideUserListPresenterFactory.create(commonScreenModuleParam, commonFeatureComponentImpl.feedBridgeProvider);
      // Likewise each FollowButton injected through this component gets its own follow
      // presenter.
      this.provideFollowPresenterProvider = CommonScreenModule_ProvideFollowPresenterFactory.create(commonScreenModuleParam, commonFeatureComponentImpl.feedBridgeProvider, commonFeatureComponentImpl.userBridgeProvider);
    }

    @Override
    public void inject(UserListFragment userListFragment) {
      injectUserListFragment(userListFragment);
    }

    @Override
    public void inject(FollowButton followButton) {
      injectFollowButton(followButton);
    }

    @Override
    public void inject(CrewChestRewardDialog crewChestRewardDialog) {
      injectCrewChestRewardDialog(crewChestRewardDialog);
    }

    private UserListFragment injectUserListFragment(UserListFragment instance) {
      // get builds a new presenter on each call, so injecting the same fragment twice replaces its
      // presenter with a different one.
      UserListFragment_MembersInjector.injectPresenter(instance, provideUserListPresenterProvider.get());
      return instance;
    }

    private FollowButton injectFollowButton(FollowButton instance) {
      // Same for follow buttons: each injection sets a newly built presenter.
      FollowButton_MembersInjector.injectPresenter(instance, provideFollowPresenterProvider.get());
      return instance;
    }

    private CrewChestRewardDialog injectCrewChestRewardDialog(CrewChestRewardDialog instance) {
      // The event bridge is not cached here; it is read from the parent's dependencies on each
      // injection.
      CrewChestRewardDialog_MembersInjector.injectEventBridge(instance, Preconditions.checkNotNullFromComponent(commonFeatureComponentImpl.commonFeatureDependencies.eventBridge()));
      return instance;
    }
  }
}
