/*
 * Single-method callback that hands one Country to whoever implements it.
 */
package pellara.musicplayer.onlinefloatingplayer.country.listeners;

import pellara.musicplayer.onlinefloatingplayer.country.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
