package app.base.activity;

import com.apps.base.common.base.AppBasev4Fragment;

/**
 * Base of the title-bar and tab fragments; the same contract as AppBasev4Fragment.
 */
public abstract class BaseFragment extends AppBasev4Fragment {
}
