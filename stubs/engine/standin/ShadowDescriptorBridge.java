// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.closet.model.ClothingGroupType;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.ClothingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The engine's clothing catalogue as the server's side sends it: the clothing types of each closet
 * group ({@link #group}), each group's palette colours ({@link #colors}) and the skin colours
 * ({@link #skinColors}), none until then. A clothing descriptor is known for each item that the
 * local user owns ({@link ShadowLocalUserBridge}), has listed ({@link ShadowMarketplaceRepository}) or the shop sells ({@link ShadowShopBridge}); an emote descriptor for each
 * emote owned or that the server names ({@link #emote}). A search keeps the given ids of clothing, furniture or emotes whose name holds its text.
 * Groups are keyed by position, as the app's, the engine's and the closet tabs' enums share it.
 */
@Implements(className = "com.valritix.android.bridge.DescriptorBridge")
public class ShadowDescriptorBridge {
    private static final Map<Integer, ClothingType[]> groupTypes = new TreeMap<>();
    private static final Map<Integer, String[]> groupColors = new TreeMap<>();
    private static String[] skin = new String[0];

    @Resetter
    public static synchronized void reset() {
        groupTypes.clear();
        groupColors.clear();
        skin = new String[0];
        emotes.clear();
    }

    /** The closet group holds these clothing types. */
    public static synchronized void group(ClothingGroupType group, ClothingType... types) {
        groupTypes.put(group.ordinal(), types.clone());
    }

    /** The palette colours (RRGGBB) that the group's items can be recoloured in. */
    public static synchronized void colors(ClothingGroupType group, String... colors) {
        groupColors.put(group.ordinal(), colors.clone());
    }

    public static synchronized void skinColors(String... colors) {
        skin = colors.clone();
    }

    /** The groups that hold clothing types, by position. */
    static synchronized List<Integer> groups() {
        return new ArrayList<>(groupTypes.keySet());
    }

    /** Whether the group at this position holds the item's type. */
    static synchronized boolean holds(int group, ClothingModel item) {
        ClothingType[] types = groupTypes.get(group);
        return types != null && Arrays.asList(types).contains(item.getDescriptor().getType());
    }

    @Implementation
    protected static ClothingDescriptorModel nativeClothingDescriptorWithId(String descriptorId) {
        ClothingModel owned = ShadowLocalUserBridge.owned(descriptorId);
        if (owned != null) return owned.getDescriptor();
        ClothingDescriptorModel listed = ShadowMarketplaceRepository.listedDescriptor(descriptorId);
        return listed != null ? listed : ShadowShopBridge.sold(descriptorId);
    }

    @Implementation
    protected ClothingType[] nativeClothingTypesForClothingGroup$app(ClothingGroupType group) {
        synchronized (ShadowDescriptorBridge.class) {
            ClothingType[] types = groupTypes.get(group.ordinal());
            return types == null ? new ClothingType[0] : types.clone();
        }
    }

    @Implementation
    protected String[] nativeColorsForClothingGroupType$app(ClothingGroupType group) {
        synchronized (ShadowDescriptorBridge.class) {
            String[] colors = groupColors.get(group.ordinal());
            return colors == null ? new String[0] : colors.clone();
        }
    }

    @Implementation
    protected String[] nativeSkinColors$app() {
        synchronized (ShadowDescriptorBridge.class) {
            return skin.clone();
        }
    }

    /** The searched ids whose item's name holds the filter, ignoring case. */
    @Implementation
    protected String[] nativeSearchClothing(String filterString, String[] searchIds) {
        return search(filterString, searchIds, id -> { ClothingDescriptorModel d = nativeClothingDescriptorWithId(id); return d == null ? null : d.getName(); });
    }

    /** The searched ids whose furniture (owned, sold or placed) has a name holding the filter, ignoring case. */
    @Implementation
    protected String[] nativeSearchFurniture(String filterString, String[] searchIds) {
        return search(filterString, searchIds, id -> {
            com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel d = ShadowLocalUserBridge.ownedFurnitureDescriptor(id);
            if (d == null) d = nativeFurnitureDescriptorWithId(id);
            return d == null ? null : d.getName();
        });
    }

    /** The searched ids whose emote (owned or named) has a name holding the filter, ignoring case. */
    @Implementation
    protected String[] nativeSearchEmotes(String filterString, String[] searchIds) {
        return search(filterString, searchIds, id -> { com.valritix.android.jmodel.room.model.EmoteDescriptorModel d = nativeEmoteDescriptorWithId(id); return d == null ? null : d.getName(); });
    }

    private static String[] search(String filterString, String[] searchIds, java.util.function.Function<String, String> name) {
        List<String> found = new ArrayList<>();
        String wanted = filterString.toLowerCase(Locale.ROOT);
        for (String id : searchIds) {
            String itemName = name.apply(id);
            if (itemName != null && itemName.toLowerCase(Locale.ROOT).contains(wanted)) found.add(id);
        }
        return found.toArray(new String[0]);
    }

    /** The emotes that the server names (a locked one to win, ...), owned or not. */
    private static final List<com.valritix.android.jmodel.room.model.EmoteDescriptorModel> emotes = new ArrayList<>();

    public static synchronized void emote(com.valritix.android.jmodel.room.model.EmoteDescriptorModel descriptor) {
        emotes.add(descriptor);
    }

    /** The descriptor of an owned emote ({@link ShadowLocalUserBridge#giveEmote}) or one the server named, or null. */
    @Implementation
    protected static com.valritix.android.jmodel.room.model.EmoteDescriptorModel nativeEmoteDescriptorWithId(String descriptorId) {
        com.valritix.android.jmodel.room.model.EmoteDescriptorModel owned = ShadowLocalUserBridge.ownedEmote(descriptorId);
        if (owned != null) return owned;
        synchronized (ShadowDescriptorBridge.class) {
            for (com.valritix.android.jmodel.room.model.EmoteDescriptorModel item : emotes) if (item.getId().equals(descriptorId)) return item;
        }
        return null;
    }

    /** Furniture the shop sells (gold bars, ...), in the order the server lists it. */
    private static final List<com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel> furniture = new ArrayList<>();

    public static synchronized void sellFurniture(com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel... items) {
        furniture.clear();
        furniture.addAll(Arrays.asList(items));
    }

    /** The furniture sold of the app's furniture type at this position. */
    @Implementation
    protected com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel[] nativeGetFurnitureShoppablesForType(int type) {
        List<com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel> found = new ArrayList<>();
        synchronized (ShadowDescriptorBridge.class) {
            for (com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel item : furniture) {
                if (item.getType().toFurnitureType().ordinal() == type) found.add(item);
            }
        }
        return found.toArray(new com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel[0]);
    }

    /** The descriptor of furniture the shop sells or that stands in a room ({@link ShadowRoomBridge#furnish}), or null. */
    @Implementation
    protected static com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel nativeFurnitureDescriptorWithId(String descriptorId) {
        synchronized (ShadowDescriptorBridge.class) {
            for (com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel item : furniture) {
                if (item.getId().equals(descriptorId)) return item;
            }
        }
        com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel sold = ShadowShopBridge.soldFurniture(descriptorId);
        return sold != null ? sold : ShadowRoomBridge.placedDescriptor(descriptorId);
    }
}
