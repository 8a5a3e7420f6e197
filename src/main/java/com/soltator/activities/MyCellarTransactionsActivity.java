/*
 * Adds, consumes, edits or deletes one cellar transaction (a bottle count with a date and note)
 * for a single wine vintage. onCreate loads the vintage, the optional user vintage, the edited
 * record and the vintage's cellar totals from local DAOs, then fills the bottles, date and note
 * fields. The quantity, date, note and delete dialogs report back through the listener methods
 * here, which update the fields and the save item's enabled state. Saving or deleting checks the
 * counts against the loaded totals, writes the record and the totals locally, copies the new
 * available count onto the user's vintage rows, posts bus events, queues a sync worker and
 * finishes with RESULT_OK and a "reset" extra.
 */
package com.soltator.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.emoji2.text.CurrentUserCondition;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import app.callbacks3.BaseActivity2;
import app.callbacks3.JsonMapper;

import callbacks.CellarCallback;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeQuantityDialogFragment;
import com.soltator.dialogfragments.MyCellarNoteDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jobqueue.UpdateUserVintageJob;
import com.soltator.views.AppLocaleDatePickerDialog;
import com.soltator.views.ViewUtils;
import com.soltator.workers.AddCellarRecordWorker;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteCellarRecordWorker;
import com.soltator.workers.EditCellarRecordWorker;

import app.actions.QueryHelper;
import app.actions.VintageConditions;

import org.greenrobot.greendao.Property;

import pj.DaoSession;

import events.CellarChangedEvent;
import events.CellarRecordRemovedEvent;
import events.VintagesUpdatedEvent;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.birbit.android.jobqueue.JobManager;

import labels.PreferenceKeys;

import app.support.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;

import settings.AppSettings;

import soltator.web.app.R;

/**
 * Acts as the click listener, the date-set listener and the quantity and question dialog listener,
 * so every dialog result comes back into this instance's fields.
 */
