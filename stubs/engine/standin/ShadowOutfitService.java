// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.AvatarOutfitContents;
import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.InventoryRepository;
import com.valritix.android.gluecodium.inventory.OutfitService;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.user.ClothingEntityDTO;
import com.valritix.android.gluecodium.user.ClothingEntityList;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Dresses the local user: the clothes become the current session's outfit, the pet its equipped
 * pet, and the callback is told it succeeded.
 */
@Implements(OutfitService.class)
public class ShadowOutfitService {

    @Implementation
    protected void changeOutfit(AvatarOutfitContents outfit, BooleanCallback callback) {
        List<ClothingEntityDTO> entities = new ArrayList<>();
        for (ClothingItem item : outfit.clothing) {
            entities.add(new ClothingEntityDTO(item.descriptorId, 0, item.activePalette, item.accountBound, item.metadata));
        }
        InventoryRepository inventory = SessionContext.getCurrent().getInventoryRepository();
        inventory.pet().setEquippedPet(outfit.pet);
        inventory.outfit().setOutfit(new ClothingEntityList(entities));
        callback.apply(true);
    }
}
