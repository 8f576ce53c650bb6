package com.fennolor.fastscreen.phone.fun.chests.faq;

import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.chests.aboutus.AboutUsActivity;

/**
 * FAQ page of the settings and tools pages: shows the questions and answers.
 */
public class FAQActivity extends AboutUsActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_faq;
    }
}
