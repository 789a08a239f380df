/*
 * Builds the settings feature's Dagger graph. A Builder takes a SettingsFeatureDependencies, the
 * component built from it hands out screen components, and each screen component injects
 * SettingsFragment and PushNotificationsSettingsFragment. The outer component wraps the
 * dependencies' localUserBridge() and userBridge() in providers that call back into the
 * dependencies on every get(). Each screen component creates its own SettingsScreenModule and
 * keeps a single presenter through DoubleCheck. Repeated injections through one screen component
 * therefore share that presenter, while a new screen component yields a new one.
 */
package com.valritix.android.featuresettings.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featuresettings.main.SettingsContract;
import com.valritix.android.featuresettings.main.SettingsFragment;
import com.valritix.android.featuresettings.main.SettingsFragment_MembersInjector;
import com.valritix.android.featuresettings.notifications.PushNotificationsSettingsFragment;
import com.valritix.android.featuresettings.notifications.PushNotificationsSettingsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsFeatureComponent {
  public static final class Builder {
    private SettingsFeatureDependencies settingsFeatureDependencies;

    private Builder() {
    }

    @Deprecated
    public Builder settingsFeatureModule(SettingsFeatureModule settingsFeatureModule) {
      Preconditions.checkNotNull(settingsFeatureModule);
      return this;
    }

    /**
     * This must be set before build(). A null argument fails here in Preconditions.checkNotNull
     * rather than later at build time.
     */
    public Builder settingsFeatureDependencies(
        SettingsFeatureDependencies settingsFeatureDependencies) {
      this.settingsFeatureDependencies = Preconditions.checkNotNull(settingsFeatureDependencies);
      return this;
    }

    public SettingsFeatureComponent build() {
      // Throws if settingsFeatureDependencies was never set, and the message names
      // SettingsFeatureDependencies as the missing requirement.
      Preconditions.checkBuilderRequirement(settingsFeatureDependencies, SettingsFeatureDependencies.class);
      return new SettingsFeatureComponentImpl(settingsFeatureDependencies);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class SettingsFeatureComponentImpl implements SettingsFeatureComponent {
    private final SettingsFeatureDependencies settingsFeatureDependencies;

    /**
     * This self-reference is handed to every screen component so it can reach this component's
     * providers and its dependencies.
     */
    private final DaggerSettingsFeatureComponent.SettingsFeatureComponentImpl settingsFeatureComponentImpl = this;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private SettingsFeatureComponentImpl(SettingsFeatureDependencies settingsFeatureDependenciesParam) {
      this.settingsFeatureDependencies = settingsFeatureDependenciesParam;
      // The providers must exist before any screen component is requested, because
      // SettingsFeatureScreenComponentImpl reads them in its own initialize().
      initialize(settingsFeatureDependenciesParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsFeatureDependencies settingsFeatureDependenciesParam) {
      // Neither provider caches anything. Each get() asks the dependencies again, so the lifetime
      // of the bridge is decided by the dependencies object.
      this.localUserBridgeProvider = new LocalUserBridgeProvider(settingsFeatureDependenciesParam);
      this.userBridgeProvider = new UserBridgeProvider(settingsFeatureDependenciesParam);
    }

    @Override
    public SettingsFeatureScreenComponent settingsFeatureScreenComponent() {
      // Each call returns a new screen component with its own presenter provider, so presenters
      // are not shared across calls.
      return new SettingsFeatureScreenComponentImpl(settingsFeatureComponentImpl);
    }

    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final SettingsFeatureDependencies settingsFeatureDependencies;

      LocalUserBridgeProvider(SettingsFeatureDependencies settingsFeatureDependencies) {
        this.settingsFeatureDependencies = settingsFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        // checkNotNullFromComponent throws if the dependencies return null, so null never reaches
        // an injected field.
        return Preconditions.checkNotNullFromComponent(settingsFeatureDependencies.localUserBridge());
      }
    }

    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final SettingsFeatureDependencies settingsFeatureDependencies;

      UserBridgeProvider(SettingsFeatureDependencies settingsFeatureDependencies) {
        this.settingsFeatureDependencies = settingsFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        // Same pattern as LocalUserBridgeProvider: every get() calls userBridge() afresh and
        // rejects a null result.
        return Preconditions.checkNotNullFromComponent(settingsFeatureDependencies.userBridge());
      }
    }
  }

  private static final class SettingsFeatureScreenComponentImpl implements SettingsFeatureScreenComponent {
    private final SettingsScreenModule settingsScreenModule;

    private final DaggerSettingsFeatureComponent.SettingsFeatureComponentImpl settingsFeatureComponentImpl;

    private final DaggerSettingsFeatureComponent.SettingsFeatureScreenComponentImpl settingsFeatureScreenComponentImpl = this;

    private Provider<SettingsContract.Presenter> provideSettingsScreenPresenterProvider;

    private SettingsFeatureScreenComponentImpl(DaggerSettingsFeatureComponent.SettingsFeatureComponentImpl settingsFeatureComponentImplParam) {
      this.settingsFeatureComponentImpl = settingsFeatureComponentImplParam;
      // The module is created per screen component here, and the Builder does not supply it.
      this.settingsScreenModule = new SettingsScreenModule();

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck memoizes the factory. The first get() builds the presenter from the bridges
      // the providers return at that moment, and every later get() on this screen component
      // returns that same instance.
      this.provideSettingsScreenPresenterProvider = DoubleCheck.provider(SettingsScreenModule_ProvideSettingsScreenPresenterFactory.create(settingsScreenModule, settingsFeatureComponentImpl.localUserBridgeProvider, settingsFeatureComponentImpl.userBridgeProvider));
    }

    @Override
    public void inject(SettingsFragment target) {
      injectSettingsFragment(target);
    }

    @Override
    public void inject(PushNotificationsSettingsFragment target) {
      injectPushNotificationsSettingsFragment(target);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // The presenter comes from the cached provider, but localUserBridge is fetched afresh from
      // the dependencies on each injection instead of through localUserBridgeProvider.
      SettingsFragment_MembersInjector.injectPresenter(instance, provideSettingsScreenPresenterProvider.get());
      SettingsFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(settingsFeatureComponentImpl.settingsFeatureDependencies.localUserBridge()));
      return instance;
    }

    private PushNotificationsSettingsFragment injectPushNotificationsSettingsFragment(PushNotificationsSettingsFragment instance) {
      // This fragment receives only the local-user bridge. Injecting it touches no presenter, so
      // it never triggers the settings presenter's creation.
      PushNotificationsSettingsFragment_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(settingsFeatureComponentImpl.settingsFeatureDependencies.localUserBridge()));
      return instance;
    }
  }
}
