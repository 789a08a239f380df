// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.NFTOutfit;
import com.valritix.android.gluecodium.inventory.NFTOutfitDTO;
import com.valritix.android.gluecodium.inventory.NFTOutfitRepository;
import com.valritix.android.gluecodium.user.ClothingEntityDTO;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Holds the NFT outfits that the inventory was last overridden with, each worn item once.
 */
@Implements(NFTOutfitRepository.class)
public class ShadowNFTOutfitRepository {
    private final List<NFTOutfit> owned = new ArrayList<>();

    @Implementation
    protected synchronized void overrideInventory(List<NFTOutfitDTO> outfits) {
        owned.clear();
        for (NFTOutfitDTO dto : outfits) {
            List<ClothingItem> items = new ArrayList<>();
            for (ClothingEntityDTO entity : dto.outfit) {
                items.add(new ClothingItem(entity.descriptorId, 1, 1, entity.activePalette, null,
                        entity.accountBound, false, false, entity.metadata));
            }
            owned.add(new NFTOutfit(dto.id, dto.name, dto.description, dto.previewUrl, items));
        }
    }

    @Implementation
    protected synchronized List<NFTOutfit> getOwnedOutfits() {
        return new ArrayList<>(owned);
    }

    @Implementation
    protected synchronized NFTOutfit getOutfit(String outfitId) {
        for (NFTOutfit outfit : owned) {
            if (outfit.id.equals(outfitId)) return outfit;
        }
        return null;
    }
}
