/*
 * Stand-in for the Places SDK's autocomplete screen (see api/Places). The SDK asks Google's place
 * search; this screen looks the typed text up in a small table of cities with their coordinates
 * and returns the city the user picks, with the fields the request asked for.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    /** name, country, latitude, longitude */
    private static final Object[][] CITIES = {
            {"Berlin", "de", 52.5200, 13.4050},
            {"Hamburg", "de", 53.5511, 9.9937},
            {"München", "de", 48.1351, 11.5820},
            {"Köln", "de", 50.9375, 6.9603},
            {"Frankfurt am Main", "de", 50.1109, 8.6821},
            {"Stuttgart", "de", 48.7758, 9.1829},
            {"Düsseldorf", "de", 51.2277, 6.7735},
            {"Leipzig", "de", 51.3397, 12.3731},
            {"Dresden", "de", 51.0504, 13.7373},
            {"Hannover", "de", 52.3759, 9.7320},
            {"Nürnberg", "de", 49.4521, 11.0767},
            {"Bremen", "de", 53.0793, 8.8017},
            {"Bonn", "de", 50.7374, 7.0982},
            {"Wien", "at", 48.2082, 16.3738},
            {"Zürich", "ch", 47.3769, 8.5417},
    };

    private LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        // The hint here and the no-results text in showMatches are fixed German strings, whereas
        // the SDK's screen shows its own text in the device's language.
        query.setHint("Stadt suchen");
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        root.addView(query);
        root.addView(results);
        setContentView(root);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches(s.toString().trim());
            }
        });
    }

    private void showMatches(String typed) {
        results.removeAllViews();
        if (typed.isEmpty()) {
            return;
        }
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        String prefix = typed.toLowerCase(Locale.GERMAN);
        for (Object[] city : CITIES) {
            // A city matches only when its name starts with the typed text, ignoring case, and it
            // lies in the requested country if one was set; the SDK's search does not limit
            // matches to name prefixes.
            if ((country == null || country.equalsIgnoreCase((String) city[1]))
                    && ((String) city[0]).toLowerCase(Locale.GERMAN).startsWith(prefix)) {
                TextView row = new TextView(this);
                row.setText((String) city[0]);
                row.setPadding(0, 24, 0, 24);
                row.setOnClickListener(v -> choose(city));
                results.addView(row);
            }
        }
        if (results.getChildCount() == 0) {
            TextView none = new TextView(this);
            none.setText("Keine Ergebnisse für \u201e" + typed + "\u201c");
            results.addView(none);
        }
    }

    private void choose(Object[] city) {
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Place.Builder place = Place.builder();
        if (fields.contains(Place.Field.NAME.name())) {
            place.setName((String) city[0]);
        }
        if (fields.contains(Place.Field.LAT_LNG.name())) {
            place.setLatLng(new LatLng((Double) city[2], (Double) city[3]));
        }
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place.build()));
        finish();
    }
}
