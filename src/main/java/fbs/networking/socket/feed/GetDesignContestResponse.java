package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.user_design_contest.UserDesignContest;
import java.nio.ByteBuffer;

public final class GetDesignContestResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetDesignContestResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public UserDesignContest contest() { return contest(new UserDesignContest()); }
  public UserDesignContest contest(UserDesignContest obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
