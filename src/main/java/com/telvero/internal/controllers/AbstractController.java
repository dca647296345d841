package com.telvero.internal.controllers;

import android.content.Context;

import com.telvero.internal.widget.KImageButton;

/**
 * Base of the widgets drawn on a KImageButton: bgIds holds the off and on images.
 */
public abstract class AbstractController {
    protected Context mContext;
    protected KImageButton mView;
    protected int[] bgIds;

    public AbstractController(Context context, KImageButton view) {
        this.mContext = context;
        this.mView = view;
    }
}
