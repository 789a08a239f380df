// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.CompletionCallback;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingGroupType;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.FurnitureModel;
import com.valritix.android.jmodel.crew.model.CrewModel;
import com.valritix.android.jmodel.login.model.RegistrationStatusJni;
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
 * (0), tradable (2: neither account bound nor from an event), event (3) and account bound (4,
 * not from an event); any other filter answers every item. Furniture is none owned here.
 */
@Implements(className = "com.valritix.android.bridge.LocalUserBridge")
public class ShadowLocalUserBridge {
    private static final List<ClothingModel> clothing = new ArrayList<>();
    private static final Set<String> eventItemIds = new HashSet<>();
    /** The session token the server gave each account that signed in. */
    private static final Map<String, String> sessions = new HashMap<>();

    @Resetter
    public static synchronized void reset() {
        clothing.clear();
        eventItemIds.clear();
        sessions.clear();
    }

    /** The server gives the local user this item; an event's reward when fromEvent. */
    public static synchronized void give(ClothingModel item, boolean fromEvent) {
        clothing.add(item);
        if (fromEvent) eventItemIds.add(item.getDescriptorId());
    }

    @Implementation
    protected ClothingModel[] nativeGetOwnedClothingItems$app(int filter, int sort) {
        List<ClothingModel> kept = new ArrayList<>();
        synchronized (ShadowLocalUserBridge.class) {
            for (ClothingModel item : clothing) {
                boolean event = eventItemIds.contains(item.getDescriptorId());
                boolean bound = item.getDisplayAccountBound();
                boolean keep = switch (filter) {
                    case 2 -> !bound && !event;
                    case 3 -> event;
                    case 4 -> bound && !event;
                    default -> true;
                };
                if (keep) kept.add(item);
            }
        }
        return kept.toArray(new ClothingModel[0]);
    }

    @Implementation
    protected FurnitureModel[] nativeGetOwnedFurnitureItems$app(int filter, int sort) {
        return new FurnitureModel[0];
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

    /** No account here has an email registered. */
    @Implementation
    protected String nativeGetEmail$app() {
        return "";
    }

    /** The signed-in account's registrations: here a password only, as no sign-in service links an account. */
    @Implementation
    protected RegistrationStatusJni nativeGetRegistrationStatus() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowOnboardingBridge.class) {
            return new RegistrationStatusJni(account != null && account.password != null, null, null, null, null, null);
        }
    }

    /** A password is added to the signed-in account that has none; nothing else registers here. */
    @Implementation
    protected void nativeAddRegistration(String email, String password, String facebookToken, String snapchatToken,
                                         String appleToken, String googleToken, WebSocketCallback callback) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        boolean added = false;
        synchronized (ShadowOnboardingBridge.class) {
            if (account != null && password != null && email == null && account.password == null) {
                account.password = password;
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

    // Closet (issue 12): the owned clothing that the closet and the catalogue read, and dressing.
    /** The owned item of this descriptor id, null if none. */
    static synchronized ClothingModel owned(String descriptorId) {
        for (ClothingModel item : clothing) {
            if (item.getDescriptorId().equals(descriptorId)) return item;
        }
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
    private static Object field(ClothingModel item, String name) {
        try {
            java.lang.reflect.Field field = ClothingModel.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Inbox: the local user's privilege, which the inbox's local user carries.

    /** A signed-in account with a password is a normal user; one without, or nobody, is not registered. */
    @Implementation
    protected PrivilegeType nativeGetPrivilege$app() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        synchronized (ShadowOnboardingBridge.class) {
            return account != null && account.password != null ? PrivilegeType.Privilege_Normal : PrivilegeType.Privilege_NotRegistered;
        }
    }
}
