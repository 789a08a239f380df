// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.content.Context;
import android.provider.Settings;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's accounts, held in memory, and the one this device is signed in as. Accounts
 * are those the app creates ({@code nativeCreateUser}) and those the server already holds
 * ({@link #addAccount}, a test's own call); nobody is signed in until a login or a creation
 * succeeds. Answers are the FlatBuffers tables that the bridge reads.
 */
@Implements(className = "com.valritix.android.bridge.OnboardingBridge")
public class ShadowOnboardingBridge {

    /** An account; it has no password until one is given (ShadowLocalUserBridge sets it). */
    static final class Account {
        final String id;
        String username;
        String password;
        /** The email registered to it (ShadowLocalUserBridge), null until one is. */
        String email;
        final ClothingModel[] outfit;
        /** What moderators did to it (ShadowUserBridge). */
        final List<List<String>> moderations = new ArrayList<>();

        Account(String id, String username, String password, ClothingModel[] outfit) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.outfit = outfit;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The accounts that signed in on this device, in order. */
    private static final List<Account> localUsers = new ArrayList<>();
    /** The clothes the server offers new avatars, by gender. */
    private static final Map<Integer, List<ClothingModel>> starterClothes = new LinkedHashMap<>();
    private static final Random random = new Random();
    private static Account signedIn;
    private static int nextId = 0;

    @Resetter
    public static synchronized void reset() {
        accounts.clear();
        localUsers.clear();
        starterClothes.clear();
        signedIn = null;
        nextId = 0;
    }

    /** The server holds an account with this name and password; returns its user id. */
    public static synchronized String addAccount(String username, String password) {
        Account account = new Account(String.format("%024x", ++nextId), username, password, new ClothingModel[0]);
        accounts.put(account.id, account);
        return account.id;
    }

    /** The server offers these clothes to new avatars of this gender (2 female, 1 male). */
    public static synchronized void addStarterClothes(int gender, ClothingModel... clothes) {
        starterClothes.computeIfAbsent(gender, g -> new ArrayList<>()).addAll(List.of(clothes));
    }

    /** The account this device is signed in as, or null. */
    static synchronized Account signedIn() {
        return signedIn;
    }

    static synchronized Account account(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    /** Every account the server holds, oldest first. */
    static synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    private static Account byName(String username) {
        for (Account account : accounts.values()) {
            if (account.username.equalsIgnoreCase(username)) return account;
        }
        return null;
    }

    private static void signIn(Account account) {
        signedIn = account;
        localUsers.remove(account);
        localUsers.add(account);
    }

    /**
     * A name and password sign in the account that has them; a user id signs in an account that
     * has signed in on this device before. No token is linked to an account here, so those fail.
     */
    @Implementation
    protected void nativeLogin(String username, String password, String userId, String facebookAuth,
                               String snapchatAuth, String googleAuth, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowOnboardingBridge.class) {
            Account account = null;
            int code = 0;
            if (username != null) {
                account = byName(username);
                if (account != null && (account.password == null || !account.password.equals(password))) account = null;
                code = 1;
            } else if (userId != null) {
                account = localUsers.contains(accounts.get(userId)) ? accounts.get(userId) : null;
                code = 5;
            } else if (facebookAuth != null) {
                code = 2;
            } else if (snapchatAuth != null) {
                code = 3;
            }
            if (account != null) signIn(account);
            answer = response(account, account == null ? code : 0);
        }
        callback.onSuccess(answer);
    }

    /** 0 for a free name, 1 for one that an account holds. */
    @Implementation
    protected void nativeCheckUsername(String username, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowOnboardingBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            b.startTable(1);
            b.addByte(0, (byte) (byName(username) == null ? 0 : 1), 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    /** The name with the smallest number after it that no account holds. */
    @Implementation
    protected void nativeSuggestAvailableUsername(String current, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowOnboardingBridge.class) {
            int n = 1;
            while (byName(current + n) != null) n++;
            FlatBufferBuilder b = new FlatBufferBuilder();
            int name = b.createString(current + n);
            b.startTable(1);
            b.addOffset(0, name, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    /** A free name makes an account wearing the outfit given, signed in; a held one fails with code 1. */
    @Implementation
    protected void nativeCreateUser(String username, ClothingModel[] outfit, int room, int gender,
                                    String dateOfBirth, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowOnboardingBridge.class) {
            Account account = null;
            if (byName(username) == null) {
                account = new Account(String.format("%024x", ++nextId), username, null, outfit.clone());
                accounts.put(account.id, account);
                signIn(account);
            }
            answer = response(account, account == null ? 1 : 0);
        }
        callback.onSuccess(answer);
    }

    /** The first starter item of each clothing type. */
    @Implementation
    protected ClothingModel[] nativeDefaultOutfit(int gender) {
        return outfit(gender, false);
    }

    /** A starter item of each clothing type, picked at random. */
    @Implementation
    protected ClothingModel[] nativeGetRandomOutfit(int gender) {
        return outfit(gender, true);
    }

    private static synchronized ClothingModel[] outfit(int gender, boolean randomly) {
        Map<Object, List<ClothingModel>> byType = new LinkedHashMap<>();
        for (ClothingModel item : starterClothes.getOrDefault(gender, Collections.emptyList())) {
            byType.computeIfAbsent(item.getDescriptor().getType(), t -> new ArrayList<>()).add(item);
        }
        List<ClothingModel> outfit = new ArrayList<>();
        for (List<ClothingModel> items : byType.values()) {
            outfit.add(items.get(randomly ? random.nextInt(items.size()) : 0));
        }
        return outfit.toArray(new ClothingModel[0]);
    }

    /** This device's id: its Android id, empty when it has none (or the engine has not started). */
    @Implementation
    protected String nativeGetDeviceId() {
        Context context = Cocos2dxHelper.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The accounts that signed in on this device, twenty a page. */
    @Implementation
    protected void nativeGetLocalUsers(int page, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowOnboardingBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            int from = Math.min(page * 20, localUsers.size());
            int to = Math.min(from + 20, localUsers.size());
            int[] users = new int[to - from];
            for (int i = from; i < to; i++) users[i - from] = user(b, localUsers.get(i));
            int vector = b.createVectorOfTables(users);
            b.startTable(2);
            b.addBoolean(0, to == localUsers.size(), false);
            b.addOffset(1, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    /** A LoginResponse or CreateUserResponse: the response code, and the user when there is one. */
    private static byte[] response(Account account, int code) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int user = account == null ? 0 : user(b, account);
        b.startTable(2);
        b.addByte(0, (byte) code, 0);
        if (user != 0) b.addOffset(1, user, 0);
        return ShadowInboxBridge.root(b, b.endTable());
    }

    /** A user with its id, name and outfit (each item's descriptor and palette). */
    private static int user(FlatBufferBuilder b, Account account) {
        int[] items = new int[account.outfit.length];
        for (int i = 0; i < items.length; i++) {
            int descriptor = b.createString(account.outfit[i].getDescriptorId());
            b.startTable(3);
            b.addInt(1, account.outfit[i].getActivePalette(), 0);
            b.addOffset(2, descriptor, 0);
            items[i] = b.endTable();
        }
        int entities = b.createVectorOfTables(items);
        b.startTable(1);
        b.addOffset(0, entities, 0);
        int outfit = b.endTable();
        int id = b.createString(account.id);
        int name = b.createString(account.username);
        b.startTable(9);
        b.addOffset(2, id, 0);
        b.addOffset(5, outfit, 0);
        b.addOffset(8, name, 0);
        return b.endTable();
    }
}
