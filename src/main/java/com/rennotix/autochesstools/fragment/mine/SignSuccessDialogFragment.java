/*
 * Shows a small dialog with the text "+N", where N is the "exp" int argument. It is shown 252 by
 * 210 dp over a transparent window background.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

public class SignSuccessDialogFragment extends DialogFragment {

    public int exp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app's YokeDialog style instead of the default dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_dialog_sign_success, container);

        // Without arguments, exp keeps its current value, which is 0 unless the field was set
        // directly.
        if (getArguments() != null) {
            exp = getArguments().getInt("exp");
        }
        showExp(rootView);

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    public final void showExp(View rootView) {
        TextView tvExp = rootView.findViewById(R.id.tv_exp);
        // For exp 15 the text reads "+15"; a negative value shows as "+-5".
        tvExp.setText("+" + exp);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The size is set in onStart because the dialog's window exists by then; the dp values are
        // converted to pixels for the screen.
        Window window = getDialog().getWindow();

        if (getActivity() != null) {

            WindowManager.LayoutParams wlp = window.getAttributes();
            int width = DisplayUtils.dp(getActivity(), 252.0f);
            int height = DisplayUtils.dp(getActivity(), 210.0f);
            wlp.width = width;
            wlp.height = height;
            window.setAttributes(wlp);
        }
        // Makes the window's own background transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
