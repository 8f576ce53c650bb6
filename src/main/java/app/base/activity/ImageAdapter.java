/*
 * Abstract list adapter that passes its context and items to AbstractBaseAdapter. On construction
 * it fills an image display options object with RGB_565 decoding, a 160 dp by 160 dp size and
 * FIT_CENTER scaling.
 */
package app.base.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.apps.base.utils.DensityUtil;
import com.structure.androidlib.frame.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 图片列表适配
 */
public abstract class ImageAdapter extends AbstractBaseAdapter {

    public ImageAdapter(Context ctx, List<?> list) {
        super(ctx, list);
        // 图片显示配置
        i.e.a.a_2.a_3 options = new
                i.e.a.a_2.a_3();
        options.a(true);
        options.e(true);
        options.a(Bitmap.Config.RGB_565);// 设置图片的解码类型
        options.a(DensityUtil.dpToPx(ctx, 160), DensityUtil.dpToPx(
                ctx, 160));//设置大小
        options.a(DensityUtil.dpToPx(ctx, 0));
        options.b(false);
        options.a(ImageView.ScaleType.FIT_CENTER);

        options.c(true);
        options.d(false);
    }
}
