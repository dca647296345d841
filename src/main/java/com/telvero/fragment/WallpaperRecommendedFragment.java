/*
 * Fills two expandable lists: one group of the user's saved pictures headed by an add-photo tile,
 * and one group per recommended album fetched from the configured base URL. Recommended albums
 * load once per view on a background thread and reach the adapter through a main-looper handler.
 * The local group is rebuilt on each resume and after a delete. Picking the tile opens an image
 * picker whose result goes to SelectWallpaperModeActivity, and the deselect and delete callbacks
 * update PicturePrefUtils.
 */
package com.telvero.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.MyApplication;
import com.telvero.activity.wallpaper.GroupBase;
import com.telvero.activity.wallpaper.SelectWallpaperModeActivity;
import com.telvero.adapter.WallpaperLocalAdapter;
import com.telvero.adapter.WallpaperRecommendAdapter;
import com.telvero.model.WallpaperItem;
import com.telvero.service.BitService;
import com.telvero.utils.AppSetting;
import com.telvero.utils.LoggerFactory;
import com.telvero.utils.PicturePrefUtils;
import com.telvero.utils.TKConstants;
import com.telvero.view.TKToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The first page: the user's own pictures, with the add-photo tile, and the recommended wallpapers
 * of each album from the data host.
 */
public class WallpaperRecommendedFragment extends Fragment implements WallpaperLocalAdapter.WallpaperListener {

    private ExpandableListView recommendedList;
    private ExpandableListView localList;
    private WallpaperRecommendAdapter recommendAdapter;
    private WallpaperLocalAdapter localAdapter;
    private PicturePrefUtils pictures;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        pictures = new PicturePrefUtils(getActivity());
        localList = (ExpandableListView) view.findViewById(R.id.elvLocal);
        localAdapter = new WallpaperLocalAdapter(getActivity());
        localAdapter.setWallpaperListener(this);
        localList.setAdapter(localAdapter);
        recommendedList = (ExpandableListView) view.findViewById(R.id.elvRecommended);
        recommendAdapter = new WallpaperRecommendAdapter(getActivity());
        recommendedList.setAdapter(recommendAdapter);
        loadRecommended();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up pictures saved while another screen was in front.
        loadLocal();
    }

    private void loadLocal() {
        GroupBase group = new GroupBase(getString(R.string.my_pictures));
        // The first item, with no thumb or image, is the add-photo tile.
        group.items.add(new WallpaperItem(null, null, ""));
        String selected = pictures.getSelected();
        for (String path : pictures.getPictures()) {
            // A saved picture uses its path for thumb, image and saved path; it is checked only
            // when it equals the stored selection.
            WallpaperItem item = new WallpaperItem(path, path, path);
            item.isChecked = path.equals(selected);
            group.items.add(item);
        }
        // Hands the adapter a single-group list, then expands group 0.
        localAdapter.addAll(new ArrayList<>(Collections.singletonList(group)));
        localList.expandGroup(0);
    }

    private void loadRecommended() {
        // Settings and config are read on the main thread before the worker starts; the worker
        // only uses these copies.
        final String albums = AppSetting.getInstant(getActivity()).getAlbums();
        final String gitUrl = MyApplication.getInstance().appConfig.gitUrl;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GroupBase> groups = new ArrayList<>();
                try {
                    // Albums form a comma-separated list with blank entries skipped; for "nature,
                    // city" the worker reads gitUrl + "nature/list.json" and then gitUrl +
                    // "city/list.json".
                    for (String album : albums.split(",")) {
                        if (album.trim().isEmpty()) {
                            continue;
                        }
                        String base = gitUrl + album.trim() + "/";
                        JSONArray array = new JSONArray(BitService.readUrl(base + "list.json"));
                        GroupBase group = new GroupBase(album.trim());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            // The thumb and image names in list.json are relative to the album
                            // folder: an entry with thumb "t1.jpg" becomes base + "t1.jpg".
                            group.items.add(new WallpaperItem(base + o.getString("thumb"), base + o.getString("image"), null));
                        }
                        groups.add(group);
                    }
                } catch (Exception e) {
                    LoggerFactory.logStackTrace(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                TKToast.show(getActivity(), getString(R.string.wallpapers_unavailable));
                            }
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recommendAdapter.addAll(groups);
                        // Every recommended group starts expanded.
                        for (int i = 0; i < groups.size(); i++) {
                            recommendedList.expandGroup(i);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLocalSelected() {
        // Lets any app that provides content of an image type return one picture.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, TKConstants.REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is ignored.
        if (requestCode == TKConstants.REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(getActivity(), SelectWallpaperModeActivity.class);
            intent.putExtra(TKConstants.EXTRA_LOCAL_WALLPAPER, data.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onWallDeselected(WallpaperItem item) {
        // An empty string clears the selection, so no saved path matches it on the next loadLocal.
        pictures.setSelected("");
    }

    @Override
    public void onWallDelete(WallpaperItem item) {
        String path = Uri.parse(item.savedPath).getPath();
        // A failed delete is only logged; the entry is still removed from the stored list and the
        // group is rebuilt.
        if (path != null && !new File(path).delete()) {
            LoggerFactory.d("not deleted: " + path);
        }
        pictures.removePicture(item.savedPath);
        loadLocal();
    }
}