public class MyCellarTransactionsActivity extends BaseActivity2 implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, CellarCallback,
        ChangeQuantityDialogFragment.QuantityChangeListener, QuestionDialogFragment.QuestionListener {

    public TextView bottlesTextView;
    public TextView dateTextView;
    public TextView noteTextView;
    /**
     * Date shown in the date field; it seeds the picker's initial year, month and day.
     */
    public Calendar calendar;
    public String source;
    /**
     * Set only by onDateSet; while null, saveTransaction keeps the record's own date, which is now
     * for a new record or the stored date when editing.
     */
    public Date chosenDate;
    /**
     * Stays 0 unless the intent carries local_label_id; saveTransaction reads 0 as no label given.
     */
    public long localLabelId;
    /**
     * Quantity that will be saved; it starts at the edited record's count, or at 1 for a new
     * record, and later changes only through onQuantityChanged.
     */
    public int bottleCount;
    public Button deleteButton;
    /**
     * These three totals come from the vintage's CellarHistory in onCreate and are not reloaded;
     * the limit checks in onOptionsItemSelected and onDeleteConfirmed compare against these loaded
     * values.
     */
    public int addedCount;
    public int consumedCount;
    public int availableCount;
    /**
     * The record being edited; null means create mode, and saveTransaction then builds and inserts
     * a new one.
     */
    public UserCellar userCellar;
    /**
     * Set only when the intent has LOCAL_USER_VINTAGE_ID; onDeleteConfirmed hands it back
     * unchanged in its result.
     */
    public Long userVintageId;
    public Vintage vintage;
    /**
     * Loaded with the vintage id as key, the same key saveTransaction and onDeleteConfirmed use
     * for the totals row.
     */
    public CellarHistory cellarHistory;
    public UserVintage userVintage;
    /**
     * Save item; null until onCreateOptionsMenu runs, and updateSaveEnabled uses it directly.
     */
    public MenuItem drinkMenuItem;
    public JobManager jobQueue;
    /**
     * Upper bound passed to the quantity dialog; onCreate raises it to the edited record's count
     * when that is above 100, so a record of 150 can still be shown as 150.
     */
    public int maxBottles = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_to_my_collection);

        // The "from" extra chooses the mode: "drink_wine" consumes and "add_wine" adds; with any
        // other value the save item only disables itself.
        source = getIntent().getStringExtra("from");

        // An absent extra gives 0, which is passed to the DAO lookup below.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);

        if(getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            userVintage = DaoSession.getUserVintageDao().load(userVintageId);
        }

        // A vintage is required; when the lookup finds none, the activity closes before any view
        // is wired up.
        vintage = DaoSession.getVintageDao().load(vintageId);

        if(vintage == null) {
            Log.w("MyCellarTransactionsActivity", "no vintage");
            supportFinishAfterTransition();
            return;
        }

        if(getIntent().hasExtra("local_label_id")){
            localLabelId = getIntent().getLongExtra("local_label_id",0);
        }

        // -1 when the extra is absent; an id with no matching row leaves userCellar null, which
        // selects create mode.
        long userCellarId = getIntent().getLongExtra("history_cellar", -1);

        userCellar = DaoSession.getUserCellarDao().load(userCellarId);

        cellarHistory = DaoSession.getCellarHistoryDao().load(vintage.getId());

        // Totals are taken from the CellarHistory row first, then from the user vintage's stored
        // count, then from a query. A negative stored available count is shown as 0, so -2 becomes
        // 0 here.
        if (cellarHistory != null) {
            addedCount = cellarHistory.getAdded();
            consumedCount = cellarHistory.getConsumed();
            if (cellarHistory.getAvailable() < 0) {
                availableCount = 0;
            } else {
                availableCount = cellarHistory.getAvailable();
            }
        } else if (userVintage != null) {
            availableCount = userVintage.getCellar_count();
        } else if (vintage != null) {
            // Takes the cellar count of a user vintage of the current user for this vintage whose
            // count is 0 or more; with none found, the available count is 0.
            QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();

            qb.where(
                    CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                    VintageConditions.vintageCondition(vintage, UserVintageDao.Properties.Vintage_id),
                    UserVintageDao.Properties.Cellar_count.ge(0));

            // Limiting to one row keeps unique() from failing when several rows match.
            qb.limit(1);

            UserVintage cellarVintage = (UserVintage) qb.unique();

            if (cellarVintage != null) {
                availableCount = cellarVintage.getCellar_count();
            } else {
                availableCount = 0;
            }
        }

        bottlesTextView = (TextView)findViewById(R.id.bottles_values_textview);
        dateTextView = (TextView)findViewById(R.id.date_value_textview);
        noteTextView = (TextView)findViewById(R.id.note_value_textview);
        deleteButton = (Button)findViewById(R.id.delete_entry_textview);

        bottlesTextView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        noteTextView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Edit mode shows the delete button and fills every field from the stored record.
        if (userCellar != null) {
            deleteButton.setVisibility(View.VISIBLE);
            bottleCount = userCellar.getCount();
            if (bottleCount > 100) {
                maxBottles = bottleCount;
            }
            bottlesTextView.setText("" + userCellar.getCount());
            noteTextView.setText(userCellar.getComment());
            calendar = Calendar.getInstance(AppSettings.getLocaleHolder().getLocale());
            calendar.setTime(userCellar.getCreated_at());
            dateTextView.setText(ActivityNavigator.dateFormat.format(calendar.getTime()));
        } else {
            deleteButton.setVisibility(View.GONE);

            // The default is set on both the text and bottleCount, so saving without opening the
            // quantity dialog stores 1.
            if(TextUtils.isEmpty(bottlesTextView.getText().toString())){
                bottlesTextView.setText("1");
                bottleCount = 1;
            }

            calendar = Calendar.getInstance(AppSettings.getLocaleHolder().getLocale());
            String dateString = ActivityNavigator.dateFormat.format(Long.valueOf(calendar.getTimeInMillis()));
            dateTextView.setText(dateString);
        }


        // The title shows the mode: edit for an existing record, otherwise drink or add according
        // to source.
        if (userCellar == null) {
            if ("drink_wine".equalsIgnoreCase(source)) {
                getSupportActionBar().setTitle(R.string.drink_wine);
            } else {
                getSupportActionBar().setTitle(R.string.add_to_cellar);
            }
        } else {
            getSupportActionBar().setTitle(R.string.edit);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_cellar_transactions, menu);
        drinkMenuItem = menu.findItem(R.id.action_drink);
        // Outside drink mode the item reads "add". In drink mode it reads "done" only when a
        // record is being edited; otherwise it keeps the title from the menu resource.
        if (!"drink_wine".equalsIgnoreCase(source)) {
            drinkMenuItem.setTitle(R.string.add);
        }else{
        	// If the user has a transaction it's already in the collection
        	if(userCellar != null){
           	 drinkMenuItem.setTitle(R.string.done);
        	}

        }
        
        // Enable the save button only when bottles and date are filled in
        if(bottlesTextView!=null&&dateTextView !=null){
            String bottlesExisting = bottlesTextView.getText().toString();
            String dateExisting = dateTextView.getText().toString();
            
            if(drinkMenuItem != null) {
                if (TextUtils.isEmpty(bottlesExisting)
                    || TextUtils.isEmpty(dateExisting)) {
                	drinkMenuItem.setEnabled(false);
                }else{
                	drinkMenuItem.setEnabled(true);
                }
            }
         }

        
        // Repeats the check above; this call depends on drinkMenuItem, which was assigned a few
        // lines earlier.
        updateSaveEnabled();
        return true;
    }

    /**
     * Save is enabled only when both the bottles and the date text are non-empty. Must only run
     * after onCreateOptionsMenu, because drinkMenuItem is used without checking it.
     */
    public final void updateSaveEnabled() {
        String bottlesExisting = bottlesTextView.getText().toString();
        String dateExisting = dateTextView.getText().toString();

        drinkMenuItem.setEnabled(!TextUtils.isEmpty(bottlesExisting) && !TextUtils.isEmpty(dateExisting));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_drink:
            case R.id.action_add:
                // Disabling the item blocks a second tap while saving; each refusal path below
                // re-enables drinkMenuItem so the user can correct the count.
                item.setEnabled(false);
                // Determine consume or add
                if ("drink_wine".equalsIgnoreCase(source)) {
                    // When editing a consume record, only the increase over the record's old count
                    // must fit in the available total. Available 2, record 3, new count 5: the
                    // increase is 2 and 2 >= 2, so the save is allowed.
                    if (userCellar != null && CellarHistoryType.consume.equals(userCellar.getType())) {
                        if (availableCount > 0 && availableCount >= bottleCount - userCellar.getCount()) {
                            bottlesTextView.setText(String.valueOf(bottleCount));
                            updateSaveEnabled();
                            saveTransaction(CellarHistoryType.consume, bottleCount);
                            return true;
                        } else if (availableCount == 0 && bottleCount <= userCellar.getCount()) {
                            bottlesTextView.setText(String.valueOf(bottleCount));
                            updateSaveEnabled();
                            saveTransaction(CellarHistoryType.consume, bottleCount);
                            return true;
                        } else {
                            ActivityNavigator.showAlert(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                            drinkMenuItem.setEnabled(true);
                            return true;
                        }
                    }
                    // A new consume, or an edit of a record of another type, needs a positive
                    // available total at least as large as the count: available 3 with 4 bottles
                    // is refused.
                    if (availableCount > 0 && availableCount >= bottleCount) {
                        bottlesTextView.setText(String.valueOf(bottleCount));
                        updateSaveEnabled();
                        saveTransaction(CellarHistoryType.consume, bottleCount);
                        return true;
                    } else {
                        ActivityNavigator.showAlert(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                        drinkMenuItem.setEnabled(true);
                        return true;
                    }
                } else if ("add_wine".equalsIgnoreCase(source)) {
                    if (userCellar != null && CellarHistoryType.add.equals(userCellar.getType())) {
                        // Setting an add record to 0 is refused when the remaining added bottles
                        // would be fewer than those consumed. Added 6, this record 4,
                        // consumed 3: 2 < 3, refused.
                        if (bottleCount == 0) {
                            if (addedCount - userCellar.getCount() < consumedCount) {

                                ActivityNavigator.showAlert(this, getString(R.string.my_cellar), getString(R.string.you_cant_drink_more_bottles_than_in_cellar));
                                deleteButton.setEnabled(true);
                                drinkMenuItem.setEnabled(true);

                                return true;
                            }
                        } else if (bottleCount < consumedCount) {
                            if ((availableCount - (userCellar.getCount() - bottleCount)) < 0 && userCellar.getCount() != bottleCount) {
                                ActivityNavigator.showAlert(this, getString(R.string.my_cellar), getString(R.string.you_cant_have_negative_number_in_cellar));
                                deleteButton.setEnabled(true);
                                drinkMenuItem.setEnabled(true);
                                return true;
                            }
                        }
                    }
                    // Every add that passes these checks is saved, including each new add record,
                    // with no upper limit.
                    saveTransaction(CellarHistoryType.add, bottleCount);
                    return true;
                }
                // With any other source the item stays disabled and nothing is saved.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // Back, up, save and delete all close through finish, so the slide-out animation applies
        // to each of them.
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both modes open the same quantity dialog.
            case R.id.bottles_values_textview:
                if ("drink_wine".equalsIgnoreCase(source)) {
                    showChangeQuantityDialog();
                    break;
                } else {
                    showChangeQuantityDialog();
                    break;
                }
            case R.id.date_value_textview:
                // The picker opens at the date held in calendar; the picked date comes back in
                // onDateSet.
                AppLocaleDatePickerDialog di = new AppLocaleDatePickerDialog(this, this,
                        calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                di.show();
                break;
            case R.id.note_value_textview: {
                // Any earlier dialog with the same tag is removed first so two are not stacked,
                // and the back-stack entry lets Back dismiss it.
                FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("MyCellarNoteDialogFragment");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                String value = noteTextView.getText().toString();

                MyCellarNoteDialogFragment fragment = new MyCellarNoteDialogFragment();

                Bundle args = new Bundle();
                // The current note text is handed to the dialog under the arg_note key.
                args.putString("arg_note",value);

                fragment.setArguments(args);

                fragment.show(ft,"MyCellarNoteDialogFragment");

                break;
            }
            // Removal itself happens in onDeleteConfirmed, from the question listener this class
            // implements.
            case R.id.delete_entry_textview: {

                QuestionDialogFragment.newInstance(getString(R.string.delete_this_entry), getString(R.string.removeFromMyCellar), getString(android.R.string.yes), getString(R.string.cancel), 0);

                FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("DeleteThisEntryDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                QuestionDialogFragment.newInstance(getString(R.string.delete_this_entry), getString(R.string.removeFromMyCellar), getString(android.R.string.yes), getString(R.string.cancel), 0).show(ft,"DeleteThisEntryDialog");

                break;
            }
        }

    }

    /**
     * Uses the same remove-then-show pattern under one tag and caps the choice at maxBottles. The
     * chosen value is stored by onQuantityChanged, part of the quantity listener implemented here.
     */
    public final void showChangeQuantityDialog() {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ChangeQuantityDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ChangeQuantityDialogFragment fragment = new ChangeQuantityDialogFragment();

        Bundle args = new Bundle();
        args.putInt("max_bottles", maxBottles);

        fragment.setArguments(args);

        fragment.show(ft, "ChangeQuantityDialogFragment");
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
    }


    /**
     * Persists a record of the given type and count, then moves the vintage's cellar totals by the
     * change. The steps are ordered so that the record and the user vintage exist in the database
     * before the totals, events and sync worker refer to their ids.
     */
    public final void saveTransaction(CellarHistoryType history, int count) {
        boolean updateExisting = false, justInserted = false;
        int previousBottleCount = 0;
        // A new record is inserted first so it has an id before update() and before syncing.
        // previousBottleCount stays 0, so the totals move by the full count.
        if (userCellar == null) {
            userCellar = new UserCellar();
            userCellar.setLocal_cellar_id(vintage.getId());
            userCellar.setType(history);
            userCellar.setCreated_at(new Date());
            DaoSession.getUserCellarDao().insert(userCellar);
        } else {
            updateExisting = true;
            previousBottleCount = userCellar.getCount();
        }
        // A picked date replaces the creation date for new and edited records alike.
        if (chosenDate != null) {
            userCellar.setCreated_at(chosenDate);
        }
        userCellar.setComment(noteTextView.getText().toString());
        userCellar.setCount(count);
        // Writes the comment, count and date onto the row that was inserted or loaded.
        userCellar.update();

        // Without a user vintage, one is built for the current user, with availableCount as its
        // starting cellar count.
        if (userVintage == null) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setCellar_count(availableCount);
            if(vintage != null) {
                userVintage.setVintage_id(vintage.getId());

                // If the user already has this vintage wishlisted, the new row copies that
                // wishlisted_at value.
                QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();
                qb.where(
                        CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                        VintageConditions.vintageCondition(vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull());

                // count() is checked first so unique() is only called when a row exists.
                if(qb.count() > 0){
                    qb.limit(1);
                    UserVintage wishlistVintage = (UserVintage) qb.unique();
                    userVintage.setWishlisted_at(wishlistVintage.getWishlisted_at());
                }

                qb = DaoSession.getUserVintageDao().queryBuilder();
                qb.where(
                        CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                        VintageConditions.vintageCondition(vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Cellar_count.gt(0));

                UserVintage cellarVintage = (UserVintage) QueryHelper.runQuery(qb, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);

                // A found row with a positive cellar count replaces availableCount as the starting
                // count.
                if(cellarVintage != null){
                    userVintage.setCellar_count(cellarVintage.getCellar_count());
                }
            }

            // 0 means no label id came in the intent, so the label scan found for the vintage, if
            // any, is used.
            if(localLabelId == 0){
                LabelScan scan = PreferenceKeys.findLabelScan(vintage);
                if (scan != null) userVintage.setLocal_label_id(scan.getLocal_id());
            }else{
                userVintage.setLocal_label_id(localLabelId);
            }
            // insertOrReplace assigns the local id that the events and the result intent use
            // below.
            DaoSession.getUserVintageDao().insertOrReplace(userVintage);

            justInserted = true;
        }

        // A new user vintage with no vintage id but with a label scan is handed to an
        // UpdateUserVintageJob.
        if(justInserted && userVintage.getVintage_id() == null && userVintage.getLabelScan() != null){
            jobManager.addJob(new UpdateUserVintageJob(userVintage, true, true));

        }


        // The cellar totals of the wine move for a new record as for an edited one (its previous
        // count is 0); only the server call differs.
        boolean newRecord = !updateExisting;
        // A user vintage that has a vintage id sends new records down this branch too, so the
        // local totals move; newRecord still selects the add worker over the edit queue.
        updateExisting |= userVintage.getVintage_id() != null;
        if (updateExisting) {
            UserCellar currentTransaction = userCellar;
            UserVintage currentUserVintage = userVintage;

            Long serverId = currentTransaction.getId();
            CellarHistoryType type = currentTransaction.getType();
            String comment = currentTransaction.getComment();
            // Falls back to local_cellar_id, which a new record gets from the vintage's id.
            Long vintageId = currentUserVintage.getVintage_id() != null ? currentUserVintage.getVintage_id() : currentTransaction.getLocal_cellar_id();
            Date date = currentTransaction.getCreated_at();
            int quantity = currentTransaction.getCount();
            long localUserVintageId = currentUserVintage.getLocal_id();

            // A missing totals row starts at zero added, consumed and available, with the record's
            // type.
            CellarHistory ch = DaoSession.getCellarHistoryDao().load(vintageId);
            if (ch == null) {
                ch = new CellarHistory(vintageId, currentUserVintage.getLocal_id(), type, 0, 0, 0, new Date());
            }
            int addedCount = ch.getAdded();
            int consumedCount = ch.getConsumed();
            // These locals hide the fields and hold the stored totals from before this change.
            int availableCount = ch.getAvailable();

            // The totals move by the difference between the new and old counts. A consume record
            // edited from 2 to 5 takes consumed from 4 to 7 and available from 6 to 3; an add
            // record edited from 4 to 1 takes added from 10 to 7 and available from 6 to 3.
            if (CellarHistoryType.consume.equals(type)) {
                ch.setConsumed(consumedCount - previousBottleCount + quantity);
                ch.setAvailable(availableCount + previousBottleCount - quantity);
            } else if (CellarHistoryType.add.equals(type)) {
                ch.setAdded(addedCount - previousBottleCount + quantity);
                ch.setAvailable(availableCount - previousBottleCount + quantity);
            }
            // The test uses the available count read before the change. When it is 0 or more,
            // every user vintage row of the current user for this vintage gets the new available
            // count.
            if (availableCount >= 0) {
                QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();
                qb.where(
                        CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Vintage_id.eq(vintageId));
                for (UserVintage vintage : (List<UserVintage>) qb.list()) {
                    vintage.setCellar_count(ch.getAvailable());
                    vintage.update();
                }


            }
            // insertOrReplace also stores a totals row that was just created above.
            DaoSession.getCellarHistoryDao().insertOrReplace(ch);

            // Reloads the user vintage so the events carry the cellar count written above.
            currentUserVintage.refresh();

            EventBus.getDefault().post(new CellarChangedEvent(vintageId, currentUserVintage.getLocal_id(), true));
            EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(currentUserVintage)));



            // Payload for the edit worker; cellar_id is -1 when the record has no id.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("date", ConnectedWorker.formatDate(date));
            parameters.put("local_user_vintage_id", localUserVintageId);
            parameters.put("vintage_id", vintageId.longValue());
            parameters.put("cellar_id", serverId != null ? (Long)serverId : -1L);
            parameters.put("count", quantity);
            parameters.put("comment", comment);

            Data ed = JsonMapper.toWorkData(parameters);

            // New records go to the add worker. Edits join a queue named per local user vintage
            // with APPEND, so edits to one wine run in order after earlier work in that queue.
            if (newRecord) AddCellarRecordWorker.schedule(userCellar, userVintage, false);
            else
            ConnectedWorker.enqueueUnique(
                    "queue_cellar" + localUserVintageId,
                    ed, EditCellarRecordWorker.class,
                    ExistingWorkPolicy.APPEND);
        } else{
            // Reached only for a new record whose user vintage has no vintage id: the add worker
            // is queued and the local totals are left unchanged.
            AddCellarRecordWorker.schedule(userCellar, userVintage, false);
        }

        Intent result = new Intent();
        // When a user vintage was just created, its local id is posted and returned so the caller
        // can find the new row.
        if(justInserted) {
            EventBus.getDefault().post(new CellarRecordRemovedEvent(userVintage.getLocal_id()));
            result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        result.putExtra("reset", true);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBottleCountSelected(int bottleCount) {

    }

    @Override
    public void onJsonResponse(JSONObject response, boolean postRating) {

    }

    @Override
    public void onDeleteConfirmed(int buttonPressed) {
        // Both controls are disabled at once; only the refusal path below turns them back on.
        drinkMenuItem.setEnabled(false);
        deleteButton.setEnabled(false);
        userCellar.getCount();
        // Deleting an add record is refused if the added bottles left would be fewer than those
        // consumed. With added 8 and consumed 4, deleting a record of 5 leaves 3, which is
        // refused; deleting a record of 3 leaves 5, which is allowed.
        if (CellarHistoryType.add.equals(userCellar.getType())) {
            if ((addedCount - userCellar.getCount() < consumedCount)) {
                // The alert and the re-enabling are posted to the main looper, so they run after
                // this callback returns.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.showAlert(MyCellarTransactionsActivity.this,
                                getString(R.string.my_cellar),
                                getString(R.string.you_cant_drink_more_bottles_than_in_cellar));

                        deleteButton.setEnabled(true);
                        drinkMenuItem.setEnabled(true);
                    }
                });

                return;
            }
        }
        // Id, vintage id and type are read before the record is deleted below.
        final UserCellar userTransaction = userCellar;
        long vintageId = userCellar.getLocal_cellar_id();
        Long serverRecordId = userCellar.getId();


        CellarHistory cellarHistory = DaoSession.getCellarHistoryDao().load(userTransaction.getLocal_cellar_id());


        // Without a totals row only the record is deleted, and no counts are changed.
        if (cellarHistory != null) {
            int addedCount = cellarHistory.getAdded();
            int consumedCount = cellarHistory.getConsumed();
            int availableCount = cellarHistory.getAvailable();
            int recordCount = userTransaction.getCount();

            // Deletion reverses the full count: removing a consume record of 2 lowers consumed by
            // 2 and raises available by 2.
            if (CellarHistoryType.consume.equals(userTransaction.getType())) {
                cellarHistory.setConsumed(consumedCount - recordCount);
                cellarHistory.setAvailable(availableCount + recordCount);
            } else if (CellarHistoryType.add.equals(userTransaction.getType())) {
                cellarHistory.setAdded(addedCount - recordCount);
                cellarHistory.setAvailable(availableCount - recordCount);
            } else {
                // A record of any other type throws here, before any totals are written or the
                // record is deleted.
                throw new IllegalArgumentException("need cellar history type");
            }

            // As in saveTransaction, the test uses the available count from before the change, and
            // the user vintages are updated only when it was 0 or more.
            if (availableCount >= 0) {
                QueryBuilder qb = DaoSession.getUserVintageDao().queryBuilder();
                qb.where(
                        CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Vintage_id.eq(vintageId));
                List<UserVintage> userVintages = qb.list();
                for (UserVintage vintage : userVintages) {
                    vintage.setCellar_count(cellarHistory.getAvailable());
                    vintage.update();
                }
                EventBus.getDefault().post(new VintagesUpdatedEvent(userVintages));
            }
            cellarHistory.update();
        }
        // The local row goes first; the server removal follows in the worker.
        userTransaction.delete();

        Map<String, Object> parameters = new HashMap<>();

        parameters.put("vintage id",vintageId);
        // -1 marks a record that has no id.
        if (serverRecordId == null) serverRecordId = -1L;
        parameters.put("server id",serverRecordId.longValue());

        Data data = new Data(parameters);
        Data.toByteArrayInternal(data);
        // The unique name contains both the vintage id and the record id, and REPLACE keeps a
        // single pending delete per record when it is requested again.
        ConnectedWorker.enqueueUnique("DeleteCellarRecordWorker" + "vintageId" + vintageId + "serverId" + serverRecordId, data, DeleteCellarRecordWorker.class, ExistingWorkPolicy.REPLACE);

        Intent intent = new Intent();
        intent.putExtra("reset", true);
        // Returns the id given in the intent, which is null when none was passed.
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onQuantityChanged(int quantity) {
        // The count shown and the count saved change together, so the text never disagrees with
        // what saveTransaction stores.
        this.bottleCount = quantity;
        bottlesTextView.setText(this.bottleCount+"");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 and data updates the note.
        if ((requestCode == 1) && (data != null) && (resultCode == RESULT_OK)) {
            String note = data.getStringExtra("note");

            noteTextView.setText(note);
            updateSaveEnabled();
        }
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // A fresh calendar is used, so only the day, month and year come from the picker and the
        // time of day is the current time. The picker's month is 0-based, the same as
        // Calendar.MONTH.
        calendar = Calendar.getInstance(AppSettings.getLocaleHolder().getLocale());
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR,year);
        String dateString = ActivityNavigator.dateFormat.format(Long.valueOf(calendar.getTimeInMillis()));
        dateTextView.setText(dateString);
        // Storing the date here makes saveTransaction use it in place of the creation date.
        chosenDate = calendar.getTime();
        updateSaveEnabled();
    }

    @Override
    public void onNoteChanged(String note) {
        // Shows the edited note; saveTransaction reads the comment from this view.
        noteTextView.setText(note);
        updateSaveEnabled();
    }
}
