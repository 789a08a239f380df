// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.mapper.InventoryMapperKt;
import com.valritix.android.gluecodium.closet.ClosetItem;
import com.valritix.android.gluecodium.closet.ClosetService;
import com.valritix.android.gluecodium.closet.ClosetTab;
import com.valritix.android.gluecodium.inventory.ClothingFilter;
import com.valritix.android.gluecodium.inventory.ClothingSortOrder;
import com.valritix.android.gluecodium.inventory.PetFilter;
import com.valritix.android.gluecodium.inventory.PetItem;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.ClothingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The closet's view of the local user's inventory: the owned clothing ({@link ShadowLocalUserBridge})
 * of the filter's group ({@link ShadowDescriptorBridge}), less the excluded body items, back hair and
 * ids, whose name holds the query, in the order the server gave them, none locked; the owned pets
 * that the filter keeps; a tab for each group that the catalogue holds.
 */
@Implements(ClosetService.class)
public class ShadowClosetService {

    @Implementation
    protected List<ClosetItem> getClosetItems(ClothingFilter filter, ClothingSortOrder sortOrder) {
        return closetItems(ShadowLocalUserBridge.ownedClothing(), filter);
    }

    /** The clothing of the filter's group, less the excluded, matching the query, none locked. */
    static List<ClosetItem> closetItems(List<ClothingModel> clothing, ClothingFilter filter) {
        List<ClosetItem> items = new ArrayList<>();
        for (ClothingModel item : clothing) {
            ClothingType type = item.getDescriptor().getType();
            boolean excluded = filter.exclusions != null && (filter.exclusions.excludeBody && type == ClothingType.ClothingType_Body
                    || filter.exclusions.excludeHairBacks && type == ClothingType.ClothingType_HairBack
                    || filter.exclusions.excludeDescriptorIds != null && filter.exclusions.excludeDescriptorIds.contains(item.getDescriptorId()));
            boolean asked = filter.queryFilter == null || item.getDescriptor().getName().toLowerCase(Locale.ROOT)
                    .contains(filter.queryFilter.query.toLowerCase(Locale.ROOT));
            if (ShadowDescriptorBridge.holds(filter.group.ordinal(), item) && !excluded && asked) {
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
