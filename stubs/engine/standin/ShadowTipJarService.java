// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.tipping.TipJar;
import com.valritix.android.gluecodium.tipping.TipJarService;
import com.valritix.android.gluecodium.user.ClothingEntityList;
import com.valritix.android.gluecodium.user.Gender;
import com.valritix.android.gluecodium.user.Privilege;
import com.valritix.android.gluecodium.user.User;
import com.valritix.android.gluecodium.user.UserBadge;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The server's tip jars, held in memory: whose each is, the gold tipped into it and by how many
 * users ({@link #open}, the server's side); its owner claims the gold ({@link ShadowClaimTipJarService}).
 */
@Implements(TipJarService.class)
public class ShadowTipJarService {

    static final class Jar {
        final String ownerId;
        final String ownerName;
        int gold;
        long tippers;
        /** The tips put in, oldest first. */
        final List<Tip> tips = new ArrayList<>();

        Jar(String ownerId, String ownerName, int gold, long tippers) {
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.gold = gold;
            this.tippers = tippers;
        }
    }

    static final Map<String, Jar> jars = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        jars.clear();
        opened = null;
    }

    /** The server holds this user's tip jar, with this much gold tipped in by this many users. */
    public static synchronized void open(String tipJarId, String ownerId, String ownerName, int gold, long tippers) {
        jars.put(tipJarId, new Jar(ownerId, ownerName, gold, tippers));
    }

    /** An unknown tip jar is answered with null. */
    @Implementation
    protected void fetchTipJar(String tipJarId, TipJarService.TipJarCompletion callback) {
        TipJar answer = null;
        synchronized (ShadowTipJarService.class) {
            Jar jar = jars.get(tipJarId);
            if (jar != null) {
                opened = tipJarId;
                User owner = user(jar.ownerId, jar.ownerName);
                answer = new TipJar(tipJarId, new CurrencyCost(CurrencyType.GOLD, jar.gold, null), jar.tippers, owner);
            }
        }
        callback.apply(answer);
    }

    /** A tip put into a jar: who gave it, the gold it is worth, when, and the message that came with it. */
    static final class Tip {
        final String id;
        final String tipperId;
        final String tipperName;
        final int gold;
        final Date at = new Date();
        final String message;

        Tip(String id, String tipperId, String tipperName, int gold, String message) {
            this.id = id;
            this.tipperId = tipperId;
            this.tipperName = tipperName;
            this.gold = gold;
            this.message = message;
        }
    }

    /** The tip jar last fetched: the one the user looks at, whose recent tips and top tippers the engine's pagers list. */
    private static String opened;

    static synchronized Jar opened() {
        return opened == null ? null : jars.get(opened);
    }

    static User user(String id, String username) {
        return new User(id, username, new ClothingEntityList(new ArrayList<>()), Privilege.NORMAL,
                new Date(), false, Gender.UNKNOWN, UserBadge.NONE, null, false);
    }

    /** A user tips this much gold, with a message, into a jar the server holds; a first tip from them counts one more tipper. */
    public static synchronized void tip(String tipJarId, String tipperId, String tipperName, int gold, String message) {
        Jar jar = jars.get(tipJarId);
        boolean newTipper = true;
        for (Tip t : jar.tips) newTipper &= !t.tipperId.equals(tipperId);
        if (newTipper) jar.tippers++;
        jar.gold += gold;
        jar.tips.add(new Tip(tipJarId + "-" + jar.tips.size(), tipperId, tipperName, gold, message));
    }
}
