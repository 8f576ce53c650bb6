/*
 * Base list adapter that passes its context and data list to AbstractBaseAdapter and gives each
 * instance an xUtils image-options builder preset for loading thumbnails.
 */
package com.apps.base.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.structure.androidlib.frame.adapter.AbstractBaseAdapter;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public abstract class AppBaseAdapter extends AbstractBaseAdapter {
    /**
     * Protected and created per adapter instance, so a subclass can build options from it or
     * change settings without affecting other adapters.
     */
    protected ImageOptions.Builder builder = new ImageOptions.Builder();

    {
        // Runs right after super(...) returns; the 160dp square target is converted to pixels by
        // DensityUtil, and a radius of 0 leaves corners square.
        builder.setAutoRotate(true)// 自动旋转
                .setUseMemCache(true)// 使用内存缓存
                .setConfig(Bitmap.Config.RGB_565)// 图片像素
                .setSize(DensityUtil.dip2px(160), DensityUtil.dip2px(160))
                .setRadius(DensityUtil.dip2px(0))// 圆角半径
                .setCrop(false).setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setFadeIn(true)// 淡入动画
                .setIgnoreGif(false);// 不忽略GIF图
    }

    public AppBaseAdapter(Context context, List<?> datas) {
        super(context, datas);
    }

}
