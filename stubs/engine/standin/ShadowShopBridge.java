// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.Gacha;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.List;

import com.google.flatbuffers.FlatBufferBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The shop's server calls that the bridge makes itself: claiming a grab machine's kompu reward
 * ({@link ShadowFetchGachaService} holds the machines). A claim succeeds once, after every reward
 * is won. The items that the local user's running grabs hold come in from the server's side
 * ({@link #holdInGrab}). The clothing and furniture that the shop sells come in the same way
 * ({@link #sell}); none until then.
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
        callback.onSuccess(new byte[0]);
    }

    // Closet (issue 12): the catalogue's descriptor lookup (ShadowDescriptorBridge).
    /** The clothing of this id that the shop sells, null if none. */
    static synchronized ClothingDescriptorModel sold(String descriptorId) {
        for (ClothingDescriptorModel descriptor : clothing) {
            if (descriptor.getId().equals(descriptorId)) return descriptor;
        }
        return null;
    }

    /** A sale takes one owned copy of each item from the local user ({@link ShadowLocalUserBridge}); none when one is not owned. */
    @Implementation
    protected void nativeSellItems(GameItemModel[] items, WebSocketCallback callback) {
        List<String> ids = new ArrayList<>();
        for (GameItemModel item : items) ids.add(item.getGameItemId());
        if (ShadowLocalUserBridge.take(ids)) callback.onSuccess(new byte[0]);
        else callback.onFailure("Not owned");
    }
}
