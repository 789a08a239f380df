package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.Activity;
import fbs.user.PinnedActivity;
import java.nio.ByteBuffer;

public final class GetActivitiesResponseV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetActivitiesResponseV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Activity activities(int j) { return activities(new Activity(), j); }
  public Activity activities(Activity obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int activitiesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public PinnedActivity pinnedActivities(int j) { return pinnedActivities(new PinnedActivity(), j); }
  public PinnedActivity pinnedActivities(PinnedActivity obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int pinnedActivitiesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}
