// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.ClothingRepository;
import com.valritix.android.gluecodium.inventory.EmoteRepository;
import com.valritix.android.gluecodium.inventory.FurnitureRepository;
import com.valritix.android.gluecodium.inventory.InventoryRepository;
import com.valritix.android.gluecodium.inventory.NFTOutfitRepository;
import com.valritix.android.gluecodium.inventory.OutfitRepository;
import com.valritix.android.gluecodium.inventory.PetRepository;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An inventory holds one repository of each item kind.
 */
@Implements(InventoryRepository.class)
public class ShadowInventoryRepository {
    private final Held held = new Held();

    @Implementation
    protected ClothingRepository clothing() {
        return held.get(ClothingRepository.class);
    }

    @Implementation
    protected EmoteRepository emote() {
        return held.get(EmoteRepository.class);
    }

    @Implementation
    protected FurnitureRepository furniture() {
        return held.get(FurnitureRepository.class);
    }

    @Implementation
    protected NFTOutfitRepository nft() {
        return held.get(NFTOutfitRepository.class);
    }

    @Implementation
    protected OutfitRepository outfit() {
        return held.get(OutfitRepository.class);
    }

    @Implementation
    protected PetRepository pet() {
        return held.get(PetRepository.class);
    }
}
