/*
 * Assembles the application-level object graph: a Builder collects an ApplicationModule and an
 * ApplicationComponentDependencies, and build yields an ApplicationComponentImpl that fills fields
 * of HRApplication and FullscreenFragment. The fullscreen presenter comes from the module and is
 * cached once per component, while every other injected object is fetched from the dependencies
 * object at injection time. The builder must receive both inputs before build, and inject calls
 * rely on the provider set up in the constructor.
 */
package com.valritix.android.di;

import com.valritix.android.HRApplication;
import com.valritix.android.HRApplication_MembersInjector;
import com.valritix.android.fragment.FullscreenContract;
import com.valritix.android.fragment.FullscreenFragment;
import com.valritix.android.fragment.FullscreenFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApplicationComponentDependencies applicationComponentDependencies;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null immediately with NullPointerException, so a null field at build time means
      // this setter was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder applicationComponentDependencies(
        ApplicationComponentDependencies applicationComponentDependencies) {
      this.applicationComponentDependencies = Preconditions.checkNotNull(applicationComponentDependencies);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException naming the missing class if either setter was skipped; both
      // inputs are required.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(applicationComponentDependencies, ApplicationComponentDependencies.class);
      return new ApplicationComponentImpl(applicationModule, applicationComponentDependencies);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentDependencies applicationComponentDependencies;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Assigned in initialize and holds a DoubleCheck wrapper, so the first get creates the
     * presenter and later gets, across every fragment this component injects, return that same
     * object.
     */
    private Provider<FullscreenContract.Presenter> provideFullscreenPresenterProvider;

    private ApplicationComponentImpl(ApplicationModule applicationModule,
        ApplicationComponentDependencies applicationComponentDependenciesParam) {
      this.applicationComponentDependencies = applicationComponentDependenciesParam;
      initialize(applicationModule, applicationComponentDependenciesParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModule,
        final ApplicationComponentDependencies applicationComponentDependenciesParam) {
      // The only binding this component owns itself; the module is captured here and not kept as a
      // field.
      this.provideFullscreenPresenterProvider = DoubleCheck.provider(ApplicationModule_ProvideFullscreenPresenterFactory.create(applicationModule));
    }

    @Override
    public void inject(HRApplication hRApplication) {
      injectHRApplication(hRApplication);
    }

    @Override
    public void inject(FullscreenFragment fullscreenFragment) {
      injectFullscreenFragment(fullscreenFragment);
    }

    private HRApplication injectHRApplication(HRApplication instance) {
      // Nothing is cached here: each accessor on the dependencies object is called anew and its
      // result null-checked before the field is set.
      HRApplication_MembersInjector.injectNotificationCenter(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.notificationCenter()));
      HRApplication_MembersInjector.injectForegroundMonitor(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.foregroundMonitor()));
      HRApplication_MembersInjector.injectCoreBridge(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.coreBridge()));
      HRApplication_MembersInjector.injectBillingManager(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.billingManager()));
      HRApplication_MembersInjector.injectPlatformUtils(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.platformUtils()));
      return instance;
    }

    private FullscreenFragment injectFullscreenFragment(FullscreenFragment instance) {
      // The presenter comes from the component-scoped cache, whereas the BackResultManager is
      // asked of the dependencies object on every injection.
      FullscreenFragment_MembersInjector.injectPresenter(instance, provideFullscreenPresenterProvider.get());
      FullscreenFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNullFromComponent(applicationComponentDependencies.backResultManager()));
      return instance;
    }
  }
}
