// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.mapper.InventoryMapperKt;
import com.valritix.android.gluecodium.closet.ClosetItem;
import com.valritix.android.gluecodium.closet.ClosetService;
import com.valritix.android.gluecodium.closet.ClosetTab;
import com.valritix.android.gluecodium.inventory.ClothingFilter;
import com.valritix.android.gluecodium.inventory.ClothingSortOrder;
import com.valritix.android.gluecodium.inventory.ColorTag;
import com.valritix.android.gluecodium.inventory.PetFilter;
import com.valritix.android.gluecodium.inventory.PetItem;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.user.Gender;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.ClothingType;
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The closet's view of the local user's inventory: the owned clothing ({@link ShadowLocalUserBridge})
 * of the filter's group ({@link ShadowDescriptorBridge}), less the excluded body items, back hair and
 * ids, whose name holds the query, of the filter's type, starred when it asks for starred ones, of
 * one of its colours and of its gender (as a test tags an item; an item untagged has no colour and
 * is for either gender); the clothing that the starter campaign rewards ({@link ShadowStarterCampaignRepository}),
 * not owned yet and described by the catalogue, listed too and locked; in the order asked: by id, rarity (rarest first), clothing
 * type, last acquired (the latest given first), else as the server gave them; the owned pets
 * that the filter keeps; a tab for each group that the catalogue holds.
 */
@Implements(ClosetService.class)
public class ShadowClosetService {
    private static final Map<String, List<ColorTag>> colors = new ConcurrentHashMap<>();
    private static final Map<String, Gender> genders = new ConcurrentHashMap<>();

    /** The catalogue tags the item with a gender (UNKNOWN for either) and its colours. */
    public static void tag(String descriptorId, Gender gender, ColorTag... tags) {
        genders.put(descriptorId, gender);
        colors.put(descriptorId, Arrays.asList(tags));
    }

    public static void reset() {
        colors.clear();
        genders.clear();
    }

    @Implementation
    protected List<ClosetItem> getClosetItems(ClothingFilter filter, ClothingSortOrder sortOrder) {
        List<ClothingModel> clothing = ShadowLocalUserBridge.ownedClothing();
        List<String> locked = new ArrayList<>();
        for (String id : ShadowStarterCampaignRepository.rewardedClothing()) {
            ClothingDescriptorModel descriptor = ShadowDescriptorBridge.nativeClothingDescriptorWithId(id);
            if (ShadowLocalUserBridge.owned(id) == null && descriptor != null) {
                clothing.add(new ClothingModel(id, 0, 0, 0, descriptor, false, new ItemMetadataModel(null, null, null), false, false));
                locked.add(id);
            }
        }
        List<ClosetItem> items = closetItems(clothing, filter, sortOrder);
        for (ClosetItem item : items) item.isLocked = locked.contains(item.cloth.descriptorId);
        return items;
    }

    /** The clothing of the filter's group, less the excluded, matching the query and the filters, unlocked, in the order asked. */
    static List<ClosetItem> closetItems(List<ClothingModel> owned, ClothingFilter filter, ClothingSortOrder sortOrder) {
        List<ClothingModel> clothing = new ArrayList<>(owned);
        if (sortOrder == ClothingSortOrder.LAST_ACQUIRED) Collections.reverse(clothing);
        else if (sortOrder == ClothingSortOrder.DESCRIPTOR_ID) clothing.sort(Comparator.comparing(ClothingModel::getDescriptorId));
        else if (sortOrder == ClothingSortOrder.RARITY) clothing.sort(Comparator.comparing(
                (ClothingModel item) -> item.getDescriptor().getShopAttributes().getItemRarity()).reversed());
        else if (sortOrder == ClothingSortOrder.TYPE) clothing.sort(Comparator.comparing((ClothingModel item) -> item.getDescriptor().getType()));
        List<ClosetItem> items = new ArrayList<>();
        for (ClothingModel item : clothing) {
            ClothingType type = item.getDescriptor().getType();
            boolean excluded = filter.exclusions != null && (filter.exclusions.excludeBody && type == ClothingType.ClothingType_Body
                    || filter.exclusions.excludeHairBacks && type == ClothingType.ClothingType_HairBack
                    || filter.exclusions.excludeDescriptorIds != null && filter.exclusions.excludeDescriptorIds.contains(item.getDescriptorId()));
            boolean asked = filter.queryFilter == null || item.getDescriptor().getName().toLowerCase(Locale.ROOT)
                    .contains(filter.queryFilter.query.toLowerCase(Locale.ROOT));
            Gender gender = genders.getOrDefault(item.getDescriptorId(), Gender.UNKNOWN);
            boolean kept = (filter.typeFilter == null || filter.typeFilter.type.name().replace("_", "")
                    .equalsIgnoreCase(type.name().substring("ClothingType_".length())))
                    && (filter.starredFilter == null || !filter.starredFilter.starred || item.toClothing().getStarred())
                    && (filter.colorFilter == null || filter.colorFilter.colors.isEmpty()
                        || !Collections.disjoint(filter.colorFilter.colors, colors.getOrDefault(item.getDescriptorId(), Collections.emptyList())))
                    && (filter.genderFilter == null || filter.genderFilter.gender == Gender.UNKNOWN || gender == Gender.UNKNOWN
                        || gender == filter.genderFilter.gender);
            if (ShadowDescriptorBridge.holds(filter.group.ordinal(), item) && !excluded && asked && kept) {
                items.add(new ClosetItem(InventoryMapperKt.toClothingItem(item.toClothing()), false));
            }
        }
        return items;
    }

    @Implementation
    protected List<ClosetTab> getVisibleClosetTabs() {
        List<ClosetTab> tabs = new ArrayList<>();
        for (int group : ShadowDescriptorBridge.groups()) tabs.add(ClosetTab.values()[group]);
        return tabs;
    }

    @Implementation
    protected List<PetItem> getClosetPets(PetFilter filter) {
        return SessionContext.getCurrent().getInventoryRepository().pet().getOwnedPetsFiltered(filter);
    }
}
