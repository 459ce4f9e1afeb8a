/*
 * Collects an employee number on the login screen. When the number is non-empty, it is stored
 * through PrefManager and the host activity is recreated if the network is available. onCreateView
 * inflates the layout, then initViews binds the views that initAnimations and setListeners use, so
 * those three calls must keep that order. A tap on the continue button runs attemptLogin, which
 * validates the number, saves it and hands off to Login_Process for the connectivity check. If the
 * device is offline, the id is already saved and Check_Connectivity is asked to show its network
 * prompt.
 */
package zalnebex.kombanz.Fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import zalnebex.kombanz.AlertDialog.ToastSnackBar;
import zalnebex.kombanz.R;
import zalnebex.kombanz.net.Check_Connectivity;
import zalnebex.kombanz.net.util.MiscUtils;
import zalnebex.kombanz.net.util.PrefManager;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private Button btnContinue;
    private EditText edtemployeenumber;
    private View view;
    private PrefManager manager;
    private Animation fadein,fadeout,rightenter,leftout,bottomToTop;
    private LinearLayout llLoginLayout,llMobileLayout;
    private RelativeLayout rlProgress;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_layout, container, false);
        manager = PrefManager.getInstance(getActivity());

        // Must run before initAnimations and setListeners, which dereference the fields it
        // assigns; with the order swapped they would throw a NullPointerException.
        initViews();
        initAnimations();
        setListeners();
        return view;
    }

    private void initAnimations() {
        fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // Delays the fade-in by 1500 ms; the same Animation object is attached to both layouts
        // below, so they fade in together.
        fadein.setStartOffset(1500);

        fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeout.setStartOffset(100);


        rightenter = AnimationUtils.loadAnimation(getActivity(), R.anim.right_enter);
        leftout = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);

        bottomToTop = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
        // The continue button slides up after 2000 ms, which is 500 ms after the layouts start
        // fading in.
        bottomToTop.setStartOffset(2000);

        llLoginLayout.setAnimation(fadein);
        llMobileLayout.setAnimation(fadein);
        llMobileLayout.setVisibility(View.VISIBLE);
        btnContinue.setAnimation(bottomToTop);
    }

    private void initViews() {
        edtemployeenumber = (EditText) view.findViewById(R.id.edtemployeenumber);
        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        llLoginLayout = (LinearLayout) view.findViewById(R.id.llLoginLayout);
        llMobileLayout = (LinearLayout) view.findViewById(R.id.llMobileLayout);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);

    }

    private void setListeners() {
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                attemptLogin();
                break;
        }
    }

    private void Load_DashBoard() {
        // recreate() tears down and rebuilds the host activity, so this fragment's current view is
        // discarded.
        getActivity().recreate();
    }

    private void attemptLogin() {
        MiscUtils.Hide_Keyboard(getActivity());

        String employeeNo = edtemployeenumber.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Only empty input is rejected; any non-empty text, including spaces only, passes.
        if (TextUtils.isEmpty(employeeNo) ) {
            new ToastSnackBar().ShowToast(getActivity(),view,"Invalid Employee Number");
            focusView = edtemployeenumber;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Saved before the connectivity check, so it stays stored even when Login_Process
            // finds no network.
            manager.setLoggedEmpID(employeeNo);
            Login_Process();
        }

    }

    private void Login_Process() {

        if (Check_Connectivity.isNetworkAvailable(getActivity()))
        {
            Load_DashBoard();
        } else {
            Check_Connectivity.Show_Enable_Network(getActivity());
        }
    }
}
