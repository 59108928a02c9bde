/*
 * Stores current and total as strings and parses them again on each getter call, returning 0 when
 * parsing fails.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class TimeEvent {

    private String current, total;

    public TimeEvent(String current, String total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        try {
            // Null, non-numeric or out-of-range text throws here and gives 0. For example, "90"
            // gives 90, while "1:30" and "3000000000" both give 0.
            return Integer.parseInt(current);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getTotal() {
        try {
            return Integer.parseInt(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
