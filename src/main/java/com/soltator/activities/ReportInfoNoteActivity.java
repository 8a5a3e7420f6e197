/*
 * Lets the user write or edit one text note for a field named by the SubActivityType extra,
 * prefilled from SubActivityValue. onCreate picks an add or edit title according to whether a
 * value was passed. onCreateOptionsMenu, which normally runs after onCreate, labels the done
 * action Save or Add by the same test. Done returns the typed text in the value extra with
 * RESULT_OK. Home or finish hides the keyboard and plays a slide-out animation.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.support.ActivityNavigator;

import app.callbacks3.CommentTextWatcher;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Sub activity for writing comments
 */
public class ReportInfoNoteActivity extends BaseFragmentActivity {
    public String subActivityType;
    public String subActivityValue;
    public MenuItem doneMenuItem;
    public TextView charsLeftText;
    public EditText commentsEdit;

    public final void updateCharactersLeft() {
        // Uses the constant 250 both to select the plural form and to fill its placeholder.
        final int charsLeft = 250;
        charsLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charsLeft, charsLeft));
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing because onCreate keeps it always visible. The
        // override after super.finish() sets the exit animation.
        ActivityNavigator.hideKeyboard(getApplicationContext(), commentsEdit);
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incorrect_info_sub);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        charsLeftText = findViewById(R.id.txtCharectersLeft);
        commentsEdit  = findViewById(R.id.edtComments);


        subActivityType = getIntent().getStringExtra("SubActivityType");
        subActivityValue = getIntent().getStringExtra("SubActivityValue");

        // The watcher gets this activity; updateCharactersLeft then sets the initial text.
        commentsEdit.addTextChangedListener(new CommentTextWatcher(this));
        updateCharactersLeft();

        // Comparing against the literal handles a null type. Unknown or missing types keep the
        // default title.
        if ("wine_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_wine_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_wine_name);
            }
        } else if ("winery_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_winery_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_winery_name);
            }
        } else if ("region".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_region);
            } else {
                getSupportActionBar().setTitle(R.string.add_region);
            }
        } else if ("description".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.editComment);
            } else {
                getSupportActionBar().setTitle(R.string.add_comment);
            }
        }

        // The cursor is placed after the prefilled text. doneMenuItem is normally still null at
        // this point because the menu is built later, so onCreateOptionsMenu applies the same
        // label.
        if (!TextUtils.isEmpty(subActivityValue)) {
            commentsEdit.setText(subActivityValue);
            commentsEdit.setSelection(subActivityValue.length());
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.save);
            }
        } else {
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.add);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_info_note, menu);
        // Storing the item lets onCreate's label code reach it if onCreate runs after the menu
        // exists.
        doneMenuItem = menu.findItem(R.id.action_done);

        if (!TextUtils.isEmpty(subActivityValue)) {
            doneMenuItem.setTitle(R.string.save);
        } else {
            doneMenuItem.setTitle(R.string.add);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_done) {
            final Intent intent = new Intent();
            // Returns the text as typed, including an empty string.
            intent.putExtra("value", commentsEdit.getText().toString());

            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        // Other items fall through to the base class handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFacebookUserData(final JSONObject jObject, final boolean connected) {
    }
}
