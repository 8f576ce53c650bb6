/*
 * Connects the fragment's four view fields to views under the given root and routes taps on the
 * reload and more labels to its setupViewOnClick method. The constructor does every lookup at
 * once. unbind reverses them, clearing the fields and both click listeners, and the fragment calls
 * it from onDestroyView.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.fennolor.fastscreen.phone.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPagerAudioFragmentParent_ViewBinding implements Unbinder {
    private ViewPagerAudioFragmentParent target;

    private View reloadView;

    private View moreView;

    @UiThread
    public ViewPagerAudioFragmentParent_ViewBinding(final ViewPagerAudioFragmentParent target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout,
        // so every bound id must exist there with the expected view type.
        target.mLlMusicStylesContent = Utils.findRequiredViewAsType(source, R.id.ll_music_styles_content, "field 'mLlMusicStylesContent'", HorizontalScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_music_styles_reload, "field 'mTvMusicStylesReload' and method 'setupViewOnClick'");
        target.mTvMusicStylesReload = Utils.castView(view, R.id.tv_music_styles_reload, "field 'mTvMusicStylesReload'", TextView.class);
        reloadView = view;
        // The debouncing listener drops extra taps that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setupViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_music_styles_more, "field 'mTvMusicStylesMore' and method 'setupViewOnClick'");
        target.mTvMusicStylesMore = Utils.castView(view, R.id.tv_music_styles_more, "field 'mTvMusicStylesMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setupViewOnClick(v);
            }
        });
        target.mMusicStylesContentGridView = Utils.findRequiredViewAsType(source, R.id.musicStylesContentGridView, "field 'mMusicStylesContentGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        ViewPagerAudioFragmentParent target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMusicStylesContent = null;
        target.mTvMusicStylesReload = null;
        target.mTvMusicStylesMore = null;
        target.mMusicStylesContentGridView = null;

        // The two clickable views are kept in fields only so their listeners can be removed here.
        reloadView.setOnClickListener(null);
        reloadView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
