/*
 * Shows one of three help panels in a dialog 345 dp wide, chosen from its arguments. A game value
 * of "1003" shows only the image. Any other game shows the first layout for type 1 and the second
 * layout for every other type. Arguments must be set before show, since they are read without a
 * null check.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

public class BindHelpDialogFragment extends DialogFragment {
    public static final String KEY_GAME = "game";
    public static final String KEY_TYPE = "type";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_bindhelp, container);
        LinearLayout llView1 = (LinearLayout) view.findViewById(R.id.ll_zzq_dialog1);
        LinearLayout llView2 = (LinearLayout) view.findViewById(R.id.ll_zzq_dialog2);
        ImageView iv = view.findViewById(R.id.iv_moba);

        // The literal is compared with equals, so a missing (null) game falls through to the type
        // branch.
        String game = getArguments().getString(KEY_GAME);
        if ("1003".equals(game)) {
            iv.setVisibility(View.VISIBLE);
            llView1.setVisibility(View.GONE);
            llView2.setVisibility(View.GONE);
        } else {
            // getInt returns 0 when the key is absent, which selects the second layout.
            int type = getArguments().getInt(KEY_TYPE);
            iv.setVisibility(View.GONE);
            if (type == 1) {
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.GONE);
            } else {
                llView2.setVisibility(View.VISIBLE);
                llView1.setVisibility(View.GONE);
            }
        }
        return view;

    }


    /**
     * Sizing is done here because the window exists only once the dialog has started. The width is
     * fixed and the height wraps whichever panel is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dpToPx(getActivity(), 345.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
