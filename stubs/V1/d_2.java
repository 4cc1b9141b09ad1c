// Stands in for ExoPlayer's BinarySearchSeeker.TimestampSearchResult (name made up by the
// shrinker): d is the "no timestamp in range" result.
package V1;

public final class d_2 {
  public static final d_2 d = new d_2(-3, -9223372036854775807L, -1);

  public final int type;
  public final long timestamp;
  public final long position;

  public d_2(int type, long timestamp, long position) {
    this.type = type;
    this.timestamp = timestamp;
    this.position = position;
  }
}
