// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.CompletionCallback;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingGroupType;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.FurnitureModel;
import com.valritix.android.jmodel.crew.model.CrewModel;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.room.model.EmoteModel;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.jmodel.login.model.RegistrationStatusJni;
import com.valritix.android.jmodel.settings.model.NotificationSettingsModel;
import com.valritix.android.jmodel.user.model.PrivilegeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The local user's owned clothing as the game server keeps it, held in memory in the order it came
 * in from the server's side ({@link #give}). The bridge asks with InventoryFilter's ordinals: all
 * (0), tradable (2: neither account bound nor from an event), event (3), account bound (4,
 * not from an event) and starred (6); any other filter answers every item. Owned furniture ({@link #ownFurniture}) and emotes
 * likewise, an item of any of them starred or unstarred ({@link #star}), and
 * the other owned items, events' rewards apart ({@link #giveOther}).
 */
@Implements(className = "com.valritix.android.bridge.LocalUserBridge")
public class ShadowLocalUserBridge {
    private static final List<ClothingModel> clothing = new ArrayList<>();
    private static final Set<String> eventItemIds = new HashSet<>();
    /** The emotes the local user owns, in the order given ({@link #giveEmote}). */
    private static final List<EmoteModel> emotes = new ArrayList<>();
    /** The session token the server gave each account that signed in. */
    private static final Map<String, String> sessions = new HashMap<>();
    /** The device's sound settings as the engine keeps them: nothing is muted until the app mutes it. */
    private static boolean musicMuted;
    private static boolean sfxMuted;
    /** What a name change costs (the server's price, set by a test's call): its currency's wire code and amount. */
    private static int nameChangeCurrency;
    private static int nameChangeAmount;

    @Resetter
    public static synchronized void reset() {
        clothing.clear();
        eventItemIds.clear();
        emotes.clear();
        otherItems.clear();
        eventItems.clear();
        sessions.clear();
        musicMuted = false;
        sfxMuted = false;
        nameChangeCurrency = 0;
        nameChangeAmount = 0;
        furniture.clear();
        notificationSettings = new NotificationSettingsModel[0];
        failProfileUpdates = false;
    }

    /** The server charges this for a name change (currency as com.hr.models.Currency's wire code). */
    public static synchronized void nameChangePrice(int currency, int amount) {
        nameChangeCurrency = currency;
        nameChangeAmount = amount;
    }

    /** The server gives the local user this item; an event's reward when fromEvent. */
    public static synchronized void give(ClothingModel item, boolean fromEvent) {
        clothing.add(item);
        if (fromEvent) eventItemIds.add(item.getDescriptorId());
    }

    /** The server gives the local user this emote. */
    public static synchronized void giveEmote(EmoteModel emote) {
        emotes.add(emote);
    }

    /** The other items the local user owns (neither clothing, furniture nor emotes), in the order given; events' rewards apart. */
    private static final List<GameItemModel> otherItems = new ArrayList<>();
    private static final List<GameItemModel> eventItems = new ArrayList<>();

    /** The server gives the local user this other item; an event's reward when fromEvent. */
    public static synchronized void giveOther(GameItemModel item, boolean fromEvent) {
        (fromEvent ? eventItems : otherItems).add(item);
    }

    @Implementation
    protected GameItemModel[] nativeGetOwnedMiscellaneousItems() {
        synchronized (ShadowLocalUserBridge.class) {
            return otherItems.toArray(new GameItemModel[0]);
        }
    }

    @Implementation
    protected GameItemModel[] nativeGetOwnedEventItems() {
        synchronized (ShadowLocalUserBridge.class) {
            return eventItems.toArray(new GameItemModel[0]);
        }
    }

    @Implementation
    protected EmoteModel[] nativeGetOwnedEmoteItems(int filter, int sort) {
        synchronized (ShadowLocalUserBridge.class) {
            return emotes.stream().filter(e -> keeps(filter, e.getDescriptorId(), e.getDisplayAccountBound(), e.getStarred())).toArray(EmoteModel[]::new);
        }
    }

    @Implementation
    protected ClothingModel[] nativeGetOwnedClothingItems$app(int filter, int sort) {
        List<ClothingModel> kept = new ArrayList<>();
        synchronized (ShadowLocalUserBridge.class) {
            for (ClothingModel item : clothing) {
                if (keeps(filter, item.getDescriptorId(), item.getDisplayAccountBound(), item.toClothing().getStarred())) kept.add(item);
            }
        }
        return kept.toArray(new ClothingModel[0]);
    }

    /** Whether the filter keeps an owned item of this id, account bound or not, starred or not (the filters as above). */
    private static synchronized boolean keeps(int filter, String id, boolean bound, boolean starred) {
        boolean event = eventItemIds.contains(id);
        return switch (filter) {
            case 2 -> !bound && !event;
            case 3 -> event;
            case 4 -> bound && !event;
            case 6 -> starred;
            default -> true;
        };
    }

    /**
     * The owned clothing that the filter keeps, under each clothing group the catalogue holds ({@link ShadowDescriptorBridge}),
     * for the creator and the closet alike.
     */
    @Implementation
    protected Map<ClothingGroupType, ClothingModel[]> nativeGetOwnedClothingItemsMap$app(boolean forCreator, int filter) {
        ClothingModel[] owned = nativeGetOwnedClothingItems$app(filter, 0);
        Map<ClothingGroupType, ClothingModel[]> byGroup = new java.util.LinkedHashMap<>();
        for (int group : ShadowDescriptorBridge.groups()) {
            List<ClothingModel> items = new ArrayList<>();
            for (ClothingModel item : owned) if (ShadowDescriptorBridge.holds(group, item)) items.add(item);
            byGroup.put(ClothingGroupType.values()[group], items.toArray(new ClothingModel[0]));
        }
        return byGroup;
    }

    @Implementation
    protected FurnitureModel[] nativeGetOwnedFurnitureItems$app(int filter, int sort) {
        return ownedFurniture(filter);
    }

    /** The account that {@link ShadowOnboardingBridge} signed in: its name, id and session ("" with nobody signed in). */
    @Implementation
    protected String nativeGetUsername() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? "" : account.username;
    }

    @Implementation
    protected String nativeGetUserId() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? "" : account.id;
    }

    @Implementation
    protected String nativeGetSessionToken$app() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowLocalUserBridge.class) {
            return account == null ? "" : sessions.computeIfAbsent(account.id, id -> UUID.randomUUID().toString());
        }
    }

    /** The crew the signed-in account is a member of ({@link ShadowCrewBridge}), CrewModel.EMPTY in none. */
    @Implementation
    protected CrewModel nativeGetActiveCrew$app() {
        return ShadowCrewBridge.activeCrew();
    }

    /** The signed-in account's registered email ("" with none). */
    @Implementation
    protected String nativeGetEmail$app() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowOnboardingBridge.class) {
            return account == null || account.email == null ? "" : account.email;
        }
    }

    /** The signed-in account's registrations: its password and email, as no sign-in service links an account here. */
    @Implementation
    protected RegistrationStatusJni nativeGetRegistrationStatus() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowOnboardingBridge.class) {
            return new RegistrationStatusJni(account != null && account.password != null, account == null ? null : account.email,
                    null, null, null, null);
        }
    }

    /**
     * The signed-in account registers an email that no other account holds (replacing its own) and
     * a password when it has none; a sign-in token, or anything else refused, leaves it as it was.
     */
    @Implementation
    protected void nativeAddRegistration(String email, String password, String facebookToken, String snapchatToken,
                                         String appleToken, String googleToken, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        boolean added = false;
        synchronized (ShadowOnboardingBridge.class) {
            boolean tokens = facebookToken != null || snapchatToken != null || appleToken != null || googleToken != null;
            boolean emailFree = email == null || ShadowOnboardingBridge.accounts().stream()
                    .noneMatch(a -> a != account && email.equalsIgnoreCase(a.email));
            if (account != null && !tokens && (email != null || password != null) && emailFree
                    && (password == null || account.password == null)) {
                if (email != null) account.email = email;
                if (password != null) account.password = password;
                added = true;
            }
        }
        if (!added) {
            callback.onFailure("Registration refused");
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** The signed-in account's password changes only when the current one is given. */
    @Implementation
    protected void nativeChangePassword(String currentPassword, String newPassword, CompletionCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        boolean changed = false;
        synchronized (ShadowOnboardingBridge.class) {
            if (account != null && currentPassword.equals(account.password)) {
                account.password = newPassword;
                changed = true;
            }
        }
        callback.onComplete(changed);
    }

    @Implementation
    protected void nativeSetMusicMuted(boolean muted) {
        synchronized (ShadowLocalUserBridge.class) {
            musicMuted = muted;
        }
    }

    @Implementation
    protected boolean nativeIsMusicMuted() {
        synchronized (ShadowLocalUserBridge.class) {
            return musicMuted;
        }
    }

    @Implementation
    protected void nativeSetSfxMuted(boolean muted) {
        synchronized (ShadowLocalUserBridge.class) {
            sfxMuted = muted;
        }
    }

    @Implementation
    protected boolean nativeIsSfxMuted() {
        synchronized (ShadowLocalUserBridge.class) {
            return sfxMuted;
        }
    }

    /** The name change's price, now and in full; no name is reserved here. */
    @Implementation
    protected void nativeGetChangeUsernameInfo(WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int full = price(b);
        int next = price(b);
        b.startTable(5);
        b.addOffset(1, full, 0);
        b.addOffset(2, next, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** 0 for a name that no account holds (the signed-in account's own counts as held), 1 for a held one; with the price. */
    @Implementation
    protected void nativeCheckChangeUsername(String username, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int price = price(b);
        b.startTable(3);
        b.addOffset(0, price, 0);
        b.addByte(2, (byte) (held(username) ? 1 : 0), 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /**
     * The signed-in account takes a free name when it pays the server's price from the session's
     * wallet (code 0); a held name answers 1, a price other than the server's or one the wallet
     * can't pay 2, and the name stays.
     */
    @Implementation
    protected void nativeChangeUsername$app(String username, int currencyValue, int amount, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        if (account == null) {
            callback.onFailure("Not signed in");
            return;
        }
        int code;
        synchronized (ShadowOnboardingBridge.class) {
            CurrencyCost cost = new CurrencyCost(CurrencyType.values()[currencyValue], amount, null);
            WalletService wallet = new WalletService();
            if (held(username)) {
                code = 1;
            } else if (currencyValue != nameChangeCurrency || amount != nameChangeAmount || !wallet.canAfford(cost)) {
                code = 2;
            } else {
                wallet.changeRelativeAmount(new CurrencyCost(cost.type, -amount, null));
                account.username = username;
                code = 0;
            }
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(3);
        b.addByte(1, (byte) code, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    private static boolean held(String username) {
        for (ShadowOnboardingBridge.Account account : ShadowOnboardingBridge.accounts()) {
            if (account.username.equalsIgnoreCase(username)) return true;
        }
        return false;
    }

    /** A CurrencyCost table of the name change's price. */
    private static synchronized int price(FlatBufferBuilder b) {
        b.startTable(3);
        b.addInt(0, nameChangeAmount, 0);
        b.addInt(2, nameChangeCurrency, 0);
        return b.endTable();
    }

    // Closet: the owned clothing that the closet and the catalogue read, and dressing.
    /** The owned item of this descriptor id, null if none. */
    static synchronized ClothingModel owned(String descriptorId) {
        for (ClothingModel item : clothing) {
            if (item.getDescriptorId().equals(descriptorId)) return item;
        }
        return null;
    }

    /** The descriptor of the owned emote of this id, or null. */
    static synchronized com.valritix.android.jmodel.room.model.EmoteDescriptorModel ownedEmote(String descriptorId) {
        for (EmoteModel emote : emotes) if (emote.getDescriptorId().equals(descriptorId)) return emote.getDescriptor();
        return null;
    }

    public static synchronized List<ClothingModel> ownedClothing() {
        return new ArrayList<>(clothing);
    }

    /** The outfit with the item worn in place of the worn items of its clothing type. */
    @Implementation
    protected ClothingModel[] nativeEquipItem$app(ClothingModel itemToEquip, ClothingModel[] currentEquipped) {
        List<ClothingModel> outfit = new ArrayList<>();
        for (ClothingModel item : currentEquipped == null ? new ClothingModel[0] : currentEquipped) {
            if (item.getDescriptor().getType() != itemToEquip.getDescriptor().getType()) outfit.add(item);
        }
        outfit.add(itemToEquip);
        return outfit.toArray(new ClothingModel[0]);
    }

    @Implementation
    protected ClothingModel[] nativeUnequipItem$app(ClothingModel itemToUnequip, ClothingModel[] currentEquipped) {
        List<ClothingModel> outfit = new ArrayList<>();
        for (ClothingModel item : currentEquipped) {
            if (!item.getDescriptorId().equals(itemToUnequip.getDescriptorId())) outfit.add(item);
        }
        return outfit.toArray(new ClothingModel[0]);
    }

    /** The saved outfit's items that the user owns, in their saved palettes (a missing item is left off, worn anyway). */
    @Implementation
    protected ClothingModel[] nativeEquipSavedOutfit$app(ClothingModel[] savedOutfit, ClothingModel[] currentOutfit) {
        List<ClothingModel> outfit = new ArrayList<>();
        for (ClothingModel item : savedOutfit) if (owned(item.getDescriptorId()) != null) outfit.add(item);
        return outfit.toArray(new ClothingModel[0]);
    }

    /** The outfit with the items of the group's types ({@link ShadowDescriptorBridge}) in the given palette. */
    @Implementation
    protected ClothingModel[] nativeSetActivePalette$app(int activePaletteIndex, ClothingGroupType group, ClothingModel[] inOutfit) {
        for (ClothingModel item : inOutfit) {
            if (ShadowDescriptorBridge.holds(group.ordinal(), item)) item.setActivePalette(activePaletteIndex);
        }
        return inOutfit;
    }

    /**
     * One copy leaves the owned clothing for each id given (a sale), all or none: false when an id
     * is not owned in as many copies, not worn.
     */
    static synchronized boolean take(List<String> descriptorIds) {
        Map<String, Integer> counts = new HashMap<>();
        for (String id : descriptorIds) counts.merge(id, 1, Integer::sum);
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            ClothingModel item = owned(count.getKey());
            if (item == null || item.availableAmount() < count.getValue()) return false;
        }
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            ClothingModel item = owned(count.getKey());
            int left = (int) field(item, "ownedAmount") - count.getValue();
            int at = clothing.indexOf(item);
            if (left == 0) clothing.remove(at);
            else clothing.set(at, new ClothingModel(item.getDescriptorId(), item.getActivePalette(), left, (int) field(item, "wornAmount"),
                    item.getDescriptor(), item.isNew(), item.getItemMetadata(), (boolean) field(item, "accountBound"), (boolean) field(item, "starred")));
        }
        return true;
    }

    /** A field that the item keeps to itself. */
    private static Object field(Object item, String name) {
        try {
            java.lang.reflect.Field field = item.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Room screens: the signed-in user's privilege and age check (room part) ----

    /** Privileges the server gave accounts, by user id. */
    private static final Map<String, com.valritix.android.jmodel.user.model.PrivilegeType> privileges = new HashMap<>();

    public static synchronized void grant(String userId, com.valritix.android.jmodel.user.model.PrivilegeType privilege) {
        privileges.put(userId, privilege);
    }

    /**
     * The privilege the server gave the signed-in account; else a signed-in account with a password
     * is a normal user, one without, or nobody, is not registered.
     */
    @Implementation
    protected PrivilegeType nativeGetPrivilege$app() {
        return privilege(ShadowOnboardingBridge.signedIn());
    }

    /** The account's privilege, as above (the users the server sends carry it too). */
    static PrivilegeType privilege(ShadowOnboardingBridge.Account me) {
        boolean registered;
        synchronized (ShadowOnboardingBridge.class) {
            registered = me != null && me.password != null;
        }
        synchronized (ShadowLocalUserBridge.class) {
            if (me != null && privileges.containsKey(me.id)) return privileges.get(me.id);
            return registered ? PrivilegeType.Privilege_Normal : PrivilegeType.Privilege_NotRegistered;
        }
    }

    /** Accounts whose owners the server knows to be adults. */
    private static final Set<String> adults = new HashSet<>();

    public static synchronized void confirmAdult(String userId) {
        adults.add(userId);
    }

    @Implementation
    protected boolean nativeIsAdult() {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowLocalUserBridge.class) {
            return me != null && adults.contains(me.id);
        }
    }

    // ---- Content languages (account part): the server's offer, as a test sets it, and the app's locale ----

    /** Languages the server offers for content (a test's call), in the order given. */
    private static final Set<String> offeredLanguages = new java.util.LinkedHashSet<>();
    /** The language of the locale the app last set (LanguageChangeFragment), if any. */
    private static String appLanguage;

    public static synchronized void offerContentLanguages(String... languages) {
        offeredLanguages.clear();
        offeredLanguages.addAll(java.util.Arrays.asList(languages));
        appLanguage = null;
    }

    /** The engine keeps the app's locale among the user defaults, where the app reads it at start. */
    @Implementation
    protected void nativeSetAppLocale$app(String locale) {
        synchronized (ShadowLocalUserBridge.class) {
            appLanguage = java.util.Locale.forLanguageTag(locale).getLanguage();
        }
        com.valritix.android.platformutils.PlatformUtils.setUserDefault("app_locale", locale);
    }

    /** The offered languages, with the app's own language (the locale it set, else the device's) among them. */
    @Implementation
    protected String[] nativeGetAvailableContentLanguages$app() {
        synchronized (ShadowLocalUserBridge.class) {
            Set<String> languages = new java.util.LinkedHashSet<>(offeredLanguages);
            languages.add(appLanguage != null ? appLanguage : java.util.Locale.getDefault().getLanguage());
            return languages.toArray(new String[0]);
        }
    }

    // ---- Account part: the account's push notification settings, as a test sets them; a save replaces them ----
    private static NotificationSettingsModel[] notificationSettings = new NotificationSettingsModel[0];

    public static synchronized void setNotificationSettings(NotificationSettingsModel... settings) {
        notificationSettings = settings.clone();
    }

    public static synchronized NotificationSettingsModel[] notificationSettings() {
        return notificationSettings.clone();
    }

    @Implementation
    protected NotificationSettingsModel[] nativeGetNotificationSettings$app() {
        return notificationSettings();
    }

    @Implementation
    protected void nativeSaveNotificationSettings$app(NotificationSettingsModel[] settings) {
        setNotificationSettings(settings);
    }

    // Account screens: the warning dialog's acknowledgement.

    @Implementation
    protected void nativeAckWarningMessage() {
        ShadowOnboardingBridge.acknowledgeWarnings();
    }

    // ---- Social part: the signed-in user edits their profile (ShadowUserBridge keeps the bio and what is hidden) ----
    /** Profile updates fail, as on a network error (a test's call; reset() clears it). */
    private static volatile boolean failProfileUpdates;

    public static void failProfileUpdates() {
        failProfileUpdates = true;
    }

    @Implementation
    protected void nativeUpdateProfile$app(String bio, boolean flag, boolean flag1, boolean flag2, boolean flag3,
            String poseValue, float floatValue, int intValue, WebSocketCallback callback) {
        if (failProfileUpdates) {
            callback.onFailure("Can't update the profile");
            return;
        }
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        if (me != null) ShadowUserBridge.setProfile(me.id, bio, flag, flag1, flag2, flag3);
        ShadowUserBridge.answerProfile(me, "signed in", callback);
    }

    /** The owned furniture by furniture type (design mode's categories). */
    @Implementation
    protected Map<Integer, FurnitureModel[]> nativeGetOwnedFurnitureItemsMap$app(int filter) {
        Map<Integer, List<FurnitureModel>> byType = new java.util.TreeMap<>();
        for (FurnitureModel item : nativeGetOwnedFurnitureItems$app(filter, 0)) {
            byType.computeIfAbsent(item.getDescriptor().getType().ordinal(), t -> new ArrayList<>()).add(item);
        }
        Map<Integer, FurnitureModel[]> map = new java.util.TreeMap<>();
        byType.forEach((type, items) -> map.put(type, items.toArray(new FurnitureModel[0])));
        return map;
    }

    // ---- Social part (crews): the signed-in user's rank in their crew (ShadowCrewBridge) ----
    @Implementation
    protected com.valritix.android.jmodel.crew.model.CrewRankModel nativeGetCrewRank() {
        return com.valritix.android.jmodel.crew.model.CrewRankModel.values()[ShadowCrewBridge.localRank()];
    }

    // ---- Age confirmation (account part): the birthday the signed-in account gives (ShadowOnboardingBridge keeps it) ----

    @Implementation
    protected void nativeSetBirthday(String birthday, WebSocketCallback callback) {
        if (!ShadowOnboardingBridge.giveBirthday(birthday)) {
            callback.onFailure("Not signed in");
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /** The signed-in account's birthday, null when it has given none. */
    @Implementation
    protected String nativeGetBirthDate() {
        ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowOnboardingBridge.class) {
            return me == null ? null : me.birthday;
        }
    }

    // ---- Room design: the furniture the local user owns, as the server gave it ----
    private static final List<FurnitureModel> furniture = new ArrayList<>();

    /** The local user owns just this furniture. */
    public static synchronized void ownFurniture(FurnitureModel... items) {
        furniture.clear();
        furniture.addAll(java.util.Arrays.asList(items));
    }

    /** The descriptor of the owned furniture of this id, or null. */
    static synchronized com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel ownedFurnitureDescriptor(String descriptorId) {
        for (FurnitureModel item : furniture) if (item.getDescriptorId().equals(descriptorId)) return item.getDescriptor();
        return null;
    }

    /** The owned furniture that the filter keeps (as the clothing's). */
    private static synchronized FurnitureModel[] ownedFurniture(int filter) {
        List<FurnitureModel> kept = new ArrayList<>();
        for (FurnitureModel item : furniture) {
            if (keeps(filter, item.getDescriptorId(), item.getDisplayAccountBound(), (boolean) field(item, "starred"))) kept.add(item);
        }
        return kept.toArray(new FurnitureModel[0]);
    }

    // ---- Shop: what the local user buys is owned ----
    /**
     * One more copy of the clothing or furniture of this id that the catalogue
     * ({@link ShadowDescriptorBridge}) describes is owned, as a purchase gives it; nothing for an id
     * it describes as neither.
     */
    static void gain(String id) {
        com.valritix.android.jmodel.closet.model.ClothingDescriptorModel look = ShadowDescriptorBridge.nativeClothingDescriptorWithId(id);
        com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel piece = look != null ? null : ShadowDescriptorBridge.nativeFurnitureDescriptorWithId(id);
        com.valritix.android.jmodel.inbox.model.ItemMetadataModel none = new com.valritix.android.jmodel.inbox.model.ItemMetadataModel(null, null, null);
        synchronized (ShadowLocalUserBridge.class) {
            if (look != null) {
                ClothingModel had = owned(id);
                ClothingModel now = new ClothingModel(id, had == null ? 0 : had.getActivePalette(), had == null ? 1 : (int) field(had, "ownedAmount") + 1,
                        had == null ? 0 : (int) field(had, "wornAmount"), look, true, none, false, false);
                if (had == null) clothing.add(now);
                else clothing.set(clothing.indexOf(had), now);
            } else if (piece != null) {
                FurnitureModel had = null;
                for (FurnitureModel item : furniture) if (item.getDescriptorId().equals(id)) had = item;
                FurnitureModel now = new FurnitureModel(null, id, null, null, had == null ? 1 : had.getOwnedAmount() + 1,
                        had == null ? 0 : had.getDeployedAmount(), piece, 0, null, null, true, null, 0, 0, 0, none, false, false);
                if (had == null) furniture.add(now);
                else furniture.set(furniture.indexOf(had), now);
            }
        }
    }

    /**
     * These counts of owned furniture copies leave the local user (the vault's redeem), all or none:
     * false when one is not owned in as many copies, not deployed.
     */
    static synchronized boolean takeFurniture(Map<String, Integer> counts) {
        Map<String, FurnitureModel> had = new HashMap<>();
        for (FurnitureModel item : furniture) had.put(item.getDescriptorId(), item);
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            FurnitureModel item = had.get(count.getKey());
            if (item == null || item.availableAmount() < count.getValue()) return false;
        }
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            FurnitureModel item = had.get(count.getKey());
            int left = item.getOwnedAmount() - count.getValue();
            int at = furniture.indexOf(item);
            if (left == 0) furniture.remove(at);
            else furniture.set(at, new FurnitureModel(item.getEntityId(), item.getDescriptorId(), (String) field(item, "teleportRoomId"),
                    (String) field(item, "teleportDestinationId"), left, item.getDeployedAmount(), item.getDescriptor(), (int) field(item, "updatedAt"),
                    item.getAction(), item.getSubtitle(), item.isNew(), item.getOwnerId(), item.getSpeed(), item.getCadence(), item.getRebootDelay(),
                    item.getItemMetadata(), (boolean) field(item, "accountBound"), (boolean) field(item, "starred")));
        }
        return true;
    }

    /** The owned clothing, furniture or emote of this id is starred (or unstarred); false when none is owned. */
    static synchronized boolean star(String id, boolean star) {
        ClothingModel look = owned(id);
        if (look != null) {
            clothing.set(clothing.indexOf(look), new ClothingModel(id, look.getActivePalette(), (int) field(look, "ownedAmount"),
                    (int) field(look, "wornAmount"), look.getDescriptor(), look.isNew(), look.getItemMetadata(), (boolean) field(look, "accountBound"), star));
            return true;
        }
        for (int at = 0; at < furniture.size(); at++) {
            FurnitureModel item = furniture.get(at);
            if (!item.getDescriptorId().equals(id)) continue;
            furniture.set(at, new FurnitureModel(item.getEntityId(), id, (String) field(item, "teleportRoomId"),
                    (String) field(item, "teleportDestinationId"), item.getOwnedAmount(), item.getDeployedAmount(), item.getDescriptor(), (int) field(item, "updatedAt"),
                    item.getAction(), item.getSubtitle(), item.isNew(), item.getOwnerId(), item.getSpeed(), item.getCadence(), item.getRebootDelay(),
                    item.getItemMetadata(), (boolean) field(item, "accountBound"), star));
            return true;
        }
        for (int at = 0; at < emotes.size(); at++) {
            EmoteModel emote = emotes.get(at);
            if (!emote.getDescriptorId().equals(id)) continue;
            emotes.set(at, new EmoteModel(id, emote.getOwnedAmount(), emote.getDescriptor(), emote.getItemMetadata(), emote.getAccountBound(), star));
            return true;
        }
        return false;
    }

    /** How many copies of the clothing, furniture or emote of this id the local user owns. */
    static synchronized int ownedAmount(String id) {
        ClothingModel had = owned(id);
        if (had != null) return (int) field(had, "ownedAmount");
        for (FurnitureModel item : furniture) if (item.getDescriptorId().equals(id)) return item.getOwnedAmount();
        for (EmoteModel emote : emotes) if (emote.getDescriptorId().equals(id)) return emote.getOwnedAmount();
        return 0;
    }

    /** Whether the local user's owned clothing, furniture or emote of this id is starred. */
    static synchronized boolean starred(String id) {
        ClothingModel had = owned(id);
        if (had != null) return (boolean) field(had, "starred");
        for (FurnitureModel item : furniture) if (item.getDescriptorId().equals(id)) return (boolean) field(item, "starred");
        for (EmoteModel emote : emotes) if (emote.getDescriptorId().equals(id)) return emote.getStarred();
        return false;
    }
}
