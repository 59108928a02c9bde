/*
 * Builds a CountryPicker sorted by name and checks each country in a single pass. For each one,
 * CountryUtil must map the lowercase code back to itself, a drawable named flag_ plus that code
 * must exist, and the names must never go down when compared without regard to case. Afterwards,
 * jp must be among the codes and cn must not.
 */
package pellara.musicplayer.onlinefloatingplayer.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;

/**
 * The picker offers exactly the countries with their own charts, each with its flag drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryPickerTest {

    @Test
    public void offersTheChartCountriesWithFlagsSortedByName() {
        Context context = RuntimeEnvironment.getApplication();
        List<Country> countries = new CountryPicker.Builder().with(context).sortBy(CountryPicker.SORT_BY_NAME).build().getCountries();
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            // Codes are lowered because the flag drawable names and the CountryUtil lookup are
            // both checked in lowercase.
            String code = country.getCode().toLowerCase();
            codes.add(code);
            // CountryUtil must give back the same code, not a different one, for every country on
            // offer.
            assertEquals(code, CountryUtil.getCountryCode(code));
            // getIdentifier returns 0 when no resource matches, so a nonzero id proves the flag
            // drawable exists.
            assertNotEquals(0, context.getResources().getIdentifier("flag_" + code, "drawable", context.getPackageName()));
            // Each name is compared with the one before it, so the first entry is skipped; equal
            // names are allowed.
            assertTrue(i == 0 || countries.get(i - 1).getName().compareToIgnoreCase(country.getName()) <= 0);
        }
        assertTrue(codes.contains("jp"));
        assertFalse(codes.contains("cn"));
    }
}
