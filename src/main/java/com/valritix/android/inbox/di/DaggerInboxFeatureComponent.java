/*
 * Builds the inbox feature's dependency graph with Dagger. A Builder checks that an outside
 * InboxFeatureDependencies is set, and the feature component wraps each needed dependency in a
 * small Provider that fetches it again on every get(). Each screen component built from it creates
 * presenters and mappers once per screen component. It writes them into fragments through the
 * members injectors, together with bridges and managers fetched directly. Calls run in this order:
 * builder(), build(), inboxScreenComponent(), then inject(fragment).
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.inbox.activity.ActivityContract;
import com.valritix.android.inbox.activity.ActivityFragment;
import com.valritix.android.inbox.activity.ActivityFragment_MembersInjector;
import com.valritix.android.inbox.activity.ActivityViewModelMapper;
import com.valritix.android.inbox.activity.followrequests.FollowRequestsContract;
import com.valritix.android.inbox.activity.followrequests.FollowRequestsFragment;
import com.valritix.android.inbox.activity.followrequests.FollowRequestsFragment_MembersInjector;
import com.valritix.android.inbox.conversations.chat.ConversationContract;
import com.valritix.android.inbox.conversations.chat.ConversationFragment;
import com.valritix.android.inbox.conversations.chat.ConversationFragment_MembersInjector;
import com.valritix.android.inbox.conversations.chat.ConversationMessageViewModelMapper;
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoContract;
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoFragment;
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoFragment_MembersInjector;
import com.valritix.android.inbox.conversations.compose.ComposeChatContract;
import com.valritix.android.inbox.conversations.compose.ComposeChatFragment;
import com.valritix.android.inbox.conversations.compose.ComposeChatFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerInboxFeatureComponent {
  /**
   * Returns a new Builder on each call, so builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until inboxFeatureDependencies(...) is called, and build() refuses to proceed
     * while it is null.
     */
    private InboxFeatureDependencies inboxFeatureDependencies;

    private Builder() {
    }

    /**
     * Throws NullPointerException on null; otherwise returns this without storing the argument.
     */
    @Deprecated
    public Builder inboxFeatureModule(InboxFeatureModule inboxFeatureModule) {
      Preconditions.checkNotNull(inboxFeatureModule);
      return this;
    }

    /**
     * Rejects null at once, so a bad argument fails here rather than in build(). Calling this
     * twice keeps the last value.
     */
    public Builder inboxFeatureDependencies(InboxFeatureDependencies inboxFeatureDependencies) {
      this.inboxFeatureDependencies = Preconditions.checkNotNull(inboxFeatureDependencies);
      return this;
    }

    public InboxFeatureComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming InboxFeatureDependencies if
      // the setter was never called.
      Preconditions.checkBuilderRequirement(inboxFeatureDependencies, InboxFeatureDependencies.class);
      return new InboxFeatureComponentImpl(inboxFeatureDependencies);
    }
  }

  private static final class InboxFeatureComponentImpl implements InboxFeatureComponent {
    /**
     * Self-reference handed to each screen component, so that component can reach these providers
     * and the dependencies object.
     */
    private final InboxFeatureComponentImpl inboxFeatureComponentImpl = this;

    private final InboxFeatureDependencies inboxFeatureDependencies;

    /**
     * These providers are not DoubleCheck-wrapped. Each get() asks InboxFeatureDependencies again,
     * so any caching is up to that object.
     */
    private Provider<Scheduler> mainThreadSchedulerProvider;

    private Provider<InboxBridge> inboxBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private Provider<Scheduler> backgroundSchedulerProvider;

    private Provider<FeedBridge> feedBridgeProvider;

    private InboxFeatureComponentImpl(InboxFeatureDependencies inboxFeatureDependenciesParam) {
      this.inboxFeatureDependencies = inboxFeatureDependenciesParam;
      // initialize runs inside the constructor, so every provider field is set before
      // inboxScreenComponent() can read it.
      initialize(inboxFeatureDependenciesParam);

    }

    private void initialize(final InboxFeatureDependencies inboxFeatureDependenciesParam) {
      // Each provider only stores the dependencies object. Nothing is fetched here, so a getter
      // that returns null fails only on the first get().
      this.mainThreadSchedulerProvider = new MainThreadSchedulerProvider(inboxFeatureDependenciesParam);
      this.inboxBridgeProvider = new InboxBridgeProvider(inboxFeatureDependenciesParam);
      this.userBridgeProvider = new UserBridgeProvider(inboxFeatureDependenciesParam);
      this.backgroundSchedulerProvider = new BackgroundSchedulerProvider(inboxFeatureDependenciesParam);
      this.feedBridgeProvider = new FeedBridgeProvider(inboxFeatureDependenciesParam);
    }

    @Override
    public InboxScreenComponent inboxScreenComponent() {
      // Each call builds a new screen component with its own module and DoubleCheck providers.
      // Presenters are therefore shared within one screen component but not between two calls.
      return new InboxScreenComponentImpl(inboxFeatureComponentImpl);
    }

    private static final class InboxScreenComponentImpl implements InboxScreenComponent {
      private final InboxScreenComponentImpl inboxScreenComponentImpl = this;

      private final InboxFeatureComponentImpl inboxFeatureComponentImpl;

      /**
       * One module instance per screen component. Every factory in initialize() takes it, so all
       * presenters of this screen component come from the same module.
       */
      private final InboxScreenModule inboxScreenModule;

      private Provider<ConversationMessageViewModelMapper> provideConversationMessagesViewModelMapperProvider;

      private Provider<ConversationContract.Presenter> provideConversationScreenPresenterProvider;

      private Provider<ComposeChatContract.Presenter> provideComposeChatPresenterProvider;

      private Provider<ActivityViewModelMapper> provideActivityViewModelMapperProvider;

      private Provider<ActivityContract.Presenter> provideActivityPresenterProvider;

      private Provider<ConversationInfoContract.Presenter> provideConversationInfoPresenterProvider;

      private Provider<FollowRequestsContract.Presenter> provideFollowRequestsPresenterProvider;

      private InboxScreenComponentImpl(InboxFeatureComponentImpl inboxFeatureComponentImplParam) {
        this.inboxFeatureComponentImpl = inboxFeatureComponentImplParam;
        // The module is created here rather than passed in, so it cannot be supplied from outside.
        this.inboxScreenModule = new InboxScreenModule();
        initialize();

      }

      /**
       * Order matters. The message mapper provider is assigned before the conversation presenter
       * factory that takes it, and the activity mapper before the activity presenter. Swapping
       * them would pass a still-null field where a provider is expected.
       */
      private void initialize() {
        this.provideConversationMessagesViewModelMapperProvider = DoubleCheck.provider(InboxScreenModule_ProvideConversationMessagesViewModelMapperFactory.create(inboxScreenModule));
        // DoubleCheck caches the first result of get(). For example, two ConversationFragments
        // injected through this screen component receive the same presenter, which was built with
        // the same mapper.
        this.provideConversationScreenPresenterProvider = DoubleCheck.provider(InboxScreenModule_ProvideConversationScreenPresenterFactory.create(inboxScreenModule, inboxFeatureComponentImpl.mainThreadSchedulerProvider, provideConversationMessagesViewModelMapperProvider));
        this.provideComposeChatPresenterProvider = DoubleCheck.provider(InboxScreenModule_ProvideComposeChatPresenterFactory.create(inboxScreenModule, inboxFeatureComponentImpl.inboxBridgeProvider, inboxFeatureComponentImpl.userBridgeProvider));
        this.provideActivityViewModelMapperProvider = DoubleCheck.provider(InboxScreenModule_ProvideActivityViewModelMapperFactory.create(inboxScreenModule));
        // The activity presenter draws on both schedulers, the inbox and feed bridges, and the
        // cached activity mapper, which is the widest dependency set in this screen.
        this.provideActivityPresenterProvider = DoubleCheck.provider(InboxScreenModule_ProvideActivityPresenterFactory.create(inboxScreenModule, inboxFeatureComponentImpl.backgroundSchedulerProvider, inboxFeatureComponentImpl.mainThreadSchedulerProvider, inboxFeatureComponentImpl.inboxBridgeProvider, inboxFeatureComponentImpl.feedBridgeProvider, provideActivityViewModelMapperProvider));
        this.provideConversationInfoPresenterProvider = DoubleCheck.provider(InboxScreenModule_ProvideConversationInfoPresenterFactory.create(inboxScreenModule, inboxFeatureComponentImpl.inboxBridgeProvider, inboxFeatureComponentImpl.userBridgeProvider));
        this.provideFollowRequestsPresenterProvider = DoubleCheck.provider(InboxScreenModule_ProvideFollowRequestsPresenterFactory.create(inboxScreenModule, inboxFeatureComponentImpl.feedBridgeProvider));
      }

      /**
       * Each public inject overload delegates to the private helper for its fragment type. Java
       * picks the overload from the argument's static type.
       */
      @Override
      public void inject(ConversationFragment fragment) {
        injectConversationFragment(fragment);
      }

      @Override
      public void inject(ComposeChatFragment fragment) {
        injectComposeChatFragment(fragment);
      }

      @Override
      public void inject(ActivityFragment fragment) {
        injectActivityFragment(fragment);
      }

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfoFragment(fragment);
      }

      @Override
      public void inject(FollowRequestsFragment fragment) {
        injectFollowRequestsFragment(fragment);
      }

      /**
       * Takes the presenter from the cached provider, but fetches the back-result manager,
       * shared-preferences manager and game bridge from the dependencies object on every
       * injection. Each is null-checked and throws NullPointerException on null, so a null from a
       * later getter leaves the fragment with only the earlier fields set.
       */
      private ConversationFragment injectConversationFragment(ConversationFragment instance) {
        ConversationFragment_MembersInjector.injectPresenter(instance, provideConversationScreenPresenterProvider.get());
        ConversationFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.backResultManager()));
        ConversationFragment_MembersInjector.injectSharedPreferencesManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.sharedPreferencesManager()));
        ConversationFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.gameBridge()));
        return instance;
      }

      private ComposeChatFragment injectComposeChatFragment(ComposeChatFragment instance) {
        // Compose chat gets only a presenter and the back-result manager. The presenter is shared
        // by every ComposeChatFragment injected through this screen component.
        ComposeChatFragment_MembersInjector.injectPresenter(instance, provideComposeChatPresenterProvider.get());
        ComposeChatFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.backResultManager()));
        return instance;
      }

      private ActivityFragment injectActivityFragment(ActivityFragment instance) {
        // feedBridge is read directly from the dependencies rather than through
        // feedBridgeProvider. Both paths call the same getter with the same null check.
        ActivityFragment_MembersInjector.injectPresenter(instance, provideActivityPresenterProvider.get());
        ActivityFragment_MembersInjector.injectFeedBridge(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.feedBridge()));
        ActivityFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.backResultManager()));
        return instance;
      }

      private ConversationInfoFragment injectConversationInfoFragment(ConversationInfoFragment instance) {
        ConversationInfoFragment_MembersInjector.injectPresenter(instance, provideConversationInfoPresenterProvider.get());
        ConversationInfoFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.backResultManager()));
        return instance;
      }

      private FollowRequestsFragment injectFollowRequestsFragment(FollowRequestsFragment instance) {
        FollowRequestsFragment_MembersInjector.injectPresenter(instance, provideFollowRequestsPresenterProvider.get());
        FollowRequestsFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(inboxFeatureComponentImpl.inboxFeatureDependencies.backResultManager()));
        return instance;
      }
    }

    /**
     * Each of the five providers below holds only the dependencies object, calls one getter per
     * get() and turns a null result into NullPointerException. None of them caches, so two get()
     * calls return different objects whenever the getter does.
     */
    private static final class MainThreadSchedulerProvider implements Provider<Scheduler> {
      private final InboxFeatureDependencies inboxFeatureDependencies;

      MainThreadSchedulerProvider(InboxFeatureDependencies inboxFeatureDependencies) {
        this.inboxFeatureDependencies = inboxFeatureDependencies;
      }

      @Override
      public Scheduler get() {
        return Preconditions.checkNotNullFromComponent(inboxFeatureDependencies.mainThreadScheduler());
      }
    }

    private static final class InboxBridgeProvider implements Provider<InboxBridge> {
      private final InboxFeatureDependencies inboxFeatureDependencies;

      InboxBridgeProvider(InboxFeatureDependencies inboxFeatureDependencies) {
        this.inboxFeatureDependencies = inboxFeatureDependencies;
      }

      @Override
      public InboxBridge get() {
        return Preconditions.checkNotNullFromComponent(inboxFeatureDependencies.inboxBridge());
      }
    }

    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final InboxFeatureDependencies inboxFeatureDependencies;

      UserBridgeProvider(InboxFeatureDependencies inboxFeatureDependencies) {
        this.inboxFeatureDependencies = inboxFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        return Preconditions.checkNotNullFromComponent(inboxFeatureDependencies.userBridge());
      }
    }

    private static final class BackgroundSchedulerProvider implements Provider<Scheduler> {
      private final InboxFeatureDependencies inboxFeatureDependencies;

      BackgroundSchedulerProvider(InboxFeatureDependencies inboxFeatureDependencies) {
        this.inboxFeatureDependencies = inboxFeatureDependencies;
      }

      @Override
      public Scheduler get() {
        // backgroundScheduler and mainThreadScheduler are both of type Scheduler, so the provider
        // class, not the type, decides which getter is used.
        return Preconditions.checkNotNullFromComponent(inboxFeatureDependencies.backgroundScheduler());
      }
    }

    private static final class FeedBridgeProvider implements Provider<FeedBridge> {
      private final InboxFeatureDependencies inboxFeatureDependencies;

      FeedBridgeProvider(InboxFeatureDependencies inboxFeatureDependencies) {
        this.inboxFeatureDependencies = inboxFeatureDependencies;
      }

      @Override
      public FeedBridge get() {
        // injectActivityFragment calls the same getter directly, so the feed bridge reaches both
        // the activity presenter factory and the fragment field.
        return Preconditions.checkNotNullFromComponent(inboxFeatureDependencies.feedBridge());
      }
    }
  }
}
