/*
 * Builder collects the settings, and build copies them into a new picker. showDialog calls
 * getCountries, shows the result in a RecyclerView and, when searching is enabled, filters by name
 * on every text change. The full list stays captured in the dialog and each filter starts from it,
 * so clearing the search brings every country back. A tap goes through OnCountryClick to the
 * listener and then dismisses the dialog.
 */
package pellara.musicplayer.onlinefloatingplayer.country;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.country.listeners.OnCountryPickerListener;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;

/**
 * A dialog listing the countries that have their own charts (CountryUtil), each with its
 * flag_&lt;code&gt; drawable, optionally with a search field. Picking one calls the listener and
 * closes the dialog.
 */
public class CountryPicker {
    /**
     * Values for sortBy; any value other than SORT_BY_NAME keeps code order.
     */
    public static final int SORT_BY_NONE = 0;
    public static final int SORT_BY_NAME = 1;

    private Context context;
    private OnCountryPickerListener listener;
    private boolean canSearch;
    private int sortBy;

    /**
     * The builder's values are copied here, so later builder calls don't affect this picker.
     * context must be set, because getCountries reads its resources.
     */
    private CountryPicker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        canSearch = builder.canSearch;
        sortBy = builder.sortBy;
    }

    /**
     * The chart countries, by code order or, with SORT_BY_NAME, by name.
     */
    List<Country> getCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // Lower-cased for the CountryUtil lookup and the drawable name, e.g. "US" becomes "us"
            // and then "flag_us".
            String lower = code.toLowerCase(Locale.ROOT);
            // Codes that CountryUtil maps to "global" have no chart of their own and are left out.
            if ("global".equals(CountryUtil.getCountryCode(lower))) {
                continue;
            }
            // getIdentifier returns 0 when no drawable exists for the code; setImageResource(0)
            // then shows no flag.
            int flag = context.getResources().getIdentifier("flag_" + lower, "drawable", context.getPackageName());
            // The upper-case code is kept and is also what the name lookup receives.
            countries.add(new Country(code, CountryUtil.getCountryNameByCode(code), flag));
        }
        if (sortBy == SORT_BY_NAME) {
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    // Compared ignoring case; Collections.sort is stable, so equal names keep
                    // their code order.
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        }
        return countries;
    }

    /**
     * Builds the dialog; the caller shows it.
     */
    public Dialog showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_country_picker, null);
        dialog.setContentView(root);
        // The full list, kept unchanged for the search filter to start from.
        final List<Country> countries = getCountries();
        // The adapter gets its own copy, and setCountries later replaces it with filtered lists.
        final CountryAdapter adapter = new CountryAdapter(new ArrayList<>(countries), new OnCountryClick() {
            @Override
            public void onClick(Country country) {
                // A null listener is allowed; the dialog still closes.
                if (listener != null) {
                    listener.onSelectCountry(country);
                }
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = root.findViewById(R.id.countries_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        EditText search = root.findViewById(R.id.country_code_picker_search);
        if (canSearch) {
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // "  Ger" becomes "ger" and matches "Germany". An empty key matches every
                    // name, since contains("") is true.
                    String key = s.toString().trim().toLowerCase(Locale.ROOT);
                    List<Country> found = new ArrayList<>();
                    for (Country country : countries) {
                        if (country.getName().toLowerCase(Locale.ROOT).contains(key)) {
                            found.add(country);
                        }
                    }
                    // notifyDataSetChanged rebinds every visible row from the new list.
                    adapter.setCountries(found);
                }
            });
        } else {
            // The search field is always in the layout; it is only hidden when searching is off.
            search.setVisibility(View.GONE);
        }
        return dialog;
    }

    private interface OnCountryClick {
        void onClick(Country country);
    }

    /**
     * Static, so it holds no reference to the picker; the click callback decides what a tap does.
     */
    private static class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {
        private List<Country> countries;
        private final OnCountryClick click;

        CountryAdapter(List<Country> countries, OnCountryClick click) {
            this.countries = countries;
            this.click = click;
        }

        void setCountries(List<Country> countries) {
            this.countries = countries;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Country country = countries.get(position);
            holder.name.setText(country.getName());
            holder.flag.setImageResource(country.getFlag());
            // The listener is set again on every bind, so a recycled row reports the country it
            // shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(country);
                }
            });
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView flag;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                flag = itemView.findViewById(R.id.country_flag);
                name = itemView.findViewById(R.id.country_title);
            }
        }
    }

    /**
     * Collects the picker's settings: the context, the listener, whether to search and the sort.
     */
    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;
        private boolean canSearch;
        /**
         * Without calls, the picker keeps code order and has no search.
         */
        private int sortBy = SORT_BY_NONE;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder canSearch(boolean canSearch) {
            this.canSearch = canSearch;
            return this;
        }

        public Builder sortBy(int sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
