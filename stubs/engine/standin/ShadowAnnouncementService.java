// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.gluecodium.announcements.Announcement;
import com.valritix.android.gluecodium.announcements.AnnouncementService;
import com.valritix.android.gluecodium.announcements.AnnouncementType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The announcements the game server publishes ({@link #publish}, a test's own call), newest first,
 * those whose end has passed left out. An announcement is unread for an account until the account
 * has fetched the list once; the feed's timeline carries a bar with the newest one and the unread
 * count ({@link #bar}).
 */
@Implements(AnnouncementService.class)
public class ShadowAnnouncementService {

    private static final List<Announcement> published = new ArrayList<>();
    /** Account id and announcement title of each announcement an account has seen. */
    private static final Set<String> seen = new HashSet<>();

    @Resetter
    public static synchronized void reset() {
        published.clear();
        seen.clear();
    }

    /** The server publishes an announcement now, until seconds from now, about the post or contest contentId. */
    public static synchronized void publish(AnnouncementType type, String contentId, String title, long seconds) {
        long now = System.currentTimeMillis();
        published.add(0, new Announcement(type, contentId, title, "", new Date(now), new Date(now + seconds * 1000), false));
    }

    private static String me() {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        return account == null ? "" : account.id;
    }

    private static List<Announcement> live() {
        List<Announcement> live = new ArrayList<>();
        Date now = new Date();
        for (Announcement a : published) if (a.endsAt.after(now)) live.add(a);
        return live;
    }

    @Implementation
    protected void fetchAnnouncementList(AnnouncementService.AnnouncementListFetchCompletion handler) {
        List<Announcement> list = new ArrayList<>();
        synchronized (ShadowAnnouncementService.class) {
            for (Announcement a : live()) {
                list.add(new Announcement(a.type, a.contentId, a.title, a.thumbnailUrl, a.startsAt, a.endsAt, seen.add(me() + "/" + a.title)));
            }
        }
        handler.apply(list);
    }

    /** The timeline's announcement bar (0 with nothing published): newest type and title, unread count. */
    static synchronized int bar(FlatBufferBuilder b) {
        List<Announcement> live = live();
        if (live.isEmpty()) return 0;
        int unread = 0;
        for (Announcement a : live) if (!seen.contains(me() + "/" + a.title)) unread++;
        int title = b.createString(live.get(0).title);
        b.startTable(3);
        b.addByte(0, (byte) live.get(0).type.value, 0);
        b.addOffset(1, title, 0);
        b.addInt(2, unread, 0);
        return b.endTable();
    }
}
