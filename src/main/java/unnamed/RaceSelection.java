package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Accumulates meeting and race ids; the setters append to the lists rather than replace them.
 */
public class RaceSelection {

    private List<Long> meetingIds = new ArrayList<>();
    private List<String> raceIds = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<Long> getMeetings() {
        return meetingIds;
    }

    public List<String> getRaceIds() {
        return raceIds;
    }

    public void setMeetingId(long id) {
        meetingIds.add(id);
    }

    public void setRaceId(String id) {
        raceIds.add(id);
    }
}
