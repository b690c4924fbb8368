/*
 * Collects race ids and meeting ids as strings, in the order they are added. Duplicates are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RaceDetailsParams {
   private List<String> raceIds = new ArrayList<>();

   private List<String> meetingIds = new ArrayList<>();

   /**
    * The meeting id is stored as decimal text, so 42 becomes "42".
    */
   public void addMeeting(long meetingId) {
      this.meetingIds.add(Long.toString(meetingId));
   }

   public void addRaceId(String raceId) {
      this.raceIds.add(raceId);
   }
}
