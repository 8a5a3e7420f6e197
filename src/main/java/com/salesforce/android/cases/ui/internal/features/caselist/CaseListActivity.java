/*
 * Hosts the case list screen in the same shape as the feed screen: a controller is built in the
 * constructor, the list view is looked up after the layout is set, and then the controller's
 * create step runs. Back, resume and destroy events reach the presenter when the controller holds
 * one, while finish and save-state go to the controller itself.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.cases.R;

import caselist.CaseListViewContract;

import base.FeatureActivity;

public class CaseListActivity extends AppCompatActivity implements FeatureActivity {

    public static final int NO_RESULT_CODE = Activity.RESULT_CANCELED;
    public CaseListViewContract listView;

    public caselist.CaseListController controller;

    public CaseListActivity() {
        // Built before onCreate so it is available to every callback, including finish.
        controller = new caselist.CaseListController(this);
    }

    @Override
    public void finish() {
        super.finish();
        controller.onFinish();
    }

    @Override
    public void onBackPressed() {
        caselist.CaseListPresenter presenter = controller.presenter;
        if (presenter != null) {
            presenter.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        util.ViewUtils.setUpActivity(this);
        // The cast fails with ClassCastException if the view with this id does not implement
        // CaseListViewContract.
        listView = (CaseListViewContract) findViewById(R.id.case_list_view);

        controller.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        caselist.CaseListPresenter presenter = controller.presenter;
        // The presenter may be null, so resume is forwarded only when one exists.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        caselist.CaseListPresenter presenter = controller.presenter;
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSaveState();
    }
}
