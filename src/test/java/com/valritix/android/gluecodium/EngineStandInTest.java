package com.valritix.android.gluecodium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valritix.android.gluecodium.inventory.AvatarOutfitContents;
import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyKey;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.CustomCurrency;
import com.valritix.android.gluecodium.inventory.GameItemKey;
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier;
import com.valritix.android.gluecodium.inventory.OutfitService;
import com.valritix.android.gluecodium.inventory.PetItem;
import com.valritix.android.gluecodium.inventory.PetItemDTO;
import com.valritix.android.gluecodium.inventory.PetRepository;
import com.valritix.android.gluecodium.inventory.Wallet;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.inventory.WalletUpdateNotifier;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.valritix.android.HostRunner;
import org.robolectric.annotation.Config;

/** The engine's repositories and services, as the bridge reaches them, under the engine stand-in. */
@RunWith(HostRunner.class)
public class EngineStandInTest {

    @Test
    public void walletSetThroughTheSessionIsReadBackChangedAndObserved() {
        SessionContext.getCurrent().getWalletRepository().setWallet(
                new Wallet(5, 100, 0, 0, 0, 0, 0, 0, new ArrayList<>(Arrays.asList(new CustomCurrency("tickets", 3)))));
        List<Wallet> seen = new ArrayList<>();
        ObservationToken token = WalletUpdateNotifier.getCurrent().observeWalletChange(seen::add);

        WalletService wallet = new WalletService();
        assertTrue(wallet.canAfford(new CurrencyCost(CurrencyType.GOLD, 100, null)));
        assertFalse(wallet.canAfford(new CurrencyCost(CurrencyType.GOLD, 101, null)));
        wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -40, null));
        wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.CUSTOM_CURRENCY, 2, "tickets"));

        assertEquals(60, SessionContext.getCurrent().getWalletRepository().getWallet().gold);
        assertEquals(5, wallet.getCurrencyAmount(new CurrencyKey(CurrencyType.CUSTOM_CURRENCY, "tickets")));
        assertEquals(2, seen.size());
        assertEquals(60, seen.get(1).gold);

        token.invalidate();
        wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.BUBBLES, 1, null));
        assertEquals(2, seen.size());
    }

    @Test
    public void petInventoryOverrideIsReadBackThroughTheSessionInventory() {
        PetRepository pets = SessionContext.getCurrent().getInventoryRepository().pet();
        assertFalse(pets.hasPets());
        Date now = new Date();
        pets.overrideInventory(Collections.singletonList(new PetItemDTO("pet-cat", 1, false, now, true,
                2, true, false, null, null, now, now, now, null)));

        List<PetItem> owned = SessionContext.getCurrent().getInventoryRepository().pet().getOwnedPets();
        assertEquals(2, owned.size());
        assertEquals(1, owned.get(0).ownedAmount);
        assertEquals(2, owned.get(1).ownedAmount);
        assertTrue(owned.get(1).accountBound);
        assertEquals(owned.get(1), pets.getEquippedPet());
        assertEquals(owned.get(0), pets.getPet(new GameItemKey("pet-cat", false, null, null)));

        pets.overrideInventory(Collections.emptyList());
        assertFalse(pets.hasPets());
        assertNull(pets.getEquippedPet());
    }

    @Test
    public void outfitChangeIsReportedReadBackAndObserved() {
        List<List<ClothingItem>> seen = new ArrayList<>();
        LocalUserOutfitNotifier.getCurrent().observeOutfitChanges(seen::add);
        PetItem pet = new PetItem("pet-dog", 1, false, null, false, false, null, null, null, null);
        List<Boolean> results = new ArrayList<>();

        new OutfitService().changeOutfit(new AvatarOutfitContents(Arrays.asList(
                new ClothingItem("shirt-red", 1, 0, 2, null, false, false, false, null),
                new ClothingItem("hat-blue", 1, 0, 0, null, true, false, false, null)), pet), results::add);

        assertEquals(Collections.singletonList(true), results);
        List<ClothingItem> worn = SessionContext.getCurrent().getInventoryRepository().outfit().getCurrentOutfit();
        assertEquals(Arrays.asList("shirt-red", "hat-blue"), Arrays.asList(worn.get(0).descriptorId, worn.get(1).descriptorId));
        assertEquals(2, worn.get(0).activePalette);
        assertTrue(worn.get(1).accountBound);
        assertEquals(1, seen.size());
        assertEquals("hat-blue", seen.get(0).get(1).descriptorId);
        assertEquals(pet, SessionContext.getCurrent().getInventoryRepository().pet().getEquippedPet());
    }
}
