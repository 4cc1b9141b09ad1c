// Stands in for media3's BinarySearchSeeker.TimestampSeeker (name made up by the shrinker; the
// library keeps it protected): searchForTimestamp() searches the input for a timestamp,
// onSeekFinished() is told the seek has finished.
package V1;

import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public interface e_2 {
  TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

  void onSeekFinished();
}
