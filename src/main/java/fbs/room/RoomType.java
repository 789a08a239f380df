package fbs.room;

/** The room types of the wire format, as FlatBuffers enums are held: values and their names. */
@SuppressWarnings("unused")
public final class RoomType {
  private RoomType() { }
  public static final int Iso = 0;
  public static final int Highrise = 2;
  public static final int ThreeD = 4;

  public static final String[] names = { "Iso", "", "Highrise", "", "ThreeD", };

  public static String name(int e) { return names[e]; }
}
