/*
 * Screen for the app lock: a switch turning it on or off, a button to set its pattern, and a list
 * of apps to lock backed by the APP_LOCK_PREFS store. Turning the switch on without a saved
 * pattern resets it and opens the pattern screen; a successful result with a pattern then turns
 * the switch on again, which enables the setting, asks for usage access and starts LockService.
 * Turning it off stops the service.
 */
package com.telvero.fragment;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.activity.TKSetPatternActivity;
import com.telvero.activity.applock.MyConstants;
import com.telvero.activity.applock.service.LockService;
import com.telvero.adapter.AppAdapter;
import com.telvero.appselect.SwitchCompatFix;
import com.telvero.model.AppListElement;
import com.telvero.utils.AppSetting;

/**
 * App lock on or off, its own pattern, and the apps it locks.
 */
public class AppLockFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    public static final int REQUEST_APP_LOCK_PATTERN = 31;

    private SwitchCompatFix enableSwitch;
    private AppAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock, container, false);
        enableSwitch = (SwitchCompatFix) view.findViewById(R.id.enableAppLock);
        // The initial state is set before the listener is attached, so restoring it does not start
        // or stop the service.
        enableSwitch.setChecked(AppSetting.getInstant(getActivity()).isAppLockEnable());
        enableSwitch.setOnCheckedChangeListener(this);
        view.findViewById(R.id.btnAppLockPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPattern();
            }
        });
        ListView list = (ListView) view.findViewById(R.id.lvAppLock);
        adapter = new AppAdapter(getActivity(),
                getActivity().getSharedPreferences(MyConstants.APP_LOCK_PREFS, Context.MODE_PRIVATE));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                AppListElement item = (AppListElement) adapter.getItem(position);
                // toggle saves the choice and notifies the list; the tapped row's switch is also
                // set here so it shows the new state at once.
                adapter.toggle(item);
                ((SwitchCompatFix) row.findViewById(R.id.applist_item_image)).setChecked(item.locked);
            }
        });
        return view;
    }

    private void askPattern() {
        Intent intent = new Intent(getActivity(), TKSetPatternActivity.class);
        intent.putExtra(TKSetPatternActivity.EXTRA_APP_LOCK, true);
        startActivityForResult(intent, REQUEST_APP_LOCK_PATTERN);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSetting setting = AppSetting.getInstant(getActivity());
        // With no pattern yet, setChecked(false) calls back into this method with false, which
        // stores the lock as disabled and stops the service, and then the pattern screen opens.
        // The switch is turned back on only from onActivityResult.
        if (isChecked && setting.getKeyAppLockPattern().isEmpty()) {
            enableSwitch.setChecked(false);
            askPattern();
            return;
        }
        setting.setAppLockEnable(isChecked);
        Intent service = new Intent(getActivity(), LockService.class);
        if (isChecked) {
            // The service is started whether or not usage access is granted; the settings screen
            // only opens when access is missing.
            askUsageAccess();
            getActivity().startService(service);
        } else {
            getActivity().stopService(service);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a stored pattern as well as RESULT_OK; setChecked(true) then re-enters
        // onCheckedChanged, which this time passes the pattern check.
        if (requestCode == REQUEST_APP_LOCK_PATTERN && resultCode == Activity.RESULT_OK
                && !AppSetting.getInstant(getActivity()).getKeyAppLockPattern().isEmpty()) {
            enableSwitch.setChecked(true);
        }
    }

    /**
     * The service needs usage access to see the app in front; sends the user to grant it.
     */
    private void askUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getActivity().getPackageName());
        // Any mode other than allowed, including the default mode, opens the usage-access settings
        // screen.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }
}
