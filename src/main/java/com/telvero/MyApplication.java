package com.telvero;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvero.activity.AppConfig;
import com.telvero.utils.AppSetting;
import com.telvero.utils.LoggerFactory;

import java.util.Locale;

/**
 * Starts what the screens rely on: the image loader and the ad configuration. Also holds the back
 * camera that the flash widget uses below API 23.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public AppConfig appConfig;
    private Camera camera;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The language chosen in Settings, applied again at each start as Settings applies it;
        // with none stored, nothing changes.
        String lang = AppSetting.getInstant(this).getLanguageCode("");
        if (!lang.isEmpty()) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        initImageLoader(this);
        appConfig = new AppConfig();
        appConfig.initAppConfig(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void initImageLoader(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .build());
    }

    public void clearMemoryCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the back camera once and keeps it; null when it cannot be opened.
     */
    public Camera openBackCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                LoggerFactory.logStackTrace(e);
            }
        }
        return camera;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
