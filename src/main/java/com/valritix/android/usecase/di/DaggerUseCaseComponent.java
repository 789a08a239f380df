/*
 * Builds the app's use-case objects from a UseCaseDependencies instance that supplies six bridges.
 * Builder collects that instance, and build() checks it was set before passing it to the private
 * constructor. The constructor calls initialize() once to wire every provider field. Bridge
 * providers read from the dependencies on each request. Each use-case provider is wrapped by
 * DoubleCheck, so one component lazily creates a single instance per use case and hands that same
 * instance out afterwards. The public accessors return those cached instances, and use cases that
 * depend on other use cases are given the same cached providers.
 */
package com.valritix.android.usecase.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase;
import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase_Factory;
import com.valritix.android.usecase.closet.GetClosetDataUseCase;
import com.valritix.android.usecase.closet.GetClosetDataUseCase_Factory;
import com.valritix.android.usecase.clothing.EquipItemUseCase;
import com.valritix.android.usecase.clothing.EquipItemUseCase_Factory;
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase;
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase_Factory;
import com.valritix.android.usecase.clothing.GetColorForClothingGroupUseCase;
import com.valritix.android.usecase.clothing.GetColorForClothingGroupUseCase_Factory;
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase;
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase_Factory;
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase;
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase_Factory;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase_Factory;
import com.valritix.android.usecase.clothing.GetSkinColorsUseCase;
import com.valritix.android.usecase.clothing.GetSkinColorsUseCase_Factory;
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase;
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase_Factory;
import com.valritix.android.usecase.feed.FetchPostCommentsUseCase;
import com.valritix.android.usecase.feed.FetchPostCommentsUseCase_Factory;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase_Factory;
import com.valritix.android.usecase.inbox.FetchConversationMessagesUseCase;
import com.valritix.android.usecase.inbox.FetchConversationMessagesUseCase_Factory;
import com.valritix.android.usecase.profile.FetchLocalUserUseCase;
import com.valritix.android.usecase.profile.FetchLocalUserUseCase_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUseCaseComponent implements UseCaseComponent {
  /**
   * The bridge provider fields hold plain Provider objects, so each get() asks UseCaseDependencies
   * again; whether the same bridge comes back each time depends on that implementation.
   */
  private Provider<InboxBridge> inboxBridgeProvider;

  private Provider<UserBridge> userBridgeProvider;

  private Provider<LocalUserBridge> localUserBridgeProvider;

  /**
   * The use-case provider fields hold DoubleCheck-wrapped factories: the first get() creates the
   * instance, and every later call from any thread returns that object for the life of this
   * component.
   */
  private Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider;

  private Provider<FetchConversationMessagesUseCase> fetchConversationMessagesUseCaseProvider;

  private Provider<EventBridge> eventBridgeProvider;

  private Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider;

  private Provider<GetClosetDataUseCase> getClosetDataUseCaseProvider;

  private Provider<DescriptorBridge> descriptorBridgeProvider;

  /**
   * This provider is not returned by any accessor; only the avatar-inventory factory in
   * initialize() consumes it.
   */
  private Provider<GetSkinColorsUseCase> getSkinColorsUseCaseProvider;

  private Provider<GetAvatarInventoryDataUseCase> getAvatarInventoryDataUseCaseProvider;

  private Provider<GetOwnedFurnitureUseCase> getOwnedFurnitureUseCaseProvider;

  private Provider<GetOwnedClothingUseCase> getOwnedClothingUseCaseProvider;

  private Provider<EquipItemUseCase> equipItemUseCaseProvider;

  private Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider;

  private Provider<GetColorForClothingGroupUseCase> getColorForClothingGroupUseCaseProvider;

  private Provider<GetColorsAndClothingTypesForGroupUseCase> getColorsAndClothingTypesForGroupUseCaseProvider;

  private Provider<SetActivePaletteUseCase> setActivePaletteUseCaseProvider;

  private Provider<FeedBridge> feedBridgeProvider;

  private Provider<FetchPostCommentsUseCase> fetchPostCommentsUseCaseProvider;

  /**
   * The constructor is private so that construction goes through Builder, which ensures the
   * dependencies are non-null before initialize() runs.
   */
  private DaggerUseCaseComponent(UseCaseDependencies useCaseDependenciesParam) {

    initialize(useCaseDependenciesParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: Java passes each field's current value, so a provider must be assigned
   * before any factory that takes it. For example, moving the local-user use-case line below the
   * conversation-messages line would hand that factory null.
   */
  private void initialize(final UseCaseDependencies useCaseDependenciesParam) {
    this.inboxBridgeProvider = new InboxBridgeProvider(useCaseDependenciesParam);
    this.userBridgeProvider = new UserBridgeProvider(useCaseDependenciesParam);
    this.localUserBridgeProvider = new LocalUserBridgeProvider(useCaseDependenciesParam);
    // The accessor and both the conversation-messages and post-comments factories are given this
    // one cached provider, so they draw from the same FetchLocalUserUseCase instance.
    this.fetchLocalUserUseCaseProvider = DoubleCheck.provider(FetchLocalUserUseCase_Factory.create(localUserBridgeProvider));
    this.fetchConversationMessagesUseCaseProvider = DoubleCheck.provider(FetchConversationMessagesUseCase_Factory.create(inboxBridgeProvider, userBridgeProvider, fetchLocalUserUseCaseProvider));
    // The event bridge provider is assigned just before the first factory that needs it, the
    // equipped-clothing one.
    this.eventBridgeProvider = new EventBridgeProvider(useCaseDependenciesParam);
    this.getEquippedClothingUseCaseProvider = DoubleCheck.provider(GetEquippedClothingUseCase_Factory.create(localUserBridgeProvider, eventBridgeProvider));
    // Closet data takes the cached equipped-clothing provider assigned on the line above, so it
    // shares that use case rather than building its own.
    this.getClosetDataUseCaseProvider = DoubleCheck.provider(GetClosetDataUseCase_Factory.create(localUserBridgeProvider, getEquippedClothingUseCaseProvider));
    this.descriptorBridgeProvider = new DescriptorBridgeProvider(useCaseDependenciesParam);
    this.getSkinColorsUseCaseProvider = DoubleCheck.provider(GetSkinColorsUseCase_Factory.create(descriptorBridgeProvider));
    // This factory combines three providers, and the equipped-clothing and skin-colors providers
    // must already be assigned. Because those are DoubleCheck-wrapped, the instances it receives
    // are the same ones cached for the other factories that use them.
    this.getAvatarInventoryDataUseCaseProvider = DoubleCheck.provider(GetAvatarInventoryDataUseCase_Factory.create(getEquippedClothingUseCaseProvider, localUserBridgeProvider, getSkinColorsUseCaseProvider));
    this.getOwnedFurnitureUseCaseProvider = DoubleCheck.provider(GetOwnedFurnitureUseCase_Factory.create(localUserBridgeProvider, eventBridgeProvider));
    this.getOwnedClothingUseCaseProvider = DoubleCheck.provider(GetOwnedClothingUseCase_Factory.create(localUserBridgeProvider, eventBridgeProvider));
    this.equipItemUseCaseProvider = DoubleCheck.provider(EquipItemUseCase_Factory.create(localUserBridgeProvider));
    this.getClothingTypesForGroupUseCaseProvider = DoubleCheck.provider(GetClothingTypesForGroupUseCase_Factory.create(descriptorBridgeProvider));
    this.getColorForClothingGroupUseCaseProvider = DoubleCheck.provider(GetColorForClothingGroupUseCase_Factory.create(descriptorBridgeProvider));
    // This factory is built from the two use-case providers assigned on the two lines above, so
    // those lines must stay before it.
    this.getColorsAndClothingTypesForGroupUseCaseProvider = DoubleCheck.provider(GetColorsAndClothingTypesForGroupUseCase_Factory.create(getClothingTypesForGroupUseCaseProvider, getColorForClothingGroupUseCaseProvider));
    this.setActivePaletteUseCaseProvider = DoubleCheck.provider(SetActivePaletteUseCase_Factory.create(localUserBridgeProvider));
    this.feedBridgeProvider = new FeedBridgeProvider(useCaseDependenciesParam);
    this.fetchPostCommentsUseCaseProvider = DoubleCheck.provider(FetchPostCommentsUseCase_Factory.create(feedBridgeProvider, fetchLocalUserUseCaseProvider));
  }

  /**
   * Each accessor returns the instance cached by its DoubleCheck provider; the first call also
   * creates whatever dependencies that use case needs.
   */
  @Override
  public FetchConversationMessagesUseCase fetchConversationMessagesUseCase() {
    return fetchConversationMessagesUseCaseProvider.get();
  }

  @Override
  public GetOwnedClothingUseCase getOwnedClothingUseCase() {
    return getOwnedClothingUseCaseProvider.get();
  }

  @Override
  public GetOwnedFurnitureUseCase getOwnedFurnitureUseCase() {
    return getOwnedFurnitureUseCaseProvider.get();
  }

  /**
   * This returns the avatar-inventory use case under the getAllClothingUseCase name declared by
   * UseCaseComponent.
   */
  @Override
  public GetAvatarInventoryDataUseCase getAllClothingUseCase() {
    return getAvatarInventoryDataUseCaseProvider.get();
  }

  @Override
  public EquipItemUseCase equipItemUseCase() {
    return equipItemUseCaseProvider.get();
  }

  @Override
  public GetClothingTypesForGroupUseCase getClothingTypesForGroupUseCase() {
    return getClothingTypesForGroupUseCaseProvider.get();
  }

  @Override
  public GetColorsAndClothingTypesForGroupUseCase getColorsAndClothingTypesForGroupUseCase() {
    return getColorsAndClothingTypesForGroupUseCaseProvider.get();
  }

  @Override
  public SetActivePaletteUseCase setActivePaletteUseCase() {
    return setActivePaletteUseCaseProvider.get();
  }

  @Override
  public FetchLocalUserUseCase fetchLocalUserUseCase() {
    return fetchLocalUserUseCaseProvider.get();
  }

  @Override
  public FetchPostCommentsUseCase fetchPostCommentsUseCase() {
    return fetchPostCommentsUseCaseProvider.get();
  }

  /**
   * Builder holds the one required input, which starts null; build() refuses to proceed until it
   * is set.
   */
  public static final class Builder {
    private UseCaseDependencies useCaseDependencies;

    private Builder() {
    }

    public Builder useCaseDependencies(UseCaseDependencies useCaseDependencies) {
      // checkNotNull throws NullPointerException at once for a null argument, so a bad value fails
      // here rather than in build().
      this.useCaseDependencies = Preconditions.checkNotNull(useCaseDependencies);
      return this;
    }

    public UseCaseComponent build() {
      // This throws IllegalStateException if useCaseDependencies() was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(useCaseDependencies, UseCaseDependencies.class);
      // Each build() call creates a fresh component with its own caches, so two builds yield
      // separate use-case instances.
      return new DaggerUseCaseComponent(useCaseDependencies);
    }
  }

  /**
   * This class adapts one UseCaseDependencies accessor to Provider; the same pattern repeats for
   * the other five bridges.
   */
  private static final class InboxBridgeProvider implements Provider<InboxBridge> {
    private final UseCaseDependencies useCaseDependencies;

    InboxBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public InboxBridge get() {
      // checkNotNullFromComponent throws NullPointerException when the dependency method returns
      // null. Since providers are resolved lazily, a missing bridge shows up the first time a use
      // case needing it is requested, not at build time.
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.inboxBridge());
    }
  }

  private static final class UserBridgeProvider implements Provider<UserBridge> {
    private final UseCaseDependencies useCaseDependencies;

    UserBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public UserBridge get() {
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.userBridge());
    }
  }

  /**
   * This is the most widely shared bridge: eight of the use-case factories in initialize() take
   * this provider.
   */
  private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
    private final UseCaseDependencies useCaseDependencies;

    LocalUserBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public LocalUserBridge get() {
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.localUserBridge());
    }
  }

  /**
   * Three factories take this provider: equipped clothing, owned furniture and owned clothing.
   */
  private static final class EventBridgeProvider implements Provider<EventBridge> {
    private final UseCaseDependencies useCaseDependencies;

    EventBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public EventBridge get() {
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.eventBridge());
    }
  }

  /**
   * Three factories take this provider: skin colors, clothing types for a group and color for a
   * group.
   */
  private static final class DescriptorBridgeProvider implements Provider<DescriptorBridge> {
    private final UseCaseDependencies useCaseDependencies;

    DescriptorBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public DescriptorBridge get() {
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.descriptorBridge());
    }
  }

  /**
   * Only the post-comments factory takes this provider.
   */
  private static final class FeedBridgeProvider implements Provider<FeedBridge> {
    private final UseCaseDependencies useCaseDependencies;

    FeedBridgeProvider(UseCaseDependencies useCaseDependencies) {
      this.useCaseDependencies = useCaseDependencies;
    }

    @Override
    public FeedBridge get() {
      return Preconditions.checkNotNullFromComponent(useCaseDependencies.feedBridge());
    }
  }
}
