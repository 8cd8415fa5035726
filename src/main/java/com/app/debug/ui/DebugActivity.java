/*
 * Builds a settings and status panel that is gated by an unlock code until a static flag in
 * ActivityLauncher is set. onCreate first shows a blocking dialog if the flag is clear, then loads
 * stored values from Utils into the text fields and two-choice spinners. A save button writes
 * every field back through Utils. The lower part of the screen is read-only text taken from Utils,
 * SdkManager counters and ConfigReader lookups. The static getters let the anonymous listeners
 * reach the views assigned in onCreate.
 */
package com.app.debug.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.config.ConfigReader;
import com.ss.app.vivoad.vivo.R;
import com.common.tools.device.store.util.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sdk.platform.lib.main.core.Options;
import sdk.platform.lib.main.core.SdkManager;
import core.ads.sdk.util.log.Logger;
import core.ads.sdk.util.toast.ToastUtils;
import app.launch.ActivityLauncher;
import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class DebugActivity extends Activity {

    public EditText lxqEdit;
    public EditText fiEdit;
    /**
     * Its selected position, not its text, is what gets stored; position 1 also switches on SDK
     * debug options when the screen opens.
     */
    public Spinner modeSpinner;
    public Spinner psSpinner;
    public Spinner ardSpinner;
    public EditText d9oEdit;
    public Spinner q52Spinner;
    public Spinner p4cSpinner;
    public Spinner my3Spinner;
    public Spinner ww5Spinner;
    /**
     * Shows the stored value first; any choice in ww5Spinner then replaces its text with that
     * item's text.
     */
    public EditText pmxEdit;
    public Spinner lovSpinner;
    /**
     * Paired with lovSpinner the same way pmxEdit is paired with ww5Spinner.
     */
    public EditText wzxEdit;
    /**
     * Assigned only when the unlock dialog is built, so it stays null once the flag is already
     * set.
     */
    public View progressView;
    public EditText egrEdit;
    /**
     * Shows the result of the ConfigReader lookup for the key typed into egrEdit.
     */
    public TextView enText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);
        View input = getLayoutInflater().inflate(R.layout.hk4, null);
        EditText inputEdit = input.findViewById(R.id.m92);
        // Ask for the unlock code before showing the panel
        if (!ActivityLauncher.enabled) {
            progressView = findViewById(R.id.pgk);
            // Kept hidden until the correct code is entered; the confirm listener makes it
            // visible.
            progressView.setVisibility(View.INVISIBLE);
            Locale locale = Locale.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decodeString(new byte[] {}, 120), locale);
            // The hint is the current date formatted once here; the expected code is built from
            // this same string, so it must match the value shown in the toast below.
            String hint = sdf.format(new Date());
            String message = StringDecoder.decodeString(new byte[] {}, 58) + hint;
            ToastUtils.showLong(StringCrypto.decodeString(new byte[] {}, 144), message);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(StringDecoder.decodeString(new byte[] {}, 211))
                    .setView(input);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancelling closes the whole screen, so the panel cannot be reached without
                    // the code.
                    dialogInterface.dismiss();
                    finish();
                }
            };
            alertDialogBuilder = alertDialogBuilder.setNegativeButton(StringDecoder.decodeString(new byte[] {}, 121), cancelListener);
            DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        // Before the code is checked, a field declared on the dialog's superclass
                        // is set to false; if the field is missing the exception is only printed
                        // and the check still runs.
                        Field dialogField = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder.decodeString(new byte[] {}, 190));
                        dialogField.setAccessible(true);
                        dialogField.set(dialogInterface, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The expected input is a fixed prefix followed by the hint, compared with
                    // exact, case-sensitive equals.
                    if (inputEdit.getText().toString().equals(StringCrypto.decodeString(new byte[] {}, 149) + hint)) {
                        ActivityLauncher.enabled = true;
                        DebugActivity.getProgressView(DebugActivity.this).setVisibility(View.VISIBLE);

                        try {
                            // On a match the same kind of reflective write sets a field back to
                            // true before the dialog is dismissed.
                            Field dialogField = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecoder.decodeString(new byte[] {}, 198));
                            dialogField.setAccessible(true);
                            dialogField.set(dialogInterface, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialogInterface.dismiss();
                    } else {
                        // On a wrong code the listener only shows a toast and does not call
                        // dismiss.
                        Toast.makeText(DebugActivity.this, StringDecoder.decodeString(new byte[] {}, 5), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            AlertDialog alertDialog = alertDialogBuilder.setPositiveButton(StringDecoder.decodeString(new byte[] {}, 175), confirmListener).create();
            // Not cancelable, so the back key or a tap outside cannot close the dialog; only its
            // two buttons can.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        lxqEdit = findViewById(R.id.lxq);
        lxqEdit.setText(Utils.getLxqValue());
        fiEdit = findViewById(R.id.fi_);
        fiEdit.setText(Utils.getFiValue());
        psSpinner = findViewById(R.id.ps);
        // Each two-item spinner maps the stored value this way: an exact match with the expected
        // string selects item 0, and any other value, including an empty one, selects item 1.
        if (Utils.getPsValue().equals(StringDecoder.decodeString(new byte[] {}, 223))) {
            psSpinner.setSelection(0);
        } else {
            psSpinner.setSelection(1);
        }
        ardSpinner = findViewById(R.id.ard);
        if (Utils.getArdValue().equals(StringCrypto.decodeString(new byte[] {}, 43))) {
            ardSpinner.setSelection(0);
        } else {
            ardSpinner.setSelection(1);
        }
        d9oEdit = findViewById(R.id.d9o);
        d9oEdit.setText(Utils.getD9oValue());
        q52Spinner = findViewById(R.id.q52);
        if (Utils.getQ52Value().equals(StringCrypto.decodeString(new byte[] {}, 1))) {
            q52Spinner.setSelection(0);
        } else {
            q52Spinner.setSelection(1);
        }
        p4cSpinner = findViewById(R.id.p4c);
        if (Utils.getP4cValue().equals(StringCrypto.decodeString(new byte[] {}, 161))) {
            p4cSpinner.setSelection(0);
        } else {
            p4cSpinner.setSelection(1);
        }
        my3Spinner = findViewById(R.id.my3);
        if (Utils.getMy3Value().equals(StringDecoder.decodeString(new byte[] {}, 27))) {
            my3Spinner.setSelection(0);
        } else {
            my3Spinner.setSelection(1);
        }
        pmxEdit = findViewById(R.id.pmx);
        pmxEdit.setText(Utils.getPmxValue());
        ww5Spinner = findViewById(R.id.ww5);
        ww5Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner acts as a picker for pmxEdit; because the text field stays editable,
                // a value can also be typed by hand.
                DebugActivity.getPmxEdit(DebugActivity.this).setText(String.valueOf(DebugActivity.getWw5Spinner(DebugActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        wzxEdit = findViewById(R.id.wzx);
        wzxEdit.setText(Utils.getWzxValue());
        lovSpinner = findViewById(R.id.lov);
        lovSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DebugActivity.getWzxEdit(DebugActivity.this).setText(String.valueOf(DebugActivity.getLovSpinner(DebugActivity.this).getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        modeSpinner = findViewById(R.id.mye);
        // Any stored position other than 1 falls to the else branch and selects item 0.
        if (Utils.getModePosition() == 1) {
            modeSpinner.setSelection(1);
            // Builds options with banner, reward and debug enabled, then passes their cache flag
            // to both the Logger and SdkManager.
            Options.Builder builder = new Options.Builder();
            builder.enableBanner();
            builder.setDebug(true);
            builder.enableReward();
            Options options = builder.build();
            if (options != null) {
                Logger.getInstance().init(options.getCacheEnabled());
            }
            SdkManager.getInstance().applyOptions(options.getCacheEnabled());
        } else {
            modeSpinner.setSelection(0);
        }
        findViewById(R.id.iuu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is saved as it stands, with no checks; spinner values are stored as
                // the selected item's text, so the comparisons above decide their position on the
                // next open.
                Utils.setLxqValue(DebugActivity.getLxqEdit(DebugActivity.this).getText().toString());
                Utils.setFiValue(DebugActivity.getFiEdit(DebugActivity.this).getText().toString());
                Utils.setPsValue(DebugActivity.getPsSpinner(DebugActivity.this).getSelectedItem().toString());
                Utils.setArdValue(DebugActivity.getArdSpinner(DebugActivity.this).getSelectedItem().toString());
                Utils.setD9oValue(DebugActivity.getD9oEdit(DebugActivity.this).getText().toString());
                Utils.setQ52Value(DebugActivity.getQ52Spinner(DebugActivity.this).getSelectedItem().toString());
                Utils.setP4cValue(DebugActivity.getP4cSpinner(DebugActivity.this).getSelectedItem().toString());
                Utils.setMy3Value(DebugActivity.getMy3Spinner(DebugActivity.this).getSelectedItem().toString());
                Utils.setPmxValue(DebugActivity.getPmxEdit(DebugActivity.this).getText().toString());
                Utils.setWzxValue(DebugActivity.getWzxEdit(DebugActivity.this).getText().toString());
                // Only the position is stored here; the debug options above are applied the next
                // time onCreate runs, not when the button is pressed.
                Utils.setModePosition(DebugActivity.getModeSpinner(DebugActivity.this).getSelectedItemPosition());
                // The toast is shown after all setters have been called.
                Toast.makeText(DebugActivity.this, StringDecoder.decodeString(new byte[] {}, 9), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.jvm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without saving; unsaved edits are lost.
                DebugActivity.this.finish();
            }
        });
        egrEdit = findViewById(R.id.egr);
        enText = findViewById(R.id.en);
        findViewById(R.id.jk8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending an empty string turns whatever lookup returns into text, so a missing
                // key appears as the text null rather than causing an error.
                DebugActivity.getEnText(DebugActivity.this).setText(ConfigReader.lookup(DebugActivity.getEgrEdit(DebugActivity.this).getText().toString()) + "");
            }
        });
        TextView tq4Text = findViewById(R.id.tq4);
        // The labels from here to the end are filled once in onCreate and do not refresh while the
        // screen is open.
        tq4Text.setText(Utils.getTq4Text());
        TextView aiText = findViewById(R.id.a_i);
        aiText.setText(Utils.getAiText());
        TextView in9Text = findViewById(R.id.in9);
        in9Text.setText(Utils.getIn9Text());
        TextView t8eText = findViewById(R.id.t8e);
        t8eText.setText(Utils.getT8eText());
        TextView temText = findViewById(R.id.tem);
        temText.setText(Utils.getTemText());
        TextView c9uText = findViewById(R.id.c9u);
        c9uText.setText(Utils.getC9uText());
        TextView kh3Text = findViewById(R.id.kh3);
        kh3Text.setText(Utils.getKh3Text());
        TextView ub4Text = findViewById(R.id.ub4);
        ub4Text.setText(Utils.getUb4Text());
        TextView py5Text = findViewById(R.id.py5);
        // Shows a start value and an end value joined by a fixed separator string.
        py5Text.setText(Utils.getPy5Start() + StringDecoder.decodeString(new byte[] {}, 180) + Utils.getPy5End());
        TextView locText = findViewById(R.id.loc);
        locText.setText(Utils.getLocText(StringDecoder.decodeString(new byte[] {}, 242), StringCrypto.decodeString(new byte[] {}, 199)));
        TextView j9iText = findViewById(R.id.j9i);
        // The banner count and the interstitial count below are read from the SdkManager singleton
        // at the moment the screen opens.
        j9iText.setText(SdkManager.getInstance().getBannerCount() + "");
        TextView lzaText = findViewById(R.id.lza);
        lzaText.setText(SdkManager.getInstance().getInterstitialCount() + "");
        TextView a9hText = findViewById(R.id.a9h);
        // Each of the remaining labels shows the ConfigReader result for one fixed key, made into
        // text the same way as the manual lookup above.
        a9hText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 118)) + "");
        TextView icfText = findViewById(R.id.icf);
        icfText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 95)) + "");
        TextView wbhText = findViewById(R.id.wbh);
        wbhText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 45)) + "");
        TextView usiText = findViewById(R.id.usi);
        usiText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 64)) + "");
        TextView qe8Text = findViewById(R.id.qe8);
        qe8Text.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 121)) + "");
        TextView dnvText = findViewById(R.id.dnv);
        dnvText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 43)) + "");
        TextView vjbText = findViewById(R.id.vjb);
        vjbText.setText(ConfigReader.lookup(StringDecoder.decodeString(new byte[] {}, 56)) + "");
        TextView fu5Text = findViewById(R.id.fu5);
        fu5Text.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 59)) + "");
        TextView wtiText = findViewById(R.id.wti);
        wtiText.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 238)) + "");
        TextView f68Text = findViewById(R.id.f68);
        f68Text.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 179)) + "");
        TextView to7Text = findViewById(R.id.to7);
        to7Text.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 227)) + "");
        TextView mxcText = findViewById(R.id.mxc);
        mxcText.setText(ConfigReader.lookup(StringCrypto.decodeString(new byte[] {}, 120)) + "");
    }

    /**
     * These static getters give the anonymous listeners access to the views through the given
     * instance; each returns whatever the field holds, which is null until onCreate has assigned
     * it.
     */
    public static Spinner getWw5Spinner(DebugActivity activity) {
        return activity.ww5Spinner;
    }

    public static Spinner getPsSpinner(DebugActivity activity) {
        return activity.psSpinner;
    }

    public static EditText getD9oEdit(DebugActivity activity) {
        return activity.d9oEdit;
    }

    public static Spinner getP4cSpinner(DebugActivity activity) {
        return activity.p4cSpinner;
    }

    public static EditText getPmxEdit(DebugActivity activity) {
        return activity.pmxEdit;
    }

    public static Spinner getArdSpinner(DebugActivity activity) {
        return activity.ardSpinner;
    }

    public static EditText getLxqEdit(DebugActivity activity) {
        return activity.lxqEdit;
    }

    /**
     * Returns null if the unlock dialog was skipped; its only caller is the confirm listener,
     * which exists only when the dialog was built.
     */
    public static View getProgressView(DebugActivity activity) {
        return activity.progressView;
    }

    /**
     * Read when the lookup button is pressed, so the key text is taken at click time.
     */
    public static EditText getEgrEdit(DebugActivity activity) {
        return activity.egrEdit;
    }

    /**
     * Used by the save handler to read the selected position.
     */
    public static Spinner getModeSpinner(DebugActivity activity) {
        return activity.modeSpinner;
    }

    public static EditText getFiEdit(DebugActivity activity) {
        return activity.fiEdit;
    }

    public static Spinner getLovSpinner(DebugActivity activity) {
        return activity.lovSpinner;
    }

    public static Spinner getMy3Spinner(DebugActivity activity) {
        return activity.my3Spinner;
    }

    /**
     * Its text is overwritten on each lookup click, not added to.
     */
    public static TextView getEnText(DebugActivity activity) {
        return activity.enText;
    }

    public static Spinner getQ52Spinner(DebugActivity activity) {
        return activity.q52Spinner;
    }

    public static EditText getWzxEdit(DebugActivity activity) {
        return activity.wzxEdit;
    }
}
