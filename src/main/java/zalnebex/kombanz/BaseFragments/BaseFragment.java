/*
 * Gives fragments one way to swap the fragment shown in the activity's fragmentloader container,
 * optionally recording the swap on the back stack so Back brings the previous one back.
 */
package zalnebex.kombanz.BaseFragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import zalnebex.kombanz.R;

public class BaseFragment extends Fragment {

    /**
     * With addToBackStack, the transaction goes on the back stack under this fragment's tag.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentloader, fragment);
        if (addToBackStack) {
            ft.addToBackStack(getTag());
        }
        ft.commit();
    }

    /**
     * Same swap through the given activity's fragment manager, for callers that have the activity
     * at hand; the back-stack name is still this fragment's tag.
     */
    public void replaceFragment(FragmentActivity context, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentloader, fragment);
        if (addToBackStack) {
            ft.addToBackStack(getTag());
        }
        ft.commit();
    }
}
