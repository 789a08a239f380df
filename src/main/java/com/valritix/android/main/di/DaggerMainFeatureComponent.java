/*
 * Builds the main feature's object graph in two levels. A feature component is made through
 * Builder from a MainFeatureModule and a required MainFeatureDependencies, and it hands out screen
 * components that create presenters and fill MainActivity, MainNavigationFragment and the quest
 * views. The feature component keeps one NavigationSignal, and each screen component keeps one
 * instance of each of its three presenters, built on first use. Bridges, the scheduler and the
 * other services are fetched again from the dependencies on every lookup and checked for null.
 */
package com.valritix.android.main.di;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.main.MainActivity;
import com.valritix.android.main.MainActivity_MembersInjector;
import com.valritix.android.main.MainContract;
import com.valritix.android.main.navigation.MainNavigationContract;
import com.valritix.android.main.navigation.MainNavigationFragment;
import com.valritix.android.main.navigation.MainNavigationFragment_MembersInjector;
import com.valritix.android.main.navigation.NavigationSignal;
import com.valritix.android.main.quest.QuestInfoDrawerContract;
import com.valritix.android.main.quest.QuestInfoView;
import com.valritix.android.main.quest.QuestInfoView_MembersInjector;
import com.valritix.android.main.quest.CutsceneView;
import com.valritix.android.main.quest.CutsceneView_MembersInjector;
import com.valritix.android.main.quest.SpotlightView;
import com.valritix.android.main.quest.SpotlightView_MembersInjector;
import com.valritix.android.main.quest.TutorialDialogueView;
import com.valritix.android.main.quest.TutorialDialogueView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerMainFeatureComponent {
  /**
   * Returns a fresh builder on each call, so builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module and the dependencies. Setters may be called in any order and more than
   * once, and the last value wins.
   */
  public static final class Builder {
    private MainFeatureModule mainFeatureModule;

    private MainFeatureDependencies mainFeatureDependencies;

    private Builder() {
    }

    /**
     * Both setters reject null at once with NullPointerException, rather than waiting for build.
     */
    public Builder mainFeatureModule(MainFeatureModule mainFeatureModule) {
      this.mainFeatureModule = Preconditions.checkNotNull(mainFeatureModule);
      return this;
    }

    public Builder mainFeatureDependencies(MainFeatureDependencies mainFeatureDependencies) {
      this.mainFeatureDependencies = Preconditions.checkNotNull(mainFeatureDependencies);
      return this;
    }

    /**
     * The module is optional and defaults to a new MainFeatureModule. The dependencies are
     * required, so build throws IllegalStateException if mainFeatureDependencies was never set.
     */
    public MainFeatureComponent build() {
      if (mainFeatureModule == null) {
        this.mainFeatureModule = new MainFeatureModule();
      }
      Preconditions.checkBuilderRequirement(mainFeatureDependencies, MainFeatureDependencies.class);
      return new MainFeatureComponentImpl(mainFeatureModule, mainFeatureDependencies);
    }
  }

  /**
   * Feature-level graph. It holds the dependencies for direct lookups by screen components, and
   * the providers that their presenter factories read from.
   */
  private static final class MainFeatureComponentImpl implements MainFeatureComponent {
    private final MainFeatureDependencies mainFeatureDependencies;

    /**
     * Self reference passed to each new screen component, so that component can reach this one's
     * providers and dependencies.
     */
    private final MainFeatureComponentImpl mainFeatureComponentImpl = this;

    /**
     * These provider fields are private, yet MainScreenComponentImpl reads them directly because
     * both classes are nested in the same top-level class. All of them are set once in initialize
     * and never reassigned.
     */
    private Provider<Scheduler> mainThreadSchedulerProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private Provider<NavigationSignal> provideNavigationSignalProvider;

    private Provider<RoomBridge> roomBridgeProvider;

    private Provider<GameBridge> gameBridgeProvider;

    /**
     * Dependencies are stored before initialize so later direct lookups work. Initialize must run
     * in the constructor because screen components read the provider fields it fills.
     */
    private MainFeatureComponentImpl(MainFeatureModule mainFeatureModule,
        MainFeatureDependencies mainFeatureDependenciesParam) {
      this.mainFeatureDependencies = mainFeatureDependenciesParam;

      initialize(mainFeatureModule, mainFeatureDependenciesParam);
    }

    private void initialize(final MainFeatureModule mainFeatureModule,
        final MainFeatureDependencies mainFeatureDependenciesParam) {
      this.mainThreadSchedulerProvider = new MainThreadSchedulerProvider(mainFeatureDependenciesParam);
      this.localUserBridgeProvider = new LocalUserBridgeProvider(mainFeatureDependenciesParam);
      // Only this provider caches its value. DoubleCheck calls the module's
      // provideNavigationSignal once and returns that same signal on every later get. So every
      // screen component from this feature component, and every fragment they inject, shares one
      // signal. The other four providers call the dependencies on each get.
      this.provideNavigationSignalProvider = DoubleCheck.provider(MainFeatureModule_ProvideNavigationSignalFactory.create(mainFeatureModule));
      this.roomBridgeProvider = new RoomBridgeProvider(mainFeatureDependenciesParam);
      this.gameBridgeProvider = new GameBridgeProvider(mainFeatureDependenciesParam);
    }

    /**
     * Each call creates a separate screen component with its own cached presenters. Only the
     * navigation signal and the dependencies are shared between them.
     */
    @Override
    public MainScreenComponent mainScreenComponent() {
      return new MainScreenComponentImpl(mainFeatureComponentImpl);
    }

    /**
     * Each of the four providers here waits until get to do its lookup. It throws
     * NullPointerException if the dependency method returns null, so a missing value shows up at
     * injection time, not at build time.
     */
    private static final class MainThreadSchedulerProvider implements Provider<Scheduler> {
      private final MainFeatureDependencies mainFeatureDependencies;

      MainThreadSchedulerProvider(MainFeatureDependencies mainFeatureDependencies) {
        this.mainFeatureDependencies = mainFeatureDependencies;
      }

      @Override
      public Scheduler get() {
        return Preconditions.checkNotNullFromComponent(mainFeatureDependencies.mainThreadScheduler());
      }
    }

    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final MainFeatureDependencies mainFeatureDependencies;

      LocalUserBridgeProvider(MainFeatureDependencies mainFeatureDependencies) {
        this.mainFeatureDependencies = mainFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        return Preconditions.checkNotNullFromComponent(mainFeatureDependencies.localUserBridge());
      }
    }

    private static final class RoomBridgeProvider implements Provider<RoomBridge> {
      private final MainFeatureDependencies mainFeatureDependencies;

      RoomBridgeProvider(MainFeatureDependencies mainFeatureDependencies) {
        this.mainFeatureDependencies = mainFeatureDependencies;
      }

      @Override
      public RoomBridge get() {
        return Preconditions.checkNotNullFromComponent(mainFeatureDependencies.roomBridge());
      }
    }

    private static final class GameBridgeProvider implements Provider<GameBridge> {
      private final MainFeatureDependencies mainFeatureDependencies;

      GameBridgeProvider(MainFeatureDependencies mainFeatureDependencies) {
        this.mainFeatureDependencies = mainFeatureDependencies;
      }

      @Override
      public GameBridge get() {
        return Preconditions.checkNotNullFromComponent(mainFeatureDependencies.gameBridge());
      }
    }
  }

  /**
   * Screen-level graph tied to one feature component. Its presenter providers are cached per
   * screen component instance.
   */
  private static final class MainScreenComponentImpl implements MainScreenComponent {
    private final MainFeatureComponentImpl mainFeatureComponentImpl;

    private final MainScreenModule mainScreenModule;

    private final MainScreenComponentImpl mainScreenComponentImpl = this;

    private Provider<MainContract.Presenter> providesMainPresenterProvider;

    private Provider<MainNavigationContract.Presenter> provideMainNavigationPresenterProvider;

    private Provider<QuestInfoDrawerContract.Presenter> provideQuestInfoDrawerPresenterProvider;

    /**
     * The screen module is always created here with its no-argument constructor, so callers cannot
     * supply their own.
     */
    private MainScreenComponentImpl(MainFeatureComponentImpl mainFeatureComponentImpl) {
      this.mainFeatureComponentImpl = mainFeatureComponentImpl;
      this.mainScreenModule = new MainScreenModule();
      initialize();
    }

    /**
     * Wraps each presenter factory in DoubleCheck. The first get builds the presenter from the
     * feature providers, and later gets return that same presenter. For example, the main
     * presenter's first get pulls the scheduler and the local user bridge once. A second
     * MainActivity injected by this screen component gets the same presenter without touching them
     * again.
     */
    private void initialize() {
      this.providesMainPresenterProvider = DoubleCheck.provider(MainScreenModule_ProvidesMainPresenterFactory.create(mainScreenModule, mainFeatureComponentImpl.mainThreadSchedulerProvider, mainFeatureComponentImpl.localUserBridgeProvider));
      this.provideMainNavigationPresenterProvider = DoubleCheck.provider(MainScreenModule_ProvideMainNavigationPresenterFactory.create(mainScreenModule, mainFeatureComponentImpl.roomBridgeProvider));
      this.provideQuestInfoDrawerPresenterProvider = DoubleCheck.provider(MainScreenModule_ProvideQuestInfoDrawerPresenterFactory.create(mainScreenModule, mainFeatureComponentImpl.gameBridgeProvider));
    }

    /**
     * These overloads dispatch by static type. The activity, the navigation fragment and the quest
     * info view go through helper methods, while the three simpler views are filled inline.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(MainNavigationFragment injectionTarget) {
      injectMainNavigationFragment(injectionTarget);
    }

    @Override
    public void inject(QuestInfoView injectionTarget) {
      injectQuestInfoView(injectionTarget);
    }

    /**
     * Reads the bridges straight from the dependencies instead of through the feature providers,
     * asking again on every call. If gameBridge returns null, the NullPointerException comes after
     * roomBridge has already been set on the view.
     */
    @Override
    public void inject(CutsceneView injectionTarget) {
      CutsceneView_MembersInjector.injectRoomBridge(injectionTarget, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.roomBridge()));
      CutsceneView_MembersInjector.injectGameBridge(injectionTarget, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
    }

    @Override
    public void inject(SpotlightView injectionTarget) {
      SpotlightView_MembersInjector.injectGameBridge(injectionTarget, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
    }

    @Override
    public void inject(TutorialDialogueView injectionTarget) {
      TutorialDialogueView_MembersInjector.injectGameBridge(injectionTarget, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
    }

    /**
     * Fields are set in this order. If a later lookup returns null and throws, the earlier fields
     * stay assigned and the rest stay untouched. The presenter comes from the cached provider, and
     * the other three values are looked up again on every injection.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
      MainActivity_MembersInjector.injectPresenter(instance, providesMainPresenterProvider.get());
      MainActivity_MembersInjector.injectSharedPreferencesManager(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.sharedPreferencesManager()));
      MainActivity_MembersInjector.injectCoreBridge(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.coreBridge()));
      return instance;
    }

    /**
     * The navigation signal is the one cached for the whole feature, and the presenter is the one
     * cached for this screen component. The back result manager, game bridge and user bridge come
     * from the dependencies on each call.
     */
    private MainNavigationFragment injectMainNavigationFragment(MainNavigationFragment instance) {
      MainNavigationFragment_MembersInjector.injectNavigationSignal(instance, mainFeatureComponentImpl.provideNavigationSignalProvider.get());
      MainNavigationFragment_MembersInjector.injectPresenter(instance, provideMainNavigationPresenterProvider.get());
      MainNavigationFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.backResultManager()));
      MainNavigationFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
      MainNavigationFragment_MembersInjector.injectUserBridge(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.userBridge()));
      return instance;
    }

    /**
     * The quest info drawer presenter is cached per screen component. Every QuestInfoView injected
     * here therefore shares one presenter, built from the game bridge at first use.
     */
    private QuestInfoView injectQuestInfoView(QuestInfoView instance) {
      QuestInfoView_MembersInjector.injectPresenter(instance, provideQuestInfoDrawerPresenterProvider.get());
      QuestInfoView_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(mainFeatureComponentImpl.mainFeatureDependencies.gameBridge()));
      return instance;
    }
  }
}
