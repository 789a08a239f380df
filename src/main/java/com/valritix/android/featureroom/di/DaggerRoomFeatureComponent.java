/*
 * Builds the object graph for the room feature's screens. A caller hands a RoomFeatureDependencies
 * to the Builder, and build() yields a feature component. Each roomScreenComponent() call on it
 * yields a screen component whose inject overloads fill the fields of fragments, dialogs and
 * views. The feature component wraps the dependency getters that presenters need in small
 * Providers that query the dependencies object again on every get(). The screen component creates
 * each presenter lazily through Dagger's DoubleCheck, so later injections through the same screen
 * component reuse it; other fields are read from the dependencies object at injection time.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.ChatBridge;
import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.commonui.utils.BitmapUtils;
import com.valritix.android.featureroom.designmode.DesignModeContract;
import com.valritix.android.featureroom.designmode.DesignModeFragment;
import com.valritix.android.featureroom.designmode.DesignModeFragment_MembersInjector;
import com.valritix.android.featureroom.designmode.DesignModeView;
import com.valritix.android.featureroom.designmode.DesignModeView_MembersInjector;
import com.valritix.android.featureroom.events.EventContract;
import com.valritix.android.featureroom.events.EventFragment;
import com.valritix.android.featureroom.events.EventFragment_MembersInjector;
import com.valritix.android.featureroom.events.boost.EventBoostContract;
import com.valritix.android.featureroom.events.boost.EventBoostFragment;
import com.valritix.android.featureroom.events.boost.EventBoostFragment_MembersInjector;
import com.valritix.android.featureroom.events.donate.EventDonateContract;
import com.valritix.android.featureroom.events.donate.EventDonateView;
import com.valritix.android.featureroom.events.donate.EventDonateView_MembersInjector;
import com.valritix.android.featureroom.events.energy.EventEnergyHudContract;
import com.valritix.android.featureroom.events.energy.EventEnergyHudView;
import com.valritix.android.featureroom.events.energy.EventEnergyHudView_MembersInjector;
import com.valritix.android.featureroom.events.energy.LowEnergyContract;
import com.valritix.android.featureroom.events.energy.LowEnergyDialog;
import com.valritix.android.featureroom.events.energy.LowEnergyDialog_MembersInjector;
import com.valritix.android.featureroom.events.info.EventInfoContract;
import com.valritix.android.featureroom.events.info.EventInfoFragment;
import com.valritix.android.featureroom.events.info.EventInfoFragment_MembersInjector;
import com.valritix.android.featureroom.events.info.items.EventInfoItemsContract;
import com.valritix.android.featureroom.events.info.items.EventInfoItemsFragment;
import com.valritix.android.featureroom.events.info.items.EventInfoItemsFragment_MembersInjector;
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleContract;
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleDialog;
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleDialog_MembersInjector;
import com.valritix.android.featureroom.events.prank.EventPrankContract;
import com.valritix.android.featureroom.events.prank.EventPrankView;
import com.valritix.android.featureroom.events.prank.EventPrankView_MembersInjector;
import com.valritix.android.featureroom.events.rank.EventRankContract;
import com.valritix.android.featureroom.events.rank.EventRankFragment;
import com.valritix.android.featureroom.events.rank.EventRankFragment_MembersInjector;
import com.valritix.android.featureroom.events.rewards.EventRewardsContract;
import com.valritix.android.featureroom.events.rewards.EventRewardsFragment;
import com.valritix.android.featureroom.events.rewards.EventRewardsFragment_MembersInjector;
import com.valritix.android.featureroom.events.streak.EventStreakContract;
import com.valritix.android.featureroom.events.streak.EventStreakView;
import com.valritix.android.featureroom.events.streak.EventStreakView_MembersInjector;
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitContract;
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitView;
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitView_MembersInjector;
import com.valritix.android.featureroom.events.themes.EventThemesContract;
import com.valritix.android.featureroom.events.themes.EventThemesFragment;
import com.valritix.android.featureroom.events.themes.EventThemesFragment_MembersInjector;
import com.valritix.android.featureroom.events.view.EventSlideUpLayout;
import com.valritix.android.featureroom.events.view.EventSlideUpLayout_MembersInjector;
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingContract;
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingView;
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingView_MembersInjector;
import com.valritix.android.featureroom.furnitureoptions.FurnitureOptionsView;
import com.valritix.android.featureroom.furnitureoptions.FurnitureOptionsView_MembersInjector;
import com.valritix.android.featureroom.layout.RoomLayoutContract;
import com.valritix.android.featureroom.layout.RoomLayoutFragment;
import com.valritix.android.featureroom.layout.RoomLayoutFragment_MembersInjector;
import com.valritix.android.featureroom.options.RoomOptionsContract;
import com.valritix.android.featureroom.options.RoomOptionsFragment;
import com.valritix.android.featureroom.options.RoomOptionsFragment_MembersInjector;
import com.valritix.android.featureroom.profile.RoomProfileContract;
import com.valritix.android.featureroom.profile.RoomProfileFragment;
import com.valritix.android.featureroom.profile.RoomProfileFragment_MembersInjector;
import com.valritix.android.featureroom.room_overlay.RoomOverlayContract;
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment;
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment_MembersInjector;
import com.valritix.android.featureroom.teleport.TeleportRoomSelectContract;
import com.valritix.android.featureroom.teleport.TeleportRoomSelectFragment;
import com.valritix.android.featureroom.teleport.TeleportRoomSelectFragment_MembersInjector;
import com.valritix.android.featureroom.teleport.TeleportSelectContract;
import com.valritix.android.featureroom.teleport.TeleportSelectFragment;
import com.valritix.android.featureroom.teleport.TeleportSelectFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point holding only static members and nested types; callers reach the graph solely through
 * builder(), and every other nested class is private.
 */
