// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.Gacha;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.inventory.GameItemType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.sales.InAppPurchaseSale;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.shop.ItemCollection;
import com.valritix.android.gluecodium.shop.ItemCollectionSection;
import com.valritix.android.gluecodium.shop.ItemCollectionSectionOffer;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel;
import com.valritix.android.jmodel.closet.model.ShoppableModel;
import com.valritix.android.jmodel.inbox.model.CurrencyModel;
import com.valritix.android.bridge.mapper.WalletMapperKt;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.flatbuffers.FlatBufferBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The shop's server calls that the bridge makes itself: claiming a grab machine's kompu reward
 * ({@link ShadowFetchGachaService} holds the machines). A claim succeeds once, after every reward
 * is won, and gives the kompu rewards ({@link ShadowSpinGachaService#give}). The items that the local user's running grabs hold come in from the server's side
 * ({@link #holdInGrab}). The clothing and furniture that the shop sells come in the same way
 * ({@link #sell}); none until then. Starring stars or unstars the local user's owned item ({@link ShadowLocalUserBridge}).
 */
@Implements(className = "com.valritix.android.bridge.ShopBridge")
public class ShadowShopBridge {
    private static final List<String> grabbedItemIds = new ArrayList<>();
    private static final List<ClothingDescriptorModel> clothing = new ArrayList<>();
    private static final List<FurnitureDescriptorModel> furniture = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        grabbedItemIds.clear();
        clothing.clear();
        furniture.clear();
    }

    /** The shop sells this clothing. */
    public static synchronized void sell(ClothingDescriptorModel descriptor) {
        clothing.add(descriptor);
    }

    /** The shop sells this furniture. */
    public static synchronized void sell(FurnitureDescriptorModel descriptor) {
        furniture.add(descriptor);
    }

    /** The shop's price of the clothing or furniture it sells under this id; null when it sells none. */
    static synchronized CurrencyCost priceOf(String id) {
        List<ShoppableModel> sold = new ArrayList<>(clothing);
        sold.addAll(furniture);
        for (ShoppableModel descriptor : sold) {
            CurrencyModel cost = descriptor.getShopAttributesModel().getCost();
            if (descriptor.getShoppableId().equals(id) && cost != null) return WalletMapperKt.toCurrencyCost(cost.toPrice());
        }
        return null;
    }

    @Implementation
    protected ClothingDescriptorModel[] nativeGetBuyableClothingDescriptors() {
        synchronized (ShadowShopBridge.class) {
            return clothing.toArray(new ClothingDescriptorModel[0]);
        }
    }

    @Implementation
    protected FurnitureDescriptorModel[] nativeGetBuyableFurnitureDescriptors() {
        synchronized (ShadowShopBridge.class) {
            return furniture.toArray(new FurnitureDescriptorModel[0]);
        }
    }

    /** A grab that the local user runs holds this item. */
    public static synchronized void holdInGrab(String itemId) {
        grabbedItemIds.add(itemId);
    }

    @Implementation
    protected void nativeFetchActiveGrabItemIds(WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowShopBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            int[] ids = new int[grabbedItemIds.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = b.createString(grabbedItemIds.get(i));
            int vector = b.createVectorOfTables(ids);
            b.startTable(1);
            b.addOffset(0, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeClaimKompuGacha(String gachaId, WebSocketCallback callback) {
        Gacha gacha = ShadowFetchGachaService.gacha(gachaId);
        synchronized (ShadowFetchGachaService.class) {
            if (gacha == null || gacha.didClaimKompu || gacha.kompuRewards.isEmpty()) {
                callback.onFailure("No kompu to claim");
                return;
            }
            for (GameItem reward : gacha.rewards) {
                if (!gacha.itemsWon.contains(reward.id)) {
                    callback.onFailure("Not every reward is won");
                    return;
                }
            }
            gacha.didClaimKompu = true;
        }
        ShadowSpinGachaService.give(gacha.kompuRewards);
        callback.onSuccess(new byte[0]);
    }

    // Closet: the catalogue's descriptor lookup (ShadowDescriptorBridge).
    /** The clothing of this id that the shop sells, null if none. */
    static synchronized ClothingDescriptorModel sold(String descriptorId) {
        for (ClothingDescriptorModel descriptor : clothing) {
            if (descriptor.getId().equals(descriptorId)) return descriptor;
        }
        return null;
    }

    /** The furniture of this id that the shop sells, null if none. */
    static synchronized FurnitureDescriptorModel soldFurniture(String descriptorId) {
        for (FurnitureDescriptorModel descriptor : furniture) {
            if (descriptor.getId().equals(descriptorId)) return descriptor;
        }
        return null;
    }

    /**
     * A sale takes one owned copy of each item from the local user ({@link ShadowLocalUserBridge}) and pays each copy's sell
     * price into the wallet; none when one is not owned.
     */
    @Implementation
    protected void nativeSellItems(GameItemModel[] items, WebSocketCallback callback) {
        List<String> ids = new ArrayList<>();
        List<CurrencyModel> prices = new ArrayList<>();
        for (GameItemModel item : items) {
            ids.add(item.getGameItemId());
            ClothingModel owned = ShadowLocalUserBridge.owned(item.getGameItemId());
            if (owned != null && owned.getDescriptor().getShopAttributes().getSellPrice() != null) {
                prices.add(owned.getDescriptor().getShopAttributes().getSellPrice());
            }
        }
        if (!ShadowLocalUserBridge.take(ids)) {
            callback.onFailure("Not owned");
            return;
        }
        for (CurrencyModel price : prices) new WalletService().changeRelativeAmount(WalletMapperKt.toCurrencyCost(price.toPrice()));
        callback.onSuccess(new byte[0]);
    }

    /**
     * A shop page as the server sends it: every grab machine ({@link ShadowFetchGachaService}) and
     * item collection ({@link ShadowFetchItemCollectionService}) the stand-in holds, in the order
     * they came in, as links; none until they come in.
     */
    @Implementation
    protected void nativeFetchShopPage(String pageId, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> links = new ArrayList<>();
        synchronized (ShadowFetchGachaService.class) {
            for (Gacha g : ShadowFetchGachaService.all()) {
                links.add(link(b, 0, g.id, g.title, g.bannerImageUrl, g.numberOfFreeSpins, g.cost, g.hasExpiration ? g.expiresAt : null,
                        g.primaryImageUrl, g.secondaryImageUrl));
            }
        }
        for (ItemCollection c : ShadowFetchItemCollectionService.all()) {
            links.add(link(b, 1, c.id, c.title, c.bannerImageUrl, c.numberOfFreePurchases, null, c.hasExpiration ? c.expiresAt : null,
                    c.primaryImageUrl, c.secondaryImageUrl));
        }
        int id = b.createString(pageId);
        int[] offsets = new int[links.size()];
        for (int i = 0; i < offsets.length; i++) offsets[i] = links.get(i);
        int vector = b.createVectorOfTables(offsets);
        b.startTable(2);
        b.addOffset(0, id, 0);
        b.addOffset(1, vector, 0);
        int page = b.endTable();
        b.startTable(1);
        b.addOffset(0, page, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    private static int link(FlatBufferBuilder b, int category, String id, String title, String banner, long free, CurrencyCost cost,
                            Date expiresAt, String primary, String secondary) {
        int idAt = b.createString(id);
        int titleAt = title == null ? 0 : b.createString(title);
        int bannerAt = banner == null ? 0 : b.createString(banner);
        int primaryAt = primary == null ? 0 : b.createString(primary);
        int secondaryAt = secondary == null ? 0 : b.createString(secondary);
        int costAt = 0;
        if (cost != null) {
            int currencyAt = cost.customCurrencyId == null ? 0 : b.createString(cost.customCurrencyId);
            b.startTable(3);
            b.addInt(0, cost.amount, 0);
            b.addOffset(1, currencyAt, 0);
            b.addInt(2, cost.type.ordinal(), 0);
            costAt = b.endTable();
        }
        b.startTable(16);
        b.addOffset(3, bannerAt, 0);
        b.addByte(4, (byte) category, 0);
        b.addOffset(5, costAt, 0);
        if (expiresAt != null) {
            b.addInt(6, (int) ((expiresAt.getTime() - System.currentTimeMillis()) / 1000), 0);
            b.addBoolean(7, true, false);
        }
        b.addOffset(8, idAt, 0);
        b.addInt(9, (int) free, 0);
        b.addOffset(10, primaryAt, 0);
        b.addOffset(12, secondaryAt, 0);
        b.addOffset(15, titleAt, 0);
        return b.endTable();
    }

    // ---- Room screens: the item collection the shop sells room voice tokens in (room part) ----
    private static String voiceTokenCollectionId;

    public static synchronized void sellVoiceTokensIn(String collectionId) {
        voiceTokenCollectionId = collectionId;
    }

    @Implementation
    protected String nativeGetRoomVoiceTokenItemCollectionId() {
        synchronized (ShadowShopBridge.class) {
            return voiceTokenCollectionId;
        }
    }

    // ---- Room screens: the item collection the shop sells room boost tokens in (room part) ----
    private static String boostTokenCollectionId;

    public static synchronized void sellBoostTokensIn(String collectionId) {
        boostTokenCollectionId = collectionId;
    }

    @Implementation
    protected String nativeGetRoomBoostTokenItemCollectionId() {
        synchronized (ShadowShopBridge.class) {
            return boostTokenCollectionId;
        }
    }

    // ---- Closet part: the shop pages that sell an item (the outfit inspector's shop buttons) ----
    /** For each asked item, the links of the held grab machines and item collections that give it (as on the shop page); none when none does. */
    @Implementation
    protected void nativeFetchShopPageLinks(String[] ids, WebSocketCallback callback) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> itemLinks = new ArrayList<>();
        for (String id : ids) {
            List<Integer> links = new ArrayList<>();
            for (Gacha g : ShadowFetchGachaService.all()) {
                if (gives(g.rewards, id)) links.add(link(b, 0, g.id, g.title, g.bannerImageUrl, g.numberOfFreeSpins, g.cost,
                        g.hasExpiration ? g.expiresAt : null, g.primaryImageUrl, g.secondaryImageUrl));
            }
            for (ItemCollection c : ShadowFetchItemCollectionService.all()) {
                boolean gives = false;
                for (ItemCollectionSection section : c.sections) {
                    for (ItemCollectionSectionOffer offer : section.offers) gives |= gives(offer.rewards, id);
                }
                if (gives) links.add(link(b, 1, c.id, c.title, c.bannerImageUrl, c.numberOfFreePurchases, null,
                        c.hasExpiration ? c.expiresAt : null, c.primaryImageUrl, c.secondaryImageUrl));
            }
            if (links.isEmpty()) continue;
            int[] offsets = new int[links.size()];
            for (int i = 0; i < offsets.length; i++) offsets[i] = links.get(i);
            int vector = b.createVectorOfTables(offsets);
            int idAt = b.createString(id);
            b.startTable(2);
            b.addOffset(0, idAt, 0);
            b.addOffset(1, vector, 0);
            itemLinks.add(b.endTable());
        }
        int[] offsets = new int[itemLinks.size()];
        for (int i = 0; i < offsets.length; i++) offsets[i] = itemLinks.get(i);
        int vector = b.createVectorOfTables(offsets);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    private static boolean gives(List<GameItem> rewards, String id) {
        if (rewards == null) return false;
        for (GameItem item : rewards) {
            if (id.equals(item.id)) return true;
        }
        return false;
    }

    // ---- In-app sales: a sale by id from the engine's sales (ShadowInAppPurchaseSaleRepository), and its paid purchase ----
    private static InAppPurchaseSale currentSale(String saleId) {
        return SessionContext.getCurrent().getSalesRepository().getSale(saleId);
    }

    /** The current sale of this id; an unknown id fails. */
    @Implementation
    protected void nativeGetIapSale(String saleId, WebSocketCallback callback) {
        InAppPurchaseSale sale = currentSale(saleId);
        if (sale == null) {
            callback.onFailure("No such sale");
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        int bg = b.createString(sale.backgroundImageUrl == null ? "" : sale.backgroundImageUrl);
        int iap = b.createString(sale.inAppPurchaseId);
        int id = b.createString(sale.saleId);
        int rewards = b.createVectorOfTables(items(b, sale.rewards));
        int multiplier = 0, available = 0, max = 0;
        if (sale.priceMultiplier != null) {
            b.startTable(1);
            b.addFloat(0, sale.priceMultiplier, 0);
            multiplier = b.endTable();
        }
        if (sale.numberAvailable != null) available = intValue(b, sale.numberAvailable);
        if (sale.maximumAvailable != null) max = intValue(b, sale.maximumAvailable);
        b.startTable(10);
        b.addOffset(0, bg, 0);
        b.addOffset(2, iap, 0);
        b.addOffset(3, max, 0);
        b.addOffset(4, available, 0);
        b.addOffset(5, multiplier, 0);
        b.addOffset(6, rewards, 0);
        b.addOffset(9, id, 0);
        int saleAt = b.endTable();
        b.startTable(1);
        b.addOffset(0, saleAt, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    /**
     * A paid receipt for a current sale: the receipt must be for the sale's product; the sale's gold and bubbles go
     * into the wallet and its rewards come back as the purchase's items. A receipt with no sale, for another product
     * or for a sale that is not current fails.
     */
    @Implementation
    protected void nativePurchaseGold(String receipt, String[] iapIds, String[] saleIds, WebSocketCallback callback) {
        InAppPurchaseSale sale = saleIds.length == 0 ? null : currentSale(saleIds[0]);
        String product;
        try {
            product = new JSONObject(receipt).optString("productId");
        } catch (JSONException e) {
            product = null;
        }
        if (sale == null || !sale.inAppPurchaseId.equals(iapIds[0]) || !sale.inAppPurchaseId.equals(product)) {
            callback.onFailure("Receipt not valid for a current sale");
            return;
        }
        WalletService wallet = new WalletService();
        for (GameItem reward : sale.rewards) {
            if (reward.type == GameItemType.GOLD) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, reward.amount, null));
            if (reward.type == GameItemType.BUBBLES) wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.BUBBLES, reward.amount, null));
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        int items = b.createVectorOfTables(items(b, sale.rewards));
        b.startTable(2);
        b.addOffset(0, items, 0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    private static int intValue(FlatBufferBuilder b, int value) {
        b.startTable(1);
        b.addInt(0, value, 0);
        return b.endTable();
    }

    private static int[] items(FlatBufferBuilder b, List<GameItem> items) {
        int[] offsets = new int[items.size()];
        for (int i = 0; i < offsets.length; i++) {
            GameItem item = items.get(i);
            int idAt = item.id == null ? 0 : b.createString(item.id);
            int imageAt = item.imageUrl == null ? 0 : b.createString(item.imageUrl);
            b.startTable(11);
            b.addBoolean(0, item.accountBound, false);
            b.addInt(1, item.amount, 0);
            b.addOffset(4, idAt, 0);
            b.addOffset(5, imageAt, 0);
            b.addByte(10, (byte) item.type.value, 0);
            offsets[i] = b.endTable();
        }
        return offsets;
    }

    /** Starring: the local user's owned item of this id is starred or unstarred ({@link ShadowLocalUserBridge}); one not owned fails. */
    @Implementation
    protected void nativeStarItem(GameItemModel item, boolean star, WebSocketCallback callback) {
        if (!ShadowLocalUserBridge.star(item.getGameItemId(), star)) {
            callback.onFailure("Not owned");
            return;
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(0);
        callback.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    // ---- Shop part: buying a cash shop item through the bridge (the cash shop's bubbles page) ----
    /** The same purchase as {@link ShadowPurchaseItemService}: at the cash shop listing's price, paid from the wallet. */
    @Implementation
    protected void nativePurchaseItem(GameItemModel item, WebSocketCallback callback) {
        if (ShadowPurchaseItemService.buy(item.getGameItemId())) callback.onSuccess(new byte[0]);
        else callback.onFailure("Not sold or not affordable");
    }
}
