/*
 * Shows the list of apps the user can lock, with a banner ad below. onCreate wires AppAdapter to
 * the ListView as both data source and event listener, then creates GoogleAdServices and shows the
 * banner according to network access. The lifecycle methods pause, resume and destroy that same
 * banner, so googleAdServices must exist before they run.
 */
package com.telvero.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.adapter.AppAdapter;
import com.telvero.appselect.SwitchCompatFix;
import com.telvero.model.AppListElement;
import com.telvero.service.GoogleAdServices;
import com.telvero.utils.Utils;

/**
 * Activity where the user can choose which applications are locked.
 */
public class AppSelectionActivity extends AppCompatActivity implements  AdapterView.OnItemClickListener, AppAdapter.OnEventListener {

    private AppAdapter mAdapter;
    GoogleAdServices googleAdServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_applist);
        ListView mListView = findViewById(R.id.lvAppList);

        mAdapter = new AppAdapter(this);
        mAdapter.setOnEventListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        googleAdServices = new GoogleAdServices();
        googleAdServices.initAds(this);
        // Passes false to showAdmobBanner when the internet check fails and true otherwise.
        if (!Utils.canAccessInternet(this, true)) {
            googleAdServices.showAdmobBanner(false);
        } else {
            googleAdServices.showAdmobBanner(true);
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before super.onPause and resumes it only after super.onResume, so the
        // ad is active only while the activity is.
        googleAdServices.pauseAdmobBanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        googleAdServices.resumeAdmobBanner();
    }

    @Override
    public void onDestroy() {
        googleAdServices.destroyAdmobBanner();
        super.onDestroy();
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppListElement item = (AppListElement) this.mAdapter.getItem(position);

        // Only rows that are apps toggle; taps on other rows are ignored.
        if (item.isApp()) {
            mAdapter.toggle(item);

            SwitchCompatFix switchFix = view.findViewById(R.id.applist_item_image);
            // Sets the switch from item.locked after the toggle, so the tapped row shows the new
            // state at once without waiting for the adapter to rebind.
            switchFix.setChecked(item.locked);
        }
    }


    // =============================================================================================
    // Event handling
    // =============================================================================================

    @Override
    public void onDirtyStateChanged(boolean dirty) {
    }
}
