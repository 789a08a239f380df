/*
 * Reads a FlatBuffers get-activities response: a vector of Activity tables and a follow-request
 * count. Fields missing from the buffer read as null, 0 or an empty length.
 */
package fbs.networking.socket.user;

import com.google.flatbuffers.Table;

import fbs.user.Activity;

public final class GetActivitiesResponse extends Table {
  public Activity activities(int j) { return activities(new Activity(), j); }
  /**
   * Each vector slot is a 4-byte offset, so element j lies at j*4 and is resolved by __indirect. j
   * should be in [0, activitiesLength()). The one-argument overload allocates a new Activity on
   * every call, while this overload reuses obj.
   */
  public Activity activities(Activity obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int activitiesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int followRequestCount() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
