// Stands in for ExoPlayer's Subtitle (name made up by the shrinker): j() an event time, e() the next
// event index after a time, u() the event count, q() the cues at a time.
package z2;

import java.util.List;

public interface e_2 {
  long j(int index);

  int e(long timeUs);

  int u();

  List q(long timeUs);
}
