package com.fennolor.fastscreen.phone.fun.chests.download;

import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.aboutus.AboutUsActivity;

/**
 * Page of the settings (Chinese only) telling how to get the TV-side app.
 */
public class DownloadTvActivity extends AboutUsActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_download_tv;
    }
}
