/*
 * Wraps a fixed list of cues as a subtitle with one event at time zero; every query time gets the
 * same cues, and -1 is returned for the next event index.
 */
package dvb;

import text.Subtitle;

import java.util.List;

public final class DvbSubtitle implements Subtitle {

  public final List<text.Cue> cues;

  public DvbSubtitle(List<text.Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return -1;
  }

  @Override
  public List<text.Cue> getCues(long timeUs) {
    return cues;
  }
}
