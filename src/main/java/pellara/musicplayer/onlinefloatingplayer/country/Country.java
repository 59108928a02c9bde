package pellara.musicplayer.onlinefloatingplayer.country;

/**
 * One country of the picker: its code (e.g. "US"), English name and flag drawable.
 */
public class Country {
    private final String code;
    private final String name;
    private final int flag;

    public Country(String code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }
}