public final class DaggerRoomFeatureComponent {
  /**
   * Each call returns a fresh Builder with no dependencies set, so builders never share state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input of the graph; build() can be called more than once and each
   * call wraps the same dependencies object in a new feature component.
   */
  public static final class Builder {
    /**
     * Stays null until roomFeatureDependencies(...) is called; build() rejects the builder while
     * it is still null.
     */
    private RoomFeatureDependencies roomFeatureDependencies;

    private Builder() {
    }

    /**
     * Returns this Builder so the setter can be chained before build(); a second call replaces the
     * earlier value.
     */
    public Builder roomFeatureDependencies(RoomFeatureDependencies roomFeatureDependencies) {
      // A null argument throws a NullPointerException here, at the call site, rather than later
      // inside some provider.
      this.roomFeatureDependencies = Preconditions.checkNotNull(roomFeatureDependencies);
      return this;
    }

    /**
     * Creates the feature component; nothing is queried from the dependencies object yet, because
     * the providers only call it in get().
     */
    public RoomFeatureComponent build() {
      // Throws an IllegalStateException naming RoomFeatureDependencies when the setter was never
      // called, e.g. builder().build() fails at this line.
      Preconditions.checkBuilderRequirement(roomFeatureDependencies, RoomFeatureDependencies.class);
      // The same dependencies reference is kept by the feature component and handed to every
      // provider it creates.
      return new RoomFeatureComponentImpl(roomFeatureDependencies);
    }
  }

