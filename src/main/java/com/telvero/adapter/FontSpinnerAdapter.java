/*
 * Builds spinner rows that each show a font's name drawn in that same font, from an array of asset
 * file names. Entry 0 is shown as given in the default typeface. Every later entry is loaded from
 * "fonts/<name>" in the assets and labelled with the text before its first dot.
 */
package com.telvero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;

public class FontSpinnerAdapter extends BaseAdapter {
    String[] fonts;
    Context context;

    public FontSpinnerAdapter(Context context, String[] fonts){
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface tf;
        String name;

        // Inflates a new row on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View spinner= inflater.inflate(R.layout.item_font_spinner, parent, false);

        TextView nameFont = (TextView) spinner.findViewById(R.id.fontNameTextView);

        // The first entry is a plain label paired with the system default typeface, not an asset
        // file.
        if(position == 0){
            name = fonts[position];
            tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            // Entries after the first need a '.' in them; for "Roboto.ttf" the label is "Roboto"
            // and the typeface comes from "fonts/Roboto.ttf".
            name = fonts[position].substring(0,fonts[position].indexOf('.'));
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]);
        }

        nameFont.setTypeface(tf);
        nameFont.setText(name);

        return spinner;
    }
}
