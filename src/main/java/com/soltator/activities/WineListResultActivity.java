/*
 * Shows the outcome of a wine list scan. The screen is built in code: a header text, the scanned
 * photo, the selected match's name, the list of matches, and previous and next buttons. When
 * recognised text is passed in, it is sent to the scan service, and the request's callback is
 * given this activity. showMatches fills the list and asks for the best reviews of the matched
 * vintages. The buttons call step, which moves through the matches that have a vintage, updates
 * both buttons, and requests the chosen vintage's details.
 */
package com.soltator.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.retrofit.ApiClient;

import java.io.File;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.DetailBuilder;

import app.callbacks3.VintageCallback;
import app.callbacks3.WineListItemClickListener;
import app.callbacks3.WineListMatchCallback;
import app.callbacks3.WineListResultCallback;
import app.clicklisteners.ClickDispatcher;
import soltator.web.app.R;

/**
 * The wines found on a scanned wine list: the scanned image ("high_res_image"), the matches, and
 * previous/next between the matches that have a vintage. "demo" names the screen that started a
 * demo run; "menu_scan_text" is a scanned list's recognised text, whose wines are looked up.
 */
public class WineListResultActivity extends AppCompatActivity {
    /**
     * This list backs matchAdapter directly, so it is changed in place and the adapter is then
     * notified, never replaced.
     */
    public final List<MenuScanMatch> matches = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first step(1) starts looking at index 0.
     */
    public int selectedPosition = -1;
    public MenuScanMatch selectedMatch;
    public LinearLayout headerContainer;
    public Button toggleButton;
    public Button previousButton;
    public Button nextButton;
    /** The wine name of the selected match. */
    public TextView wineNameView;
    /** The best reviews fetched for the matches' vintages. */
    public final Map<Long, List<ReviewBackend>> reviewsByVintageId = new HashMap<>();
    public ArrayAdapter<MenuScanMatch> matchAdapter;

    public static void setPreviousEnabled(WineListResultActivity activity, boolean enabled) {
        activity.previousButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /** Opens the wine page of a matched vintage; source names the match it came from. */
    public void openVintage(long vintageId, CharSequence source) {
        DetailBuilder builder = new DetailBuilder(this);
        builder.vintageId = vintageId;
        // A null source leaves the referrer null rather than the text "null".
        builder.referrer = source != null ? source.toString() : null;
        builder.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wine_list_scanner);
        String demo = getIntent().getStringExtra("demo");
        // This is null when no image was passed; the file is decoded only if it also exists on
        // disk.
        File image = (File) getIntent().getSerializableExtra("high_res_image");

        headerContainer = new LinearLayout(this);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        TextView headerText = new TextView(this);
        headerText.setMaxLines(4);
        headerText.setText(demo != null ? getString(R.string.wine_list_scanner_demo) : getString(R.string.wine_list_scanner_about));
        headerText.setOnClickListener(new ClickDispatcher(this, headerText));
        toggleButton = new Button(this);
        toggleButton.setText(R.string.wine_list_scanner_less);
        // Shrinks the header back to four lines and makes it clickable again.
        toggleButton.setOnClickListener(v -> {
            headerText.setMaxLines(4);
            headerText.setClickable(true);
        });
        wineNameView = new TextView(this);
        headerContainer.addView(headerText);
        headerContainer.addView(toggleButton);

        ImageView imageView = new ImageView(this);
        if (image != null && image.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        }
        ListView list = new ListView(this);
        list.setAdapter(matchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, matches));
        list.setOnItemClickListener(new WineListItemClickListener(this));
        previousButton = new Button(this);
        previousButton.setText(R.string.previous);
        // Both buttons start disabled. Previous waits until a step lands past a match with a
        // vintage; next waits until showMatches finds a vintage.
        previousButton.setEnabled(false);
        nextButton = new Button(this);
        nextButton.setText(R.string.next);
        nextButton.setEnabled(false);
        previousButton.setOnClickListener(v -> step(-1));
        nextButton.setOnClickListener(v -> step(1));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(headerContainer);
        layout.addView(imageView);
        layout.addView(wineNameView);
        // A height of 0 with weight 1 lets the list take the space left between the fixed views.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(previousButton);
        layout.addView(nextButton);
        setContentView(layout);

        // A scanned wine list's text: the wines it names are looked up.
        String text = getIntent().getStringExtra("menu_scan_text");
        if (text != null) {
            Map<String, Object> body = new HashMap<>();
            // Each line becomes one entry, so text with a line break between Merlot 2018 and
            // Chablis becomes ["Merlot 2018", "Chablis"]; String.split drops trailing empty lines.
            body.put("text_lines", Arrays.asList(text.split("\n")));
            ApiClient.getInstance().getService().scanWineList(body).enqueue(new WineListResultCallback(this));
        }
    }

    /**
     * Selects the nearest match before (-1) or after (1) the selected one that has a vintage, names
     * it and opens its page once its vintage is fetched (VintageCallback).
     */
    public void step(int direction) {
        // The loop starts at the neighbour of the current position and stops at either end,
        // skipping matches that have no vintage. Example: with [A, B, C], where only B has no
        // vintage and nothing is selected, step(1) picks A and enables only next. A second step(1)
        // skips B, picks C, enables previous and disables next. If no match with a vintage lies in
        // that direction, nothing changes.
        for (int i = selectedPosition + direction; i >= 0 && i < matches.size(); i += direction) {
            if (matches.get(i).getVintage() != null) {
                selectedPosition = i;
                selectedMatch = matches.get(i);
                wineNameView.setText(selectedMatch.toString());
                setPreviousEnabled(this, hasVintageBetween(0, i));
                setNextEnabled(hasVintageBetween(i + 1, matches.size()));
                // The vintage id is sent as a string, and the callback is given the same match
                // text that is shown as the name.
                ApiClient.getInstance().getService().getVintageDetails(String.valueOf(selectedMatch.getVintage().getId()), false, null, false, null, null, null)
                        .enqueue(new VintageCallback(this, selectedMatch.toString()));
                return;
            }
        }
    }

    /**
     * The range includes from but not to, and an empty range gives false.
     */
    private boolean hasVintageBetween(int from, int to) {
        for (int i = from; i < to; i++) {
            if (matches.get(i).getVintage() != null) {
                return true;
            }
        }
        return false;
    }

    /** Lists the scan's matches and fetches their vintages' best reviews; null is a failed scan. */
    public void showMatches(MenuScanFull scan) {
        // A null scan only shows an error toast and leaves the current matches as they are.
        if (scan == null) {
            CoreApplication.showToast(R.string.error);
            return;
        }
        matches.clear();
        // Any earlier matches are replaced by this scan's matches.
        matches.addAll(scan.matches);
        matchAdapter.notifyDataSetChanged();
        List<String> vintageIds = new ArrayList<>();
        for (MenuScanMatch match : matches) {
            if (match.getVintage() != null) {
                vintageIds.add(String.valueOf(match.getVintage().getId()));
            }
        }
        // With no vintages, no reviews are requested, next is not enabled, and the name line says
        // that no wines were found.
        if (vintageIds.isEmpty()) {
            wineNameView.setText(R.string.no_wines_found);
            return;
        }
        // At least one match has a vintage, so next is enabled.
        setNextEnabled(true);
        // The ids are joined with commas, so vintages 12 and 40 give "12,40"; the callback is
        // given this activity to receive the reviews.
        ApiClient.getInstance().getService().getBestReviewsForVintages(TextUtils.join(",", vintageIds), 3)
                .enqueue(new WineListMatchCallback(this));
    }
}
