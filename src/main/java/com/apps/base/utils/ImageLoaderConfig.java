package com.apps.base.utils;

import android.content.Context;

import java.io.File;

public class ImageLoaderConfig {
    public static d.c.a.b.c_2 imageLoader = d.c.a.b.c_2.a();

    public static void initImageLoader(Context context) {

        File cacheDir = d.c.a.c.c_2.b(context,
                "/my_icon/my_icon");
        String absolutePath = cacheDir.getAbsolutePath();
        d.c.a.b.d_2.b_2 config = new d.c.a.b.d_2.b_2(context);
        // 480 by 800 is the width and height passed to this setter.
        config.a(480, 800); // width, height
        config.f(3);
        config.g(3);

        config.b();
        config.a(new d.c.a.a.b.c.c_2());
        // 4 * 1024 * 1024 is 4 MiB, and the value passed below is 100 MiB.
        config.e(4 * 1024 * 1024);
        config.b(100 * 1024 * 1024);
        config.a(new d.c.a.a.a.c.c_2());
        config.a(d.c.a.b.f.b_2.FIFO);
        config.a(500);
        config.a(new d.c.a.a.a.b.b_2(cacheDir));
        config.a(d.c.a.b.b_2.a());
        // 5000 and 30000 are passed as two timeouts in milliseconds.
        config.a(new d.c.a.b.i.a_2(context, 5000, 30000));
        config.a(new WeakReferenceCache(true));
        d.c.a.b.d_2 build = config.a();
        // Must run before imageLoader is used, since this call applies the built configuration.
        imageLoader.a(build);
    }
}
