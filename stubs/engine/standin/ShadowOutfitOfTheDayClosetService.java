// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.mapper.InventoryMapperKt;
import com.valritix.android.gluecodium.closet.ClosetItem;
import com.valritix.android.gluecodium.closet.ClosetTab;
import com.valritix.android.gluecodium.inventory.ClothingFilter;
import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.ClothingSortOrder;
import com.valritix.android.gluecodium.quest.OutfitOfTheDayClosetService;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.ClothingType;
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The outfit of the day's closet, one per service the app creates with the day's item ids: the local user's owned
 * clothing ({@link ShadowLocalUserBridge}) and, while the day's items are inserted (until they are removed), each id
 * given that the user does not own and the catalogue describes ({@link ShadowDescriptorBridge}), lent for the day;
 * filtered as the closet filters ({@link ShadowClosetService}), with the closet's tabs. Its random initial clothes are
 * one item of each clothing type among them, picked at random.
 */
@Implements(OutfitOfTheDayClosetService.class)
public class ShadowOutfitOfTheDayClosetService {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** The ids each service was created with, and whether they are inserted, by native handle. */
    private static final Map<Long, List<String>> given = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> inserted = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    @RealObject
    private OutfitOfTheDayClosetService real;

    @Implementation
    protected static long create(List<String> itemIds, List<String> emoteIds) {
        long handle = nextHandle.getAndIncrement();
        List<String> ids = new ArrayList<>(itemIds);
        ids.addAll(emoteIds);
        given.put(handle, ids);
        inserted.put(handle, false);
        return handle;
    }

    @Implementation
    protected static void disposeNativeHandle(long nativeHandle) {
        given.remove(nativeHandle);
        inserted.remove(nativeHandle);
    }

    @Implementation
    protected void insertTemporaryItems() {
        inserted.put(real.getNativeHandle(), true);
    }

    @Implementation
    protected void removeTemporaryItems() {
        inserted.put(real.getNativeHandle(), false);
    }

    /** The owned clothing, then the day's items lent while inserted. */
    private List<ClothingModel> clothing() {
        List<ClothingModel> clothing = ShadowLocalUserBridge.ownedClothing();
        if (!inserted.getOrDefault(real.getNativeHandle(), false)) return clothing;
        for (String id : given.getOrDefault(real.getNativeHandle(), new ArrayList<>())) {
            ClothingDescriptorModel descriptor = ShadowDescriptorBridge.nativeClothingDescriptorWithId(id);
            if (ShadowLocalUserBridge.owned(id) == null && descriptor != null) {
                clothing.add(new ClothingModel(id, 0, 1, 0, descriptor, false, new ItemMetadataModel(null, null, null), true, false));
            }
        }
        return clothing;
    }

    @Implementation
    protected List<ClosetItem> getClosetItems(ClothingFilter filter, ClothingSortOrder sortOrder) {
        return ShadowClosetService.closetItems(clothing(), filter, sortOrder);
    }

    @Implementation
    protected List<ClosetTab> getVisibleClosetTabs() {
        List<ClosetTab> tabs = new ArrayList<>();
        for (int group : ShadowDescriptorBridge.groups()) tabs.add(ClosetTab.values()[group]);
        return tabs;
    }

    @Implementation
    protected List<ClothingItem> randomInitialClothes() {
        Map<ClothingType, List<ClothingModel>> byType = new LinkedHashMap<>();
        for (ClothingModel item : clothing()) {
            byType.computeIfAbsent(item.getDescriptor().getType(), type -> new ArrayList<>()).add(item);
        }
        List<ClothingItem> clothes = new ArrayList<>();
        for (List<ClothingModel> items : byType.values()) {
            clothes.add(InventoryMapperKt.toClothingItem(items.get(random.nextInt(items.size())).toClothing()));
        }
        return clothes;
    }
}