  /**
   * Bridges one getter of RoomFeatureDependencies into a Provider so factories can receive it;
   * here it feeds only the teleport room-select presenter. No caching happens at this level.
   */
  private static final class DirectoryBridgeProvider implements Provider<DirectoryBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    /**
     * Stores the dependencies reference only; the getter is not called until get().
     */
    DirectoryBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public DirectoryBridge get() {
      // Calls directoryBridge() on every get(); a null result makes checkNotNullFromComponent
      // throw a NullPointerException instead of passing null to a presenter.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.directoryBridge());
    }
  }

  /**
   * Feeds only the event donate presenter; like the others it asks the dependencies object anew on
   * each get().
   */
  private static final class DonateCoordinatorProvider implements Provider<DonateCoordinator> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    DonateCoordinatorProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public DonateCoordinator get() {
      // A null from donateCoordinator() throws a NullPointerException at this point.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.donateCoordinator());
    }
  }

  /**
   * Feeds the event prank presenter and the event streak presenter, which are the only factories
   * that take a PrankCoordinator.
   */
  private static final class PrankCoordinatorProvider implements Provider<PrankCoordinator> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    PrankCoordinatorProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public PrankCoordinator get() {
      // Calls prankCoordinator() on each get(); a null result throws rather than being returned.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.prankCoordinator());
    }
  }

  /**
   * Used by a single presenter, the room options one, which is the only factory here that takes
   * BitmapUtils.
   */
  private static final class BitmapUtilsProvider implements Provider<BitmapUtils> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    BitmapUtilsProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public BitmapUtils get() {
      // Each get() asks for bitmapUtils() again; a null result throws a NullPointerException.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.bitmapUtils());
    }
  }

  /**
   * Supplies the style-challenge voting, style-challenge submit and event boost presenters.
   */
  private static final class StyleCoordinatorProvider implements Provider<StyleCoordinator> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    StyleCoordinatorProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public StyleCoordinator get() {
      // A null StyleCoordinator from the dependencies throws here rather than reaching those
      // presenters.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.styleCoordinator());
    }
  }

  /**
   * Supplies the design-mode and teleport-select presenters; DesignModeView and
   * FurnitureOptionsView read designModeBridge() directly instead of through this provider.
   */
  private static final class DesignModeBridgeProvider implements Provider<DesignModeBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    DesignModeBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public DesignModeBridge get() {
      // Queries designModeBridge() per call and throws on a null result.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.designModeBridge());
    }
  }

  /**
   * The most widely used provider: fifteen presenters take it, from the room overlay through the
   * event, energy, rank, prank, party-time and donate presenters.
   */
  private static final class EventBridgeProvider implements Provider<EventBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    EventBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public EventBridge get() {
      // Each get() calls eventBridge() again; a null result throws a NullPointerException.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.eventBridge());
    }
  }

  /**
   * Feeds seven presenters: room overlay, design mode, style-challenge submit, room profile, room
   * options, event info and teleport room-select.
   */
  private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    LocalUserBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public LocalUserBridge get() {
      // Queries localUserBridge() per call and throws on a null result.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.localUserBridge());
    }
  }

  /**
   * Only the room overlay presenter takes this provider; the fragments and DesignModeView that
   * need a GameBridge read gameBridge() directly at injection time.
   */
  private static final class GameBridgeProvider implements Provider<GameBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    GameBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public GameBridge get() {
      // A null from gameBridge() throws a NullPointerException here.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.gameBridge());
    }
  }

  /**
   * Feeds nine presenters, including room overlay, design mode, room profile, room options, room
   * layout, event info and teleport-select.
   */
  private static final class RoomBridgeProvider implements Provider<RoomBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    RoomBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public RoomBridge get() {
      // Queries roomBridge() on each get() and throws on a null result.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.roomBridge());
    }
  }

  /**
   * Only the room overlay presenter takes a ChatBridge, so this is its sole consumer.
   */
  private static final class ChatBridgeProvider implements Provider<ChatBridge> {
    private final RoomFeatureDependencies roomFeatureDependencies;

    ChatBridgeProvider(RoomFeatureDependencies roomFeatureDependencies) {
      this.roomFeatureDependencies = roomFeatureDependencies;
    }

    @Override
    public ChatBridge get() {
      // Calls chatBridge() per get(); a null result throws instead of being returned.
      return Preconditions.checkNotNullFromComponent(roomFeatureDependencies.chatBridge());
    }
  }

  /**
   * Feature-level component: it owns the dependency providers and creates screen components on
   * demand, each of which reads those providers through its reference to this object.
   */
  private static final class RoomFeatureComponentImpl implements RoomFeatureComponent {
    /**
     * Kept so the screen component's inject methods can call getters such as backResultManager()
     * or foregroundMonitor() directly, for values that have no provider.
     */
    private final RoomFeatureDependencies roomFeatureDependencies;

    /**
     * Self reference handed to each new screen component so it can reach the provider fields and
     * the dependencies object.
     */
    private final RoomFeatureComponentImpl roomFeatureComponentImpl = this;

    /**
     * These provider fields are assigned once in initialize() and only read afterwards, from
     * screen components that reach them through the feature component reference.
     */
    private Provider<ChatBridge> chatBridgeProvider;

    private Provider<RoomBridge> roomBridgeProvider;

    private Provider<GameBridge> gameBridgeProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private Provider<EventBridge> eventBridgeProvider;

    private Provider<DesignModeBridge> designModeBridgeProvider;

    private Provider<StyleCoordinator> styleCoordinatorProvider;

    private Provider<BitmapUtils> bitmapUtilsProvider;

    private Provider<PrankCoordinator> prankCoordinatorProvider;

    private Provider<DonateCoordinator> donateCoordinatorProvider;

    private Provider<DirectoryBridge> directoryBridgeProvider;

    /**
     * The dependencies field is set before initialize() runs so that the object is fully populated
     * before any screen component can be requested.
     */
    private RoomFeatureComponentImpl(RoomFeatureDependencies roomFeatureDependenciesParam) {
      this.roomFeatureDependencies = roomFeatureDependenciesParam;
      initialize(roomFeatureDependenciesParam);

    }

    /**
     * Creates one provider per getter; none of them calls the dependencies object yet, so the
     * order of these lines does not matter and a null getter result surfaces only on first use.
     */
    private void initialize(final RoomFeatureDependencies roomFeatureDependenciesParam) {
      this.chatBridgeProvider = new ChatBridgeProvider(roomFeatureDependenciesParam);
      this.roomBridgeProvider = new RoomBridgeProvider(roomFeatureDependenciesParam);
      this.gameBridgeProvider = new GameBridgeProvider(roomFeatureDependenciesParam);
      this.localUserBridgeProvider = new LocalUserBridgeProvider(roomFeatureDependenciesParam);
      this.eventBridgeProvider = new EventBridgeProvider(roomFeatureDependenciesParam);
      this.designModeBridgeProvider = new DesignModeBridgeProvider(roomFeatureDependenciesParam);
      this.styleCoordinatorProvider = new StyleCoordinatorProvider(roomFeatureDependenciesParam);
      this.bitmapUtilsProvider = new BitmapUtilsProvider(roomFeatureDependenciesParam);
      this.prankCoordinatorProvider = new PrankCoordinatorProvider(roomFeatureDependenciesParam);
      this.donateCoordinatorProvider = new DonateCoordinatorProvider(roomFeatureDependenciesParam);
      this.directoryBridgeProvider = new DirectoryBridgeProvider(roomFeatureDependenciesParam);
    }

    @Override
    public RoomScreenComponent roomScreenComponent() {
      // Returns a new screen component on every call, each with its own RoomScreenModule and its
      // own lazily cached presenters; two calls therefore never share presenter instances.
      return new RoomScreenComponentImpl(roomFeatureComponentImpl);
    }
  }

  /**
   * Screen-level component: it turns the feature providers into cached presenter providers and
   * implements one inject overload per injectable fragment, dialog or view type.
   */
  private static final class RoomScreenComponentImpl implements RoomScreenComponent {
    /**
     * A fresh module per screen component; it is passed into every presenter factory created in
     * initialize().
     */
    private final RoomScreenModule roomScreenModule;

    /**
     * Source of the feature providers and the dependencies object used by the inject methods
     * below.
     */
    private final RoomFeatureComponentImpl roomFeatureComponentImpl;

    private final RoomScreenComponentImpl roomScreenComponentImpl = this;

    /**
     * Each presenter provider below is wrapped in DoubleCheck, so its first get() builds the
     * presenter and every later get() on this screen component returns that same instance.
     */
    private Provider<RoomOverlayContract.Presenter> providesRoomOverlayPresenterProvider;

    private Provider<DesignModeContract.Presenter> provideDesignModePresenterProvider;

    private Provider<EventEnergyHudContract.Presenter> provideEventEnergyHudPresenterProvider;

    private Provider<EventStyleChallengeVotingContract.Presenter> provideEventStyleChallengeVotingPresenterProvider;

    private Provider<LowEnergyContract.Presenter> provideLowEnergyPresenterProvider;

    private Provider<EventStyleChallengeSubmitContract.Presenter> provideEventStyleChallengeSubmitPresenterProvider;

    private Provider<RoomProfileContract.Presenter> provideRoomProfilePresenterProvider;

    private Provider<RoomOptionsContract.Presenter> provideRoomOptionsPresenterProvider;

    private Provider<RoomLayoutContract.Presenter> provideRoomLayoutPresenterProvider;

    private Provider<EventContract.Presenter> provideEventPresenterProvider;

    private Provider<EventInfoContract.Presenter> provideEventInfoPresenterProvider;

    private Provider<EventInfoItemsContract.Presenter> provideEventInfoItemsPresenterProvider;

    private Provider<EventThemesContract.Presenter> provideEventThemesPresenterProvider;

    private Provider<EventBoostContract.Presenter> provideEventBoostPresenterProvider;

    private Provider<EventRewardsContract.Presenter> provideEventRewardPresenterProvider;

    private Provider<EventRankContract.Presenter> provideEventRankPresenterProvider;

    private Provider<EventPrankContract.Presenter> provideEventPrankPresenterProvider;

    private Provider<EventStreakContract.Presenter> provideEventStreakPresenterProvider;

    private Provider<PartyTimeWhistleContract.Presenter> providePartyTimePresenterProvider;

    private Provider<EventDonateContract.Presenter> provideEventDonatePresenterProvider;

    private Provider<TeleportRoomSelectContract.Presenter> provideTeleportRoomSelectPresenterProvider;

    private Provider<TeleportSelectContract.Presenter> provideTeleportSelectPresenterProvider;

    /**
     * The module must be assigned before initialize(), since every factory created there receives
     * it; reversing these lines would hand null to the factories.
     */
    private RoomScreenComponentImpl(RoomFeatureComponentImpl roomFeatureComponentImplParam) {
      this.roomFeatureComponentImpl = roomFeatureComponentImplParam;
      this.roomScreenModule = new RoomScreenModule();
      initialize();

    }

    /**
     * Builds the cached presenter providers without creating any presenter; the feature providers
     * are already set because the feature constructor ran its initialize() before this component
     * could be requested.
     */
    private void initialize() {
      // The room overlay presenter needs the most inputs, five feature providers: chat, room,
      // game, local user and event bridges.
      this.providesRoomOverlayPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvidesRoomOverlayPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.chatBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider, roomFeatureComponentImpl.gameBridgeProvider, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.eventBridgeProvider));
      // Design-mode presenter draws on the design-mode, local-user and room bridges; no event
      // bridge is involved.
      this.provideDesignModePresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideDesignModePresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.designModeBridgeProvider, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider));
      // Energy HUD and low-energy presenters each take only the event bridge.
      this.provideEventEnergyHudPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventEnergyHudPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      // Voting presenter combines room, event and style-coordinator providers.
      this.provideEventStyleChallengeVotingPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventStyleChallengeVotingPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.roomBridgeProvider, roomFeatureComponentImpl.eventBridgeProvider, roomFeatureComponentImpl.styleCoordinatorProvider));
      this.provideLowEnergyPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideLowEnergyPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      // Submit presenter takes four providers, the voting presenter's three plus the local user
      // bridge.
      this.provideEventStyleChallengeSubmitPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventStyleChallengeSubmitPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.roomBridgeProvider, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.styleCoordinatorProvider, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideRoomProfilePresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideRoomProfilePresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider));
      // Room options is the only presenter that also takes BitmapUtils.
      this.provideRoomOptionsPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideRoomOptionsPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider, roomFeatureComponentImpl.bitmapUtilsProvider));
      this.provideRoomLayoutPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideRoomLayoutPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.roomBridgeProvider));
      // From here the event presenters mostly take only the event bridge; event info adds local
      // user and room bridges, boost adds the style coordinator.
      this.provideEventPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideEventInfoPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventInfoPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.localUserBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideEventInfoItemsPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventInfoItemsPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideEventThemesPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventThemesPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideEventBoostPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventBoostPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider, roomFeatureComponentImpl.styleCoordinatorProvider));
      this.provideEventRewardPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventRewardPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      this.provideEventRankPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventRankPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      // Prank presenter pairs the event bridge with the prank coordinator.
      this.provideEventPrankPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventPrankPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider, roomFeatureComponentImpl.prankCoordinatorProvider));
      // Streak presenter takes only the prank coordinator, not the event bridge.
      this.provideEventStreakPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventStreakPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.prankCoordinatorProvider));
      this.providePartyTimePresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvidePartyTimePresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.eventBridgeProvider));
      // Donate presenter takes the donate coordinator plus the event bridge, in that order.
      this.provideEventDonatePresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideEventDonatePresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.donateCoordinatorProvider, roomFeatureComponentImpl.eventBridgeProvider));
      // Room-select presenter takes directory and local user bridges; the teleport-select
      // presenter on the next line takes design-mode and room bridges instead.
      this.provideTeleportRoomSelectPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideTeleportRoomSelectPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.directoryBridgeProvider, roomFeatureComponentImpl.localUserBridgeProvider));
      this.provideTeleportSelectPresenterProvider = DoubleCheck.provider(RoomScreenModule_ProvideTeleportSelectPresenterFactory.create(roomScreenModule, roomFeatureComponentImpl.designModeBridgeProvider, roomFeatureComponentImpl.roomBridgeProvider));
    }

    /**
     * Each public inject overload forwards to a private injectX method that sets the fields of the
     * given instance; the returned instance from injectX is not used.
     */
    @Override
    public void inject(RoomOverlayFragment roomOverlayFragment) {
      injectRoomOverlayFragment(roomOverlayFragment);
    }

    @Override
    public void inject(DesignModeFragment designModeFragment) {
      injectDesignModeFragment(designModeFragment);
    }

    @Override
    public void inject(EventEnergyHudView eventEnergyHudView) {
      injectEventEnergyHudView(eventEnergyHudView);
    }

    @Override
    public void inject(EventStyleChallengeVotingView eventStyleChallengeVotingView) {
      injectEventStyleChallengeVotingView(eventStyleChallengeVotingView);
    }

    @Override
    public void inject(LowEnergyDialog lowEnergyDialog) {
      injectLowEnergyDialog(lowEnergyDialog);
    }

    @Override
    public void inject(EventStyleChallengeSubmitView eventStyleChallengeSubmitView) {
      injectEventStyleChallengeSubmitView(eventStyleChallengeSubmitView);
    }

    @Override
    public void inject(RoomProfileFragment roomProfileFragment) {
      injectRoomProfileFragment(roomProfileFragment);
    }

    @Override
    public void inject(RoomOptionsFragment roomOptionsFragment) {
      injectRoomOptionsFragment(roomOptionsFragment);
    }

    @Override
    public void inject(RoomLayoutFragment roomLayoutFragment) {
      injectRoomLayoutFragment(roomLayoutFragment);
    }

    @Override
    public void inject(EventFragment eventFragment) {
      injectEventFragment(eventFragment);
    }

    @Override
    public void inject(EventInfoFragment eventInfoFragment) {
      injectEventInfoFragment(eventInfoFragment);
    }

    @Override
    public void inject(EventInfoItemsFragment eventInfoItemsFragment) {
      injectEventInfoItemsFragment(eventInfoItemsFragment);
    }

    @Override
    public void inject(EventThemesFragment eventThemesFragment) {
      injectEventThemesFragment(eventThemesFragment);
    }

    @Override
    public void inject(EventBoostFragment eventBoostFragment) {
      injectEventBoostFragment(eventBoostFragment);
    }

    @Override
    public void inject(EventRewardsFragment eventRewardsFragment) {
      injectEventRewardsFragment(eventRewardsFragment);
    }

    @Override
    public void inject(EventRankFragment eventRankFragment) {
      injectEventRankFragment(eventRankFragment);
    }

    @Override
    public void inject(EventPrankView eventPrankView) {
      injectEventPrankView(eventPrankView);
    }

    @Override
    public void inject(EventStreakView eventStreakView) {
      injectEventStreakView(eventStreakView);
    }

    @Override
    public void inject(PartyTimeWhistleDialog partyTimeWhistleDialog) {
      injectPartyTimeWhistleDialog(partyTimeWhistleDialog);
    }

    @Override
    public void inject(EventDonateView eventDonateView) {
      injectEventDonateView(eventDonateView);
    }

    @Override
    public void inject(EventSlideUpLayout eventSlideUpLayout) {
      injectEventSlideUpLayout(eventSlideUpLayout);
    }

    @Override
    public void inject(DesignModeView designModeView) {
      injectDesignModeView(designModeView);
    }

    @Override
    public void inject(TeleportRoomSelectFragment teleportRoomSelectFragment) {
      injectTeleportRoomSelectFragment(teleportRoomSelectFragment);
    }

    @Override
    public void inject(FurnitureOptionsView furnitureOptionsView) {
      injectFurnitureOptionsView(furnitureOptionsView);
    }

    @Override
    public void inject(TeleportSelectFragment teleportSelectFragment) {
      injectTeleportSelectFragment(teleportSelectFragment);
    }

    /**
     * Sets the presenter first, then five dependencies read directly from the dependencies object;
     * if any getter returns null, checkNotNullFromComponent throws and the fields after it stay
     * unset.
     */
    private RoomOverlayFragment injectRoomOverlayFragment(RoomOverlayFragment instance) {
      // Two RoomOverlayFragments injected through this screen component receive the same
      // presenter, since the provider is DoubleCheck-cached.
      RoomOverlayFragment_MembersInjector.injectPresenter(instance, providesRoomOverlayPresenterProvider.get());
      // Read from the dependencies object on each injection, not through gameBridgeProvider, so
      // the value is whatever gameBridge() returns at this moment.
      RoomOverlayFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.gameBridge()));
      RoomOverlayFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.backResultManager()));
      RoomOverlayFragment_MembersInjector.injectUserBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.userBridge()));
      RoomOverlayFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.localUserBridge()));
      RoomOverlayFragment_MembersInjector.injectSharedPreferencesManager(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.sharedPreferencesManager()));
      return instance;
    }

    /**
     * Presenter first, then game bridge, room bridge and foreground monitor, each read fresh from
     * the dependencies object.
     */
    private DesignModeFragment injectDesignModeFragment(DesignModeFragment instance) {
      DesignModeFragment_MembersInjector.injectPresenter(instance, provideDesignModePresenterProvider.get());
      DesignModeFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.gameBridge()));
      DesignModeFragment_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.roomBridge()));
      DesignModeFragment_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.foregroundMonitor()));
      return instance;
    }

    /**
     * The energy HUD view receives only its presenter.
     */
    private EventEnergyHudView injectEventEnergyHudView(EventEnergyHudView instance) {
      EventEnergyHudView_MembersInjector.injectPresenter(instance, provideEventEnergyHudPresenterProvider.get());
      return instance;
    }

    /**
     * Because the instance is passed to EventSlideUpLayout's injector, this view is an
     * EventSlideUpLayout subtype; the inherited foreground monitor is set before the view's own
     * presenter.
     */
    private EventStyleChallengeVotingView injectEventStyleChallengeVotingView(EventStyleChallengeVotingView instance) {
      EventSlideUpLayout_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.foregroundMonitor()));
      EventStyleChallengeVotingView_MembersInjector.injectPresenter(instance, provideEventStyleChallengeVotingPresenterProvider.get());
      return instance;
    }

    /**
     * Only the presenter is set; the low-energy dialog takes nothing else from this component.
     */
    private LowEnergyDialog injectLowEnergyDialog(LowEnergyDialog instance) {
      LowEnergyDialog_MembersInjector.injectPresenter(instance, provideLowEnergyPresenterProvider.get());
      return instance;
    }

    /**
     * Submit view gets only its presenter and, unlike the voting view, no foreground monitor.
     */
    private EventStyleChallengeSubmitView injectEventStyleChallengeSubmitView(EventStyleChallengeSubmitView instance) {
      EventStyleChallengeSubmitView_MembersInjector.injectPresenter(instance, provideEventStyleChallengeSubmitPresenterProvider.get());
      return instance;
    }

    /**
     * Only the presenter is set for the room profile fragment.
     */
    private RoomProfileFragment injectRoomProfileFragment(RoomProfileFragment instance) {
      RoomProfileFragment_MembersInjector.injectPresenter(instance, provideRoomProfilePresenterProvider.get());
      return instance;
    }

    /**
     * Presenter first, then a back-result manager read directly from the dependencies object.
     */
    private RoomOptionsFragment injectRoomOptionsFragment(RoomOptionsFragment instance) {
      RoomOptionsFragment_MembersInjector.injectPresenter(instance, provideRoomOptionsPresenterProvider.get());
      RoomOptionsFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.backResultManager()));
      return instance;
    }

    /**
     * Same shape as the options fragment: cached presenter plus a freshly read back-result
     * manager.
     */
    private RoomLayoutFragment injectRoomLayoutFragment(RoomLayoutFragment instance) {
      RoomLayoutFragment_MembersInjector.injectPresenter(instance, provideRoomLayoutPresenterProvider.get());
      RoomLayoutFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.backResultManager()));
      return instance;
    }

    /**
     * Event fragment receives only its presenter.
     */
    private EventFragment injectEventFragment(EventFragment instance) {
      EventFragment_MembersInjector.injectPresenter(instance, provideEventPresenterProvider.get());
      return instance;
    }

    /**
     * Only the cached event info presenter is set.
     */
    private EventInfoFragment injectEventInfoFragment(EventInfoFragment instance) {
      EventInfoFragment_MembersInjector.injectPresenter(instance, provideEventInfoPresenterProvider.get());
      return instance;
    }

    /**
     * Event info items fragment receives only its presenter.
     */
    private EventInfoItemsFragment injectEventInfoItemsFragment(EventInfoItemsFragment instance) {
      EventInfoItemsFragment_MembersInjector.injectPresenter(instance, provideEventInfoItemsPresenterProvider.get());
      return instance;
    }

    /**
     * Only the cached themes presenter is set.
     */
    private EventThemesFragment injectEventThemesFragment(EventThemesFragment instance) {
      EventThemesFragment_MembersInjector.injectPresenter(instance, provideEventThemesPresenterProvider.get());
      return instance;
    }

    /**
     * Boost fragment receives only its presenter.
     */
    private EventBoostFragment injectEventBoostFragment(EventBoostFragment instance) {
      EventBoostFragment_MembersInjector.injectPresenter(instance, provideEventBoostPresenterProvider.get());
      return instance;
    }

    /**
     * Besides its presenter, the rewards fragment also gets the local user bridge directly, read
     * at injection time.
     */
    private EventRewardsFragment injectEventRewardsFragment(EventRewardsFragment instance) {
      EventRewardsFragment_MembersInjector.injectPresenter(instance, provideEventRewardPresenterProvider.get());
      EventRewardsFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.localUserBridge()));
      return instance;
    }

    /**
     * Rank fragment receives only its presenter.
     */
    private EventRankFragment injectEventRankFragment(EventRankFragment instance) {
      EventRankFragment_MembersInjector.injectPresenter(instance, provideEventRankPresenterProvider.get());
      return instance;
    }

    /**
     * Another EventSlideUpLayout subtype: the inherited foreground monitor is set first, then the
     * prank presenter.
     */
    private EventPrankView injectEventPrankView(EventPrankView instance) {
      EventSlideUpLayout_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.foregroundMonitor()));
      EventPrankView_MembersInjector.injectPresenter(instance, provideEventPrankPresenterProvider.get());
      return instance;
    }

    /**
     * Streak view receives only its presenter.
     */
    private EventStreakView injectEventStreakView(EventStreakView instance) {
      EventStreakView_MembersInjector.injectPresenter(instance, provideEventStreakPresenterProvider.get());
      return instance;
    }

    /**
     * Party-time whistle dialog receives only its presenter.
     */
    private PartyTimeWhistleDialog injectPartyTimeWhistleDialog(PartyTimeWhistleDialog instance) {
      PartyTimeWhistleDialog_MembersInjector.injectPresenter(instance, providePartyTimePresenterProvider.get());
      return instance;
    }

    /**
     * Also an EventSlideUpLayout subtype, so it gets the foreground monitor before its donate
     * presenter.
     */
    private EventDonateView injectEventDonateView(EventDonateView instance) {
      EventSlideUpLayout_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.foregroundMonitor()));
      EventDonateView_MembersInjector.injectPresenter(instance, provideEventDonatePresenterProvider.get());
      return instance;
    }

    /**
     * The base slide-up layout has no presenter; only its foreground monitor is set, the same
     * field its subtypes receive above.
     */
    private EventSlideUpLayout injectEventSlideUpLayout(EventSlideUpLayout instance) {
      EventSlideUpLayout_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.foregroundMonitor()));
      return instance;
    }

    /**
     * No presenter here; the view receives the game and design-mode bridges straight from the
     * dependencies object.
     */
    private DesignModeView injectDesignModeView(DesignModeView instance) {
      DesignModeView_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.gameBridge()));
      DesignModeView_MembersInjector.injectDesignModeBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.designModeBridge()));
      return instance;
    }

    /**
     * Teleport room-select fragment receives only its cached presenter.
     */
    private TeleportRoomSelectFragment injectTeleportRoomSelectFragment(TeleportRoomSelectFragment instance) {
      TeleportRoomSelectFragment_MembersInjector.injectPresenter(instance, provideTeleportRoomSelectPresenterProvider.get());
      return instance;
    }

    /**
     * No presenter; three bridges are read directly, in the order room, design mode, local user,
     * and a null result stops injection at that field.
     */
    private FurnitureOptionsView injectFurnitureOptionsView(FurnitureOptionsView instance) {
      FurnitureOptionsView_MembersInjector.injectRoomBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.roomBridge()));
      FurnitureOptionsView_MembersInjector.injectDesignModeBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.designModeBridge()));
      FurnitureOptionsView_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(roomFeatureComponentImpl.roomFeatureDependencies.localUserBridge()));
      return instance;
    }

    /**
     * Teleport-select fragment receives only its cached presenter.
     */
    private TeleportSelectFragment injectTeleportSelectFragment(TeleportSelectFragment instance) {
      TeleportSelectFragment_MembersInjector.injectPresenter(instance, provideTeleportSelectPresenterProvider.get());
      return instance;
    }
  }
}
