package fbs.networking.socket.room.voice;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class AddVoiceTimeResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AddVoiceTimeResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
}
