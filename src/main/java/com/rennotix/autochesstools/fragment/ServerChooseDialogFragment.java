/*
 * Lists the servers passed under ARG_DATA in a RecyclerView, inside a dialog of fixed 300 by 400
 * dp that ignores outside touches. Choosing an item passes its string to notifySelected. Cancel,
 * and any exception during setup, pass an empty string instead. Nothing here dismisses the dialog,
 * so the listener or the back key has to close it.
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
import com.rennotix.autochesstools.adapter.ServerChooseAdapter;
import com.rennotix.autochesstools.model.ServerModel;

import java.util.ArrayList;
import java.util.List;

public class ServerChooseDialogFragment extends DialogFragment {
  public static final String ARG_DATA = "data";

  /**
   * The list starts empty and, when arguments exist, is replaced by whatever they hold under
   * ARG_DATA, without a null check.
   */
  public List<ServerModel> serverList = new ArrayList<>();

  public ServerSelectListener listener;

  public interface ServerSelectListener {
    void onServerSelected(String server);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.YokeDialog);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.heihe_dialog_server_choose, container);
    initView(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getActivity() != null) {
      getDialog().setCanceledOnTouchOutside(false);
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = DisplayUtils.dp2px(getActivity(), 300.0F);
      params.height = DisplayUtils.dp2px(getActivity(), 400.0F);
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  public final void initView(View view) {
    // Any exception while reading the list or building the views is caught and reported as "", the
    // same value cancel sends, so a listener cannot tell a failure from a cancel.
    try {
      if(getArguments() != null) {
        serverList = (List<ServerModel>) getArguments().getSerializable(ARG_DATA);
      }
      ServerChooseAdapter adapter = new ServerChooseAdapter(getActivity(), serverList);

      adapter.setOnItemClickListener(server -> notifySelected(server));

      RecyclerView recyclerView = view.findViewById(R.id.rv_server);
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

      view.findViewById(R.id.tv_cancle).setOnClickListener(this::onCancelClick);
    } catch (Exception e) {
      notifySelected("");
    }

  }

  /**
   * Does nothing until setListener has been called. "" means no server was chosen.
   */
  public final void notifySelected(String server) {
    if (listener != null) {
      listener.onServerSelected(server);
    }
  }

  public void setListener(ServerSelectListener listener) {
    this.listener = listener;
  }

  private void onCancelClick(View view) {
    notifySelected("");
  }
}
