// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.GameItemKey;
import com.valritix.android.gluecodium.inventory.PetInfo;
import com.valritix.android.gluecodium.inventory.PetInfoDTO;
import com.valritix.android.gluecodium.inventory.PetFilter;
import com.valritix.android.gluecodium.inventory.PetItem;
import com.valritix.android.gluecodium.inventory.PetItemDTO;
import com.valritix.android.gluecodium.inventory.PetRepository;
import com.valritix.android.gluecodium.user.ClothingEntityDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Holds the pet inventory that was last overridden: each record gives an owned stack and an
 * account-bound stack, each where its amount is above 0.
 */
@Implements(PetRepository.class)
public class ShadowPetRepository {
    private final List<PetItem> owned = new ArrayList<>();
    private PetItem equipped;

    @Implementation
    protected synchronized void overrideInventory(List<PetItemDTO> petItems) {
        owned.clear();
        equipped = null;
        for (PetItemDTO dto : petItems) {
            PetInfo info = toInfo(dto.info);
            if (dto.ownedAmount > 0) {
                PetItem item = new PetItem(dto.descriptorId, dto.ownedAmount, dto.equipped, dto.updatedAt, false,
                        dto.starred, dto.metadata, dto.lastEquippedAt, dto.acquiredAt, info);
                owned.add(item);
                if (dto.equipped) equipped = item;
            }
            if (dto.accountBoundAmount > 0) {
                PetItem item = new PetItem(dto.descriptorId, dto.accountBoundAmount, dto.accountBoundEquipped,
                        dto.updatedAt, true, dto.accountBoundStarred, dto.metadata,
                        dto.accountBoundLastEquippedAt, dto.accountBoundAcquiredAt, info);
                owned.add(item);
                if (dto.accountBoundEquipped) equipped = item;
            }
        }
    }

    @Implementation
    protected synchronized List<PetItem> getOwnedPets() {
        return new ArrayList<>(owned);
    }

    /** The owned pets that the filter's account-bound choice keeps; no pet here is an event item. */
    @Implementation
    protected synchronized List<PetItem> getOwnedPetsFiltered(PetFilter filter) {
        List<PetItem> kept = new ArrayList<>();
        if (filter.eventItemsFilter != null && filter.eventItemsFilter.currentEventItem) return kept;
        for (PetItem item : owned) {
            if (filter.accountBoundFilter == null || item.accountBound == filter.accountBoundFilter.accountBound) kept.add(item);
        }
        return kept;
    }

    @Implementation
    protected synchronized boolean hasPets() {
        return !owned.isEmpty();
    }

    @Implementation
    protected synchronized PetItem getPet(GameItemKey key) {
        for (PetItem item : owned) {
            if (item.descriptorId.equals(key.descriptorId) && item.accountBound == key.accountBound
                    && (key.petStackId == null || (item.info != null && Objects.equals(item.info.stackId, key.petStackId)))) {
                return item;
            }
        }
        return null;
    }

    @Implementation
    protected synchronized void setEquippedPet(PetItem pet) {
        equipped = pet;
    }

    @Implementation
    protected synchronized PetItem getEquippedPet() {
        return equipped;
    }

    private static PetInfo toInfo(PetInfoDTO dto) {
        if (dto == null) return null;
        List<ClothingItem> outfit = new ArrayList<>();
        if (dto.outfit != null) {
            for (ClothingEntityDTO entity : dto.outfit.entities) {
                outfit.add(new ClothingItem(entity.descriptorId, 1, 1, entity.activePalette, null,
                        entity.accountBound, false, false, entity.metadata));
            }
        }
        return new PetInfo(dto.stackId, dto.name, outfit);
    }
}
