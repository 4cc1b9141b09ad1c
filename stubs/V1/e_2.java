// Stands in for ExoPlayer's BinarySearchSeeker.TimestampSeeker (name made up by the shrinker): a()
// searches the input for a timestamp, b() is told the seek has finished.
package V1;

import java.io.IOException;

public interface e_2 {
  d_2 a(h_2 input, long targetTimestamp) throws IOException;

  void b();
}
