// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.crew.model.CrewFlagModel;
import com.valritix.android.jmodel.crew.model.CrewModel;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.hr.crew.members.invite.InviteCrewMembersViewModelKt;
import com.hr.models.Price;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The crews the game server keeps, held in memory: those the app creates ({@code nativeCreateCrew})
 * and those the server already holds ({@link #addCrew}, with people in them by {@link #setRank}, a
 * test's own calls). A person's rank in a crew uses CrewRank's wire codes: 1 invited, 2 requested,
 * 3 member, 4 senior, 5 admin, 6 founder; the members are those ranked 3 and up, and the local
 * user's crew is the one the signed-in account ({@link ShadowOnboardingBridge}) is a member of. A
 * founder holds every permission, an admin all but disbanding, others none. Answers are the
 * FlatBuffers tables that the bridge reads.
 */
@Implements(className = "com.valritix.android.bridge.CrewBridge")
public class ShadowCrewBridge {
    private static final int INVITED = 1, REQUESTED = 2, MEMBER = 3, SENIOR = 4, ADMIN = 5, FOUNDER = 6;
    /** The most members a crew holds. */
    static final int MAX_MEMBERS = 50;

    static final class Crew {
        final String id;
        String name;
        String description;
        boolean open;
        int pattern;
        String[] patternColors;
        String emblem;
        String emblemColor;
        final String locale = Locale.getDefault().getLanguage();
        final long createdAt = System.currentTimeMillis() / 1000;
        /** User id to {username, rank}, in the order they came in. */
        final Map<String, Object[]> people = new LinkedHashMap<>();

        Crew(String id, String name, String description, boolean open, int pattern, String[] patternColors, String emblem, String emblemColor) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.open = open;
            this.pattern = pattern;
            this.patternColors = patternColors;
            this.emblem = emblem;
            this.emblemColor = emblemColor;
        }

        int rank(String userId) {
            Object[] person = userId == null ? null : people.get(userId);
            return person == null ? 0 : (Integer) person[1];
        }

        List<String> withRank(int min, int max) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Object[]> p : people.entrySet()) {
                int rank = (Integer) p.getValue()[1];
                if (rank >= min && rank <= max) ids.add(p.getKey());
            }
            return ids;
        }
    }

    private static final Map<String, Crew> crews = new LinkedHashMap<>();
    private static int nextId = 0;

    @Resetter
    public static synchronized void reset() {
        crews.clear();
        nextId = 0;
    }

    /** The server holds this crew (flag pattern 1, white and black, no emblem); returns its id. */
    public static synchronized String addCrew(String name, String description, boolean open) {
        String id = String.format("%024x", ++nextId);
        crews.put(id, new Crew(id, name, description, open, 1, new String[] {"#FFFFFF", "#000000"}, "", "#000000"));
        return id;
    }

    /** The server puts this user into the crew at this rank (0 takes them out). */
    public static synchronized void setRank(String crewId, String userId, String username, int rank) {
        Crew crew = crews.get(crewId);
        if (rank == 0) crew.people.remove(userId);
        else crew.people.put(userId, new Object[] {username, rank});
    }

    /** Who is in the crew (user id to rank), or null when the server holds no such crew. */
    public static synchronized Map<String, Integer> people(String crewId) {
        Crew crew = crews.get(crewId);
        if (crew == null) return null;
        Map<String, Integer> people = new LinkedHashMap<>();
        for (String id : crew.people.keySet()) people.put(id, crew.rank(id));
        return people;
    }

    private static String localUserId() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? null : account.id;
    }

    private static Crew localCrew() {
        for (Crew crew : crews.values()) {
            if (crew.rank(localUserId()) >= MEMBER) return crew;
        }
        return null;
    }

    /** The local user's crew as LocalUserBridge hands it on, or CrewModel.EMPTY outside a crew. */
    static synchronized CrewModel activeCrew() {
        Crew c = localCrew();
        if (c == null) return CrewModel.Companion.getEMPTY();
        return new CrewModel(c.id, c.name, new CrewFlagModel(c.pattern, c.patternColors, c.emblem, c.emblemColor),
                c.locale, c.withRank(MEMBER, FOUNDER).size(), MAX_MEMBERS, c.open);
    }

    @Implementation
    protected void nativeFetchCrewProfile(String crewId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = crews.get(crewId);
            if (c != null) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                answer = response(b, profile(b, c));
            }
        }
        answer(callback, answer, "No crew " + crewId);
    }

    /** The crews whose name holds the text, ignoring case (all crews with no text). */
    @Implementation
    protected void nativeSearchCrews(String searchText, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowCrewBridge.class) {
            String query = searchText == null ? "" : searchText.toLowerCase(Locale.ROOT);
            FlatBufferBuilder b = new FlatBufferBuilder();
            List<Integer> found = new ArrayList<>();
            for (Crew c : crews.values()) if (c.name.toLowerCase(Locale.ROOT).contains(query)) found.add(profile(b, c));
            answer = response(b, b.createVectorOfTables(found.stream().mapToInt(Integer::intValue).toArray()), true);
        }
        callback.onSuccess(answer);
    }

    /**
     * The signed-in user leaves their crew, unless they are its last admin or founder while others
     * stay in it: then they stay, and the answer says so (isLastAdmin).
     */
    @Implementation
    protected void nativeLeaveCrew(WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            if (c != null) {
                String me = localUserId();
                boolean lastAdmin = c.rank(me) >= ADMIN && c.withRank(ADMIN, FOUNDER).size() == 1 && c.withRank(MEMBER, FOUNDER).size() > 1;
                if (!lastAdmin) c.people.remove(me);
                FlatBufferBuilder b = new FlatBufferBuilder();
                b.startTable(1);
                b.addBoolean(0, lastAdmin, false);
                answer = response(b, b.endTable());
            }
        }
        answer(callback, answer, "Not in a crew");
    }

    /** The founder disbands their crew. */
    @Implementation
    protected void nativeDisbandCrew(WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            if (c != null && c.rank(localUserId()) == FOUNDER) {
                crews.remove(c.id);
                answer = response(new FlatBufferBuilder(), 0);
            }
        }
        answer(callback, answer, "Cannot disband");
    }

    /** A senior or higher of a crew invites an account that is in no crew and not yet asked. */
    @Implementation
    protected void nativeSendCrewInvitation(String userId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            ShadowOnboardingBridge.Account invitee = ShadowOnboardingBridge.account(userId);
            boolean free = true;
            for (Crew other : crews.values()) free &= other.rank(userId) < MEMBER;
            if (c != null && invitee != null && free && c.rank(localUserId()) >= SENIOR && c.rank(userId) == 0) {
                c.people.put(userId, new Object[] {invitee.username, INVITED});
                answer = response(new FlatBufferBuilder(), 0);
            }
        }
        answer(callback, answer, "Cannot invite " + userId);
    }

    private static int profile(FlatBufferBuilder b, Crew c) {
        int rank = c.rank(localUserId());
        int[] permissions = rank == FOUNDER ? new int[] {0, 1, 2, 3, 4} : rank == ADMIN ? new int[] {0, 1, 2, 4} : new int[0];
        int crew = crew(b, c);
        int description = b.createString(c.description == null ? "" : c.description);
        b.startVector(4, permissions.length, 4);
        for (int i = permissions.length - 1; i >= 0; i--) b.addInt(permissions[i]);
        int permissionVector = b.endVector();
        b.startTable(6);
        b.addLong(0, c.createdAt, 0L);
        b.addOffset(1, crew, 0);
        b.addOffset(2, description, 0);
        b.addInt(3, c.withRank(REQUESTED, REQUESTED).size(), 0);
        b.addOffset(4, permissionVector, 0);
        b.addByte(5, (byte) rank, 0);
        return b.endTable();
    }

    /** An invited user or anyone into an open crew joins it; into a closed one, asks to. */
    @Implementation
    protected void nativeJoinCrew(String crewId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = crews.get(crewId);
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            if (c != null && me != null && localCrew() == null && c.withRank(MEMBER, FOUNDER).size() < MAX_MEMBERS) {
                boolean joins = c.open || c.rank(me.id) == INVITED;
                c.people.put(me.id, new Object[] {me.username, joins ? MEMBER : REQUESTED});
                FlatBufferBuilder b = new FlatBufferBuilder();
                answer = response(b, joins ? crew(b, c) : 0);
            }
        }
        answer(callback, answer, "Cannot join " + crewId);
    }

    /**
     * The signed-in user, in no crew yet, founds one, paying the creation price the app lists from
     * their wallet; isCommitted is whether it is open.
     */
    @Implementation
    protected void nativeCreateCrew(String name, String slogan, boolean isCommitted, int pattern, String patternColor1,
                                    String patternColor2, String emblem, String emblemColor, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            ShadowOnboardingBridge.Account me = ShadowOnboardingBridge.signedIn();
            Price price = InviteCrewMembersViewModelKt.getCREW_CREATION_PRICE();
            CurrencyCost cost = new CurrencyCost(CurrencyType.values()[price.getCurrency().getFbsValue()], price.getAmount(), null);
            WalletService wallet = new WalletService();
            if (me != null && localCrew() == null && !name.isEmpty() && wallet.canAfford(cost)) {
                wallet.changeRelativeAmount(new CurrencyCost(cost.type, -cost.amount, null));
                String id = String.format("%024x", ++nextId);
                Crew c = new Crew(id, name, slogan, isCommitted, pattern, new String[] {patternColor1, patternColor2}, emblem, emblemColor);
                c.people.put(me.id, new Object[] {me.username, FOUNDER});
                crews.put(id, c);
                FlatBufferBuilder b = new FlatBufferBuilder();
                answer = response(b, crew(b, c));
            }
        }
        answer(callback, answer, "Cannot create crew " + name);
    }

    @Implementation
    protected void nativeFetchCrewMembers(String crewId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = crews.get(crewId);
            if (c != null) {
                FlatBufferBuilder b = new FlatBufferBuilder();
                List<String> ids = c.withRank(MEMBER, FOUNDER);
                int[] members = new int[ids.size()];
                for (int i = 0; i < members.length; i++) {
                    int user = ShadowInboxBridge.user(b, ids.get(i), (String) c.people.get(ids.get(i))[0]);
                    b.startTable(2);
                    b.addInt(0, c.rank(ids.get(i)), 0);
                    b.addOffset(1, user, 0);
                    members[i] = b.endTable();
                }
                answer = response(b, b.createVectorOfTables(members), true);
            }
        }
        answer(callback, answer, "No crew " + crewId);
    }

    /**
     * In the local user's crew, one with Promote (or Kick, to take them out with rank 0, which also
     * denies a request to join) moves a person ranked below them to a rank below their own.
     */
    @Implementation
    protected void nativeSetCrewMemberRank(String userId, int rank, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            int mine = c == null ? 0 : c.rank(localUserId());
            if (c != null && mine >= ADMIN && c.people.containsKey(userId) && c.rank(userId) < mine && rank < mine
                    && (rank != 0 || c.rank(userId) >= REQUESTED)) {
                if (rank == 0) c.people.remove(userId);
                else c.people.get(userId)[1] = rank;
                answer = response(new FlatBufferBuilder(), 0);
            }
        }
        answer(callback, answer, "Cannot set the rank of " + userId);
    }

    /** Who asked to join the local user's crew. */
    @Implementation
    protected void nativeGetCrewJoinRequests(WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            if (c != null) answer = users(c, c.withRank(REQUESTED, REQUESTED), null);
        }
        answer(callback, answer, "Not in a crew");
    }

    /** Whom the crew invited, after lastInviteeId (all without one). */
    @Implementation
    protected void nativeGetCrewInvites(String crewId, String lastInviteeId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = crews.get(crewId);
            if (c != null) answer = users(c, c.withRank(INVITED, INVITED), lastInviteeId);
        }
        answer(callback, answer, "No crew " + crewId);
    }

    /** A senior or higher of the crew takes back its invite. */
    @Implementation
    protected void nativeCancelCrewInvite(String userId, String crewId, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = crews.get(crewId);
            if (c != null && c.rank(userId) == INVITED && c.rank(localUserId()) >= SENIOR) {
                c.people.remove(userId);
                answer = response(new FlatBufferBuilder(), 0);
            }
        }
        answer(callback, answer, "No invite of " + userId);
    }

    private static void answer(WebSocketCallback callback, byte[] answer, String failure) {
        if (answer == null) callback.onFailure(failure);
        else callback.onSuccess(answer);
    }

    private static byte[] users(Crew c, List<String> ids, String after) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        List<Integer> users = new ArrayList<>();
        for (int i = after == null ? 0 : ids.indexOf(after) + 1; i < ids.size(); i++) {
            users.add(ShadowInboxBridge.user(b, ids.get(i), (String) c.people.get(ids.get(i))[0]));
        }
        return response(b, b.createVectorOfTables(users.stream().mapToInt(Integer::intValue).toArray()), true);
    }

    /** A response table whose first field (if any) is this offset, inside the server's envelope. */
    private static byte[] response(FlatBufferBuilder b, int field) {
        return response(b, field, field != 0);
    }

    private static byte[] response(FlatBufferBuilder b, int field, boolean present) {
        b.startTable(1);
        if (present) b.addOffset(0, field, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    private static int crew(FlatBufferBuilder b, Crew c) {
        int emblem = b.createString(c.emblem);
        int emblemColor = b.createString(c.emblemColor);
        int[] colors = new int[c.patternColors.length];
        for (int i = 0; i < colors.length; i++) colors[i] = b.createString(c.patternColors[i]);
        int colorVector = b.createVectorOfTables(colors);
        b.startTable(4);
        b.addOffset(0, emblem, 0);
        b.addOffset(1, emblemColor, 0);
        b.addInt(2, c.pattern, 0);
        b.addOffset(3, colorVector, 0);
        int flag = b.endTable();
        int id = b.createString(c.id);
        int locale = b.createString(c.locale);
        int name = b.createString(c.name);
        b.startTable(7);
        b.addOffset(0, flag, 0);
        b.addOffset(1, id, 0);
        b.addOffset(2, locale, 0);
        b.addInt(3, MAX_MEMBERS, 0);
        b.addOffset(4, name, 0);
        b.addInt(5, c.withRank(MEMBER, FOUNDER).size(), 0);
        b.addBoolean(6, c.open, false);
        return b.endTable();
    }

    /** The crew table of a held crew, for the inbox's crew chats; 0 when no such crew is held. */
    static synchronized int crewTable(FlatBufferBuilder b, String crewId) {
        Crew c = crews.get(crewId);
        return c == null ? 0 : crew(b, c);
    }

    /** Each held crew's members (ranked member and up): crew id to user id to username. */
    static synchronized Map<String, Map<String, String>> membersByCrew() {
        Map<String, Map<String, String>> all = new LinkedHashMap<>();
        for (Crew c : crews.values()) {
            Map<String, String> members = new LinkedHashMap<>();
            for (String id : c.withRank(MEMBER, FOUNDER)) members.put(id, (String) c.people.get(id)[0]);
            all.put(c.id, members);
        }
        return all;
    }

    /** An admin or the founder of the signed-in user's crew changes its name, slogan, openness and flag. */
    @Implementation
    protected void nativeUpdateCrew(String name, String slogan, boolean isCommitted, int pattern, String patternColor1,
                                    String patternColor2, String emblem, String emblemColor, WebSocketCallback callback) {
        byte[] answer = null;
        synchronized (ShadowCrewBridge.class) {
            Crew c = localCrew();
            if (c != null && c.rank(localUserId()) >= ADMIN && !name.isEmpty()) {
                c.name = name;
                c.description = slogan;
                c.open = isCommitted;
                c.pattern = pattern;
                c.patternColors = new String[] {patternColor1, patternColor2};
                c.emblem = emblem;
                c.emblemColor = emblemColor;
                FlatBufferBuilder b = new FlatBufferBuilder();
                answer = response(b, crew(b, c));
            }
        }
        answer(callback, answer, "Cannot update crew " + name);
    }

    /** The signed-in user's rank in their crew (CrewRank's wire code; 0 in no crew). */
    static synchronized int localRank() {
        Crew c = localCrew();
        return c == null ? 0 : c.rank(localUserId());
    }
}
