/*
 * Builds the settings screen. onCreateView inflates the layout, binds the views through
 * ButterKnife, sets each row's visibility from SuperSp flags and wires listeners that read or
 * write SuperSp preferences. Picking a country saves its code and refreshes the flag icon. Picking
 * a player size saves it and posts a PlayerSizeEvent on the default EventBus for other components.
 * Other rows open dialogs, the share chooser, the store page or other activities, and
 * onDestroyView must release the Unbinder created in onCreateView.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.activity.PrivacyActivity;
import pellara.musicplayer.onlinefloatingplayer.bus.PlayerSizeEvent;
import pellara.musicplayer.onlinefloatingplayer.country.Country;
import pellara.musicplayer.onlinefloatingplayer.country.CountryPicker;
import pellara.musicplayer.onlinefloatingplayer.country.listeners.OnCountryPickerListener;
import pellara.musicplayer.onlinefloatingplayer.dialog.SleepDialog;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadSetting;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Constants;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends Fragment {


    /**
     * Shows the stored lock setting and writes it back on each click.
     */
    @BindView(2131362041)
    SwitchCompat mCbLock;
    /**
     * Set to the hosting activity in onCreateView, so it is null before that.
     */
    Context mContext;
    @BindView(2131362100)
    RelativeLayout mCountry;
    @BindView(2131362354)
    ImageView mIvCountry;
    @BindView(2131362827)
    RelativeLayout mPowerSaving;
    @BindView(2131362863)
    RelativeLayout mRateUs;
    @BindView(2131362897)
    RelativeLayout mRlLock;
    @BindView(2131362945)
    RelativeLayout mSelectSize;
    @BindView(2131362951)
    RelativeLayout mShareApp;
    @BindView(2131362965)
    RelativeLayout mSleep;
    @BindView(2131362831)
    RelativeLayout privacy;
    @BindView(2131362890)
    RelativeLayout rlDownload;
    @BindView(2131363060)
    RelativeLayout themeChange;
    /**
     * Returned by ButterKnife.bind. onDestroyView uses it without a null check, so onCreateView
     * must have run first.
     */
    Unbinder unbinder;
    /**
     * Replaced with a new picker each time the country dialog opens.
     */
    private CountryPicker countryPicker;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558458, container, false);
        // Binding has to come before any bound field is used below, or those fields are still
        // null.
        unbinder =
                ButterKnife.bind(this, view);

        mContext = getActivity();
        mCbLock.setChecked(SuperSp.isLockEnable(getContext()));
        mCbLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the switch, so the saved value matches what the
                // user now sees.
                SuperSp.setLockStatus(getContext(), mCbLock.isChecked());
            }
        });

        // The lock, country and download rows show only when isFromFacebook is true.
        if (SuperSp.isFromFacebook(getContext())) {
            mRlLock.setVisibility(View.VISIBLE);
            mCountry.setVisibility(View.VISIBLE);
            rlDownload.setVisibility(View.VISIBLE);
        } else {
            mRlLock.setVisibility(View.GONE);
            mCountry.setVisibility(View.GONE);
            rlDownload.setVisibility(View.GONE);
        }
        // This check sets rlDownload again, so its final visibility depends only on both download
        // flags being true, whatever the branch above chose.
        if (SuperSp.isDownloadEnable(getContext()) && (SuperSp.isDownloadWork(mContext))) {

            rlDownload.setVisibility(View.VISIBLE);
        } else {

            rlDownload.setVisibility(View.GONE);
        }

        // Shows the saved country's flag as soon as the view exists.
        setCountryIcon();
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrivacyActivity.class));
            }
        });
        mCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });

        // When the facebook flag is set and no country is recorded, the user is prompted before
        // the picker opens. The prompt cannot be cancelled, so one of its buttons must be tapped.
        if (SuperSp.isFromFacebook(getContext()) && !SuperSp.isCountrySet()) {
            showToastDialog();
        }

        return view;
    }

    /**
     * The positive button opens the country picker. The negative button only marks the country
     * step as done, without saving a code.
     */
    private void showToastDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(2131886917);
        builder.content(2131886317);
        builder.positiveText(2131886361);
        builder.negativeText(2131886360);
        builder.cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showCountryDialog();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                SuperSp.setCountrySuccess();
            }
        });
        builder.show();
    }

    /**
     * Builds a searchable picker sorted by name on every call.
     */
    private void showCountryDialog() {

        CountryPicker.Builder builder = new CountryPicker.Builder();
        builder.with(getActivity());
        builder.listener(new OnCountryPickerListener() {
            @Override
            public void onSelectCountry(Country country) {
                // Lower-cases the code with Locale.ROOT, so "US" is stored as "us", the form
                // setCountryIcon appends to its drawable prefix.
                SuperSp.saveCountryCode(country.getCode().toLowerCase(Locale.ROOT));
                SuperSp.setCountrySuccess();
                SuperSp.setUserCountryChange(true);
                setCountryIcon();
            }
        });
        builder.canSearch(true);
        builder.sortBy(CountryPicker.SORT_BY_NAME);
        countryPicker = builder.build();
        Dialog dialog = countryPicker.showDialog(getActivity());
        // Runs on every dismissal, including closing without a choice, so the country step is
        // marked done either way. Any exception from the interstitial call is caught and printed,
        // so closing the dialog cannot crash the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    SuperSp.setCountrySuccess();
                    MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    private void setCountryIcon() {
        // The flag is found by name at runtime, e.g. code "US" becomes drawable "flag_us". A code
        // without such a drawable (e.g. "global") shows no flag.
        String drawableString = "flag_" + SuperSp.getCountryCode().toLowerCase(Locale.ROOT);
        int flagResId = getContext().getResources().getIdentifier(
                drawableString,
                "drawable",
                getContext().getPackageName());

        // getIdentifier returns 0 when no drawable has that name. The image then keeps whatever it
        // showed before.
        if (flagResId != 0) {
            mIvCountry.setImageDrawable(getResources().getDrawable(flagResId));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners. A second call would throw from the
        // binding class.
        unbinder.unbind();
    }

    @OnClick(2131362863)
    public void onMRateUsClicked() {
        showMarket(getActivity());
    }

    /**
     * Shows a notice with a single confirm button and changes no setting.
     */
    @OnClick(2131362827)
    public void onMPowerSavingClicked() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(2131886821);
        builder.content(2131886820);
        builder.positiveText(2131886361);
        builder.show();
    }

    @OnClick(2131362951)
    public void onViewClicked() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the constant prefix followed by this app's package name.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Constants.SHARE_TEXT + getActivity().getApplicationContext().getPackageName());
        startActivity(Intent.createChooser(intent, "Share link using"));
    }

    /**
     * Static so any activity can call it, and a null activity does nothing.
     */
    public static void showMarket(Activity context) {
        if (context == null) {
            return;
        }
        final String appName = context.getPackageName();
        try {
            // Tries the store app first. getLaunchIntentForPackage returns null when that app is
            // absent, so setComponent then throws and the catch opens the web details page
            // instead.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName(
                    "com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + appName));
            context.startActivity(intent);
        } catch (Exception anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    // Stored player size values map to list positions 0..3
    @OnClick(2131362945)
    public void onSelectSize() {
        // An unrecognized stored value leaves position 0 selected. For example, a stored 210144
        // preselects position 2.
        int selectItem = 0;
        int currentSize = SuperSp.getSmallPlayerSize(getContext());
        if (currentSize == 11264) {
            selectItem = 0;

        } else if (currentSize == 160110) {
            selectItem = 1;

        } else if (currentSize == 210144) {
            selectItem = 2;

        } else if (currentSize == 260178) {
            selectItem = 3;

        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(2131886254);
        builder.items(2130903063);

        builder.itemsCallbackSingleChoice(selectItem, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                // Defaults to the position-0 value if which is outside 0..3.
                int valueSelected = 11264;
                if (which == 0) {
                    valueSelected = 11264;
                } else if (which == 1) {
                    valueSelected = 160110;
                } else if (which == 2) {
                    valueSelected = 210144;
                } else if (which == 3) {
                    valueSelected = 260178;
                }
                // Saves the value for the chosen position, then posts it so listeners can resize
                // the player without reading preferences. Returning true accepts the selection.
                SuperSp.saveSmallPlayerSize(getContext(), valueSelected);
                EventBus.getDefault().post(new PlayerSizeEvent(valueSelected));
                return true;
            }
        });

        builder.positiveText(2131886361);
        builder.negativeText(2131886360);
        builder.show();
    }

    @OnClick(2131362965)
    public void onSleep() {
        SleepDialog sleepDialog = new SleepDialog();
        // Uses the child fragment manager, so the dialog belongs to this fragment rather than the
        // activity.
        sleepDialog.show(getChildFragmentManager(), "sleep");
    }

    @OnClick(2131362890)
    public void onDownload() {
        // Only reachable while rlDownload is visible, that is, when both download flags are true.
        startActivity(new Intent(getContext(), DownloadSetting.class));
    }
}
