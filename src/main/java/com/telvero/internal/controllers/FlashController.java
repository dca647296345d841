/*
 * Turns the camera torch on and off from an ImageButton and keeps the button's image in step. From
 * API 23, flashOnOff sets torch mode through CameraManager on every camera id that reports a
 * flash, and the click handler flips torchRequest only when that call succeeds. Below 23, the
 * click handler uses lightsOn and lightsOff, which work on a camera obtained from MyApplication.
 * The constructor first sets the image from whether MyApplication holds a camera, then requests
 * torch off through flashOnOff and shows the normal image.
 */
package com.telvero.internal.controllers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.max.asus.wallpaper.pattern.lockscreen.applock.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.MyApplication;
import com.telvero.utils.BitFacebookEventLogger;
import com.telvero.utils.LoggerFactory;

public class FlashController {
    Context mContext;
    ImageButton button;
    private boolean torchRequest;

    public FlashController(Context context, ImageButton button) {
        this.mContext = context;
        this.button = button;
        BitFacebookEventLogger.getLogger(context);
        init();
        // torchRequest starts false, so the constructor ends with a torch-off request and the
        // normal image, which replaces whatever image init chose.
        this.torchRequest = false;
        flashOnOff(this.torchRequest);
        if (this.torchRequest) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_active, button);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_normal, button);
        }
    }

    private void init() {
        // A camera already held by MyApplication shows the active image; otherwise the normal one
        // is shown.
        if (((MyApplication) this.mContext.getApplicationContext()).getCamera() == null) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_normal, this.button);
        } else {
            this.button.setImageResource(R.drawable.flash_active);
        }
        this.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitFacebookEventLogger.logEvent("WIDGET_FLASH");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Below 23 the choice rests on MyApplication: with no camera held, or with
                    // torchRequest set, the torch is switched on; otherwise it is switched off and
                    // the camera released.
                    if (((MyApplication) mContext.getApplicationContext()).getCamera() == null || torchRequest) {
                        lightsOn();
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_active, button);
                        return;
                    }
                    lightsOff();
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_normal, button);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From 23 the requested state is tracked only here. It changes only when
                    // flashOnOff succeeds, so the image follows the torch.
                    if (flashOnOff(!torchRequest)) {
                        torchRequest = !torchRequest;
                    }
                    if (torchRequest) {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_active, button);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.flash_normal, button);
                    }
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint({"NewApi"})
    public boolean flashOnOff(boolean isOn) {
        // Below 23 nothing is done and false is returned, so callers on older versions never see
        // success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager manager = (CameraManager) this.mContext.getSystemService(Context.CAMERA_SERVICE);
                for (String id : manager.getCameraIdList()) {
                    // Every camera with a flash gets the same mode, so a device with front and
                    // back flashes switches both. True is returned only when the loop finishes; an
                    // exception part way leaves earlier cameras already switched and returns
                    // false.
                    if (manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                        manager.setTorchMode(id, isOn);
                    }
                }
                return true;
            } catch (Exception e) {
                LoggerFactory.logStackTrace(e);
            }
        }
        return false;
    }

    public void lightsOn() {
        try {
            // MyApplication.openBackCamera supplies the camera; when it gives null, the method
            // returns without touching the flash.
            Camera mCamera = ((MyApplication) this.mContext.getApplicationContext()).openBackCamera();
            if (mCamera == null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = this.mContext.getString(R.string.camera_in_use);
                return;
            }
            // Torch mode is set through Camera.Parameters and the camera is not released here;
            // lightsOff releases the one MyApplication returns from getCamera.
            Camera.Parameters p = mCamera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(p);
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }

    public void lightsOff() {
        try {
            // With no camera held nothing happens; otherwise the flash is set off before the
            // camera is released.
            Camera mCamera = ((MyApplication) this.mContext.getApplicationContext()).getCamera();
            if (mCamera != null) {
                LoggerFactory.d("LIGHT OFF");
                Camera.Parameters p = mCamera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(p);
                ((MyApplication) this.mContext.getApplicationContext()).releaseCamera();
            }
        } catch (Exception e) {
            LoggerFactory.logStackTrace(e);
        }
    }
}
