/*
 * Shows the RelationModel list passed under ARG_DATA in a RecyclerView, inside a 315 by 364 dp
 * dialog with a transparent window background and a close button. getDialog() and getArguments()
 * are used without null checks, so the fragment must be created with arguments and shown as a
 * dialog.
 */
package com.rennotix.autochesstools.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeEffectAdapter;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.ArrayList;
import java.util.List;

public class YokeEffectDialogFragment extends DialogFragment {
  public static final String ARG_DATA = "data";

  public List<RelationModel> relations = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.YokeDialog);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    // The window attributes are read and written back unchanged; the real size is applied later in
    // onStart.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    window.setAttributes(params);
    // This is an unchecked cast, and the adapter receives this same list instance.
    relations = (List<RelationModel>) getArguments().getSerializable(ARG_DATA);
    View view = inflater.inflate(R.layout.heihe_dialog_yoke_effect, container);
    initViews(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // The size is fixed in dp and does not depend on the number of relations, so the list must
    // fit, or scroll, inside these bounds.
    params.width = DisplayUtils.dp2px(getContext(), 315.0F);
    params.height = DisplayUtils.dp2px(getContext(), 364.0F);
    window.setAttributes(params);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  public final void initViews(View view) {
    view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    RecyclerView recyclerView = view.findViewById(R.id.rv_yoke_effect);
    YokeEffectAdapter adapter = new YokeEffectAdapter(getContext(), relations);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  private void onCloseClick(View view) {
    dismiss();
  }
}
