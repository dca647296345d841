/*
 * Shows the app-exchange entries that BitService loads, each row with a name, a description and an
 * icon loaded by URL through ImageLoader; a tap logs a click event and opens that package's store
 * page. The fragment listens on the default EventBus only between onStart and onStop, and rebuilds
 * the list whenever a BusEvent names the app-exchange job. An empty text view stands in while the
 * list has no entries.
 */
package com.telvero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.model.AppExchange;
import com.telvero.model.BusEvent;
import com.telvero.service.BitService;
import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.SettingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The app-exchange list kept by BitService; a tap opens the app's store page.
 */
public class ToolsFragment extends Fragment {

    private ListView listView;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        listView = (ListView) view.findViewById(R.id.lvAppExchange);
        emptyText = (TextView) view.findViewById(R.id.appExchangeEmpty);
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                BitFacebookEventLogger.logEvent("KEY_TOOL_CLICK");
                // The adapter holds AppExchange objects, so the item at the tapped position casts
                // directly.
                AppExchange app = (AppExchange) parent.getItemAtPosition(position);
                SettingUtils.openStore(getActivity(), app.getPackageName());
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is sticky, so registering here delivers the last sticky BusEvent at once,
        // if one was posted; if it names the app-exchange job, the list reloads even though
        // onCreateView already loaded it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        // Events are matched on their user-name field holding the job name; any other BusEvent is
        // ignored.
        if (BitService.JOB_APP_EXCHANGE.equals(event.getUserName())) {
            refresh();
        }
    }

    private void refresh() {
        // Each refresh replaces the adapter with a new one over a freshly loaded list rather than
        // updating the old one.
        final List<AppExchange> apps = BitService.loadAppExchange(getActivity());
        listView.setAdapter(new ArrayAdapter<AppExchange>(getActivity(), R.layout.item_app_exchange, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_app_exchange, parent, false);
                // Reads from the captured list, the same one given to the ArrayAdapter, so
                // positions match.
                AppExchange app = apps.get(position);
                ((TextView) row.findViewById(R.id.appExchangeName)).setText(app.getName());
                ((TextView) row.findViewById(R.id.appExchangeText)).setText(app.getDescription());
                ImageLoader.getInstance().displayImage(app.getIcon(), (ImageView) row.findViewById(R.id.appExchangeIcon));
                return row;
            }
        });
    }
}
