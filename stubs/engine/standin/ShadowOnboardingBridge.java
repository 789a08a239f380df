// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.CoreBridge;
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
        /** What moderators did to it (ShadowUserBridge): each its offense, resolution (0 a warning), message and notes. */
        final List<List<String>> moderations = new ArrayList<>();
        /** How many of its warnings it has acknowledged (ShadowLocalUserBridge). */
        int warningsAcknowledged;
        /** The birthday it gave (yyyy-MM-dd), null until it gives one; while the server asks for one, each sign-in asks. */
        String birthday;
        boolean birthdayAsked;
        /** Its suspension, if the server suspended it: until when (the engine's clock, SystemClock.elapsedRealtime; Long.MAX_VALUE for good), why, and its type. */
        long suspendedUntil;
        String suspensionReason;
        int suspensionType;
        /** Until when (the engine's clock) the server holds its chat locked for spam (ShadowChatBridge). */
        long chatLockedUntil;
        /** When it was made (seconds since the epoch, as the server counts a profile's join date). */
        final long joinedAt = System.currentTimeMillis() / 1000;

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
        maintenance = false;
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
     * While the server is down for maintenance, or the account is suspended, the sign-in fails and
     * the engine tells the app (the maintenance alert, or the suspension's reason and time left).
     * A signed-in account that the server asks for its birthday is asked to set one.
     */
    @Implementation
    protected void nativeLogin(String username, String password, String userId, String facebookAuth,
                               String snapchatAuth, String googleAuth, WebSocketCallback callback) {
        byte[] answer;
        Account account = null;
        Account suspended = null;
        boolean down;
        synchronized (ShadowOnboardingBridge.class) {
            down = maintenance;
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
            if (account != null && account.suspendedUntil > SystemClock.elapsedRealtime()) {
                suspended = account;
                account = null;
            }
            if (account != null && !down) signIn(account);
            answer = down || suspended != null ? null : response(account, account == null ? code : 0);
        }
        if (answer == null) {
            callback.onFailure(down ? "Down for maintenance" : "Account suspended");
            if (!down) {
                long left = suspended.suspendedUntil == Long.MAX_VALUE ? 0 : (suspended.suspendedUntil - SystemClock.elapsedRealtime() + 999) / 1000;
                CoreBridge.routeToUserSuspension(suspended.suspensionReason, (int) left, suspended.suspensionType);
            } else {
                CoreBridge.routeToMaintenanceAlert();
            }
            return;
        }
        callback.onSuccess(answer);
        if (account != null) tellUnacknowledgedWarning(account);
        if (account != null && account.birthdayAsked) CoreBridge.routeToSetBirthDate();
    }

    /** The engine shows a signed-in account the newest warning it has not acknowledged yet. */
    private static void tellUnacknowledgedWarning(Account account) {
        List<String> warning = null;
        synchronized (ShadowOnboardingBridge.class) {
            List<List<String>> warnings = new ArrayList<>();
            for (List<String> moderation : account.moderations) if (moderation.get(1).equals("0")) warnings.add(moderation);
            if (warnings.size() > account.warningsAcknowledged) warning = warnings.get(warnings.size() - 1);
        }
        if (warning != null) CoreBridge.routeToUserWarning(warning.get(2), warning.get(0));
    }

    /** The signed-in account has seen its warnings. */
    static synchronized void acknowledgeWarnings() {
        if (signedIn == null) return;
        int warnings = 0;
        for (List<String> moderation : signedIn.moderations) if (moderation.get(1).equals("0")) warnings++;
        signedIn.warningsAcknowledged = warnings;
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
                account.birthday = dateOfBirth;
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

    /**
     * A user with its id, name, outfit (each item's descriptor and palette) and privilege, which the app reads as the ordinal
     * of its PrivilegeType (0 is Privilege_Banned, so it is always written).
     */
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
        b.addByte(7, (byte) ShadowLocalUserBridge.privilege(account).ordinal(), -1);
        b.addOffset(8, name, 0);
        return b.endTable();
    }

    // ---- Age (account part): the server asks an account for the birthday it lacks ----

    /** The server holds no birthday for this account and asks for one at its sign-ins until it gives one (a test's call). */
    public static synchronized void askBirthday(String userId) {
        accounts.get(userId).birthdayAsked = true;
    }

    /** The signed-in account gives its birthday; false with nobody signed in. */
    static synchronized boolean giveBirthday(String birthday) {
        if (signedIn == null) return false;
        signedIn.birthday = birthday;
        signedIn.birthdayAsked = false;
        return true;
    }

    static synchronized void signOut() {
        signedIn = null;
    }

    // ---- Maintenance and suspensions (account part): the server's state, as a test sets it ----

    private static boolean maintenance;

    /** The server is down for maintenance, or up again: while down, no sign-in succeeds and the engine tells the app. */
    public static synchronized void maintenance(boolean down) {
        maintenance = down;
    }

    /**
     * The server suspends this account for this many seconds from now (0: for good), for this
     * reason, of this type (the wire code that RouteAction.UserSuspensionError reads): until then
     * it does not sign in, and the engine tells the app why and for how long.
     */
    public static synchronized void suspend(String userId, String reason, int seconds, int type) {
        Account account = accounts.get(userId);
        account.suspendedUntil = seconds == 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + seconds * 1000L;
        account.suspensionReason = reason;
        account.suspensionType = type;
    }

    /** The server takes this account for a spammer and locks its chat for this many seconds from now. */
    public static synchronized void lockChatForSpam(String userId, int seconds) {
        accounts.get(userId).chatLockedUntil = SystemClock.elapsedRealtime() + seconds * 1000L;
    }

    /** The seconds left (rounded up) of the account's chat lock, 0 when its chat is free. */
    static synchronized int chatLockLeft(Account account) {
        return (int) Math.max(0, (account.chatLockedUntil - SystemClock.elapsedRealtime() + 999) / 1000);
    }
}
