/*
 * Builds one row per lock style: the pattern styles from 0 up to STYLE_NO_PASSCODE minus one, then
 * a slide row at index STYLE_NO_PASSCODE. A tap stores the style as the selected skin and turns
 * pattern use off only for the slide row. markChosen then highlights the row matching the stored
 * settings.
 */
package com.telvero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.telvero.utils.AppSetting;
import com.telvero.view.PatternView;

/**
 * The lock styles: the pattern styles, each a node look, and the no-passcode (slide) style.
 */
public class BitLockStyleFragment extends Fragment {

    private LinearLayout styleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_style, container, false);
        styleList = (LinearLayout) view.findViewById(R.id.styleList);
        // The bound is inclusive, so STYLE_NO_PASSCODE is both the slide row's index and the
        // number of pattern rows; each child's index equals its style number, which markChosen
        // relies on.
        for (int i = 0; i <= PatternView.STYLE_NO_PASSCODE; i++) {
            final int style = i;
            View item = inflater.inflate(R.layout.item_lock_style, styleList, false);
            boolean slide = i == PatternView.STYLE_NO_PASSCODE;
            ((ImageView) item.findViewById(R.id.styleImage)).setImageResource(
                    slide ? R.drawable.style_slide : PatternView.STYLES[i][0]);
            ((TextView) item.findViewById(R.id.styleName)).setText(
                    slide ? getString(R.string.style_no_passcode) : getString(R.string.style_pattern, i + 1));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSetting setting = AppSetting.getInstant(getActivity());
                    setting.setSelectedSkin(style);
                    setting.setUsePattern(style != PatternView.STYLE_NO_PASSCODE);
                    markChosen();
                }
            });
            styleList.addView(item);
        }
        markChosen();
        return view;
    }

    private void markChosen() {
        AppSetting setting = AppSetting.getInstant(getActivity());
        // With pattern use off, the slide row is highlighted whatever skin is stored; otherwise
        // the stored skin picks the row.
        int chosen = setting.isUsePattern() ? setting.getSelectedSkin() : PatternView.STYLE_NO_PASSCODE;
        for (int i = 0; i < styleList.getChildCount(); i++) {
            styleList.getChildAt(i).setSelected(i == chosen);
        }
    }
}
