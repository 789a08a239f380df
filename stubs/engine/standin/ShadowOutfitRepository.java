// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier;
import com.valritix.android.gluecodium.inventory.OutfitRepository;
import com.valritix.android.gluecodium.user.ClothingEntityDTO;
import com.valritix.android.gluecodium.user.ClothingEntityList;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Holds the local user's outfit as last set: one worn item for each entity. A new outfit is told
 * to the outfit observers.
 */
@Implements(OutfitRepository.class)
public class ShadowOutfitRepository {
    private List<ClothingItem> currentOutfit = new ArrayList<>();

    @Implementation
    protected synchronized List<ClothingItem> getCurrentOutfit() {
        return new ArrayList<>(currentOutfit);
    }

    @Implementation
    protected void setOutfit(ClothingEntityList outfit) {
        List<ClothingItem> items = new ArrayList<>();
        for (ClothingEntityDTO entity : outfit.entities) {
            items.add(new ClothingItem(entity.descriptorId, 1, 1, entity.activePalette, null,
                    entity.accountBound, false, false, entity.metadata));
        }
        synchronized (this) {
            currentOutfit = items;
        }
        LocalUserOutfitNotifier.getCurrent().notifyOutfitChange(new ArrayList<>(items));
    }
}
