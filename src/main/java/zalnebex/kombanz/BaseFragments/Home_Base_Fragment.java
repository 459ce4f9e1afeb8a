/*
 * A BaseFragment whose onAttach adds nothing to the parent's.
 */
package zalnebex.kombanz.BaseFragments;

import android.app.Activity;

public class Home_Base_Fragment extends BaseFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
