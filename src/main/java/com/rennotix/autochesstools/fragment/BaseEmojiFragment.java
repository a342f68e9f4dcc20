/*
 * Shows one set of emoticons, chosen by a type number from the arguments, as a seven-column
 * vertical grid. Taps flow from the adapter through notifyEmojiClick to an optional listener set
 * by the host.
 */
package com.rennotix.autochesstools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.community.EmoticonAdapter;
import com.rennotix.autochesstools.model.EmoticonModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

//表情列表fragment
public class BaseEmojiFragment extends BaseFragment {
    /**
     * Argument key for the emoticon type; it is read with getInt.
     */
    public static final String EMO_TYPE_KEY = "emo_type";
    public OnEmojiClickListener clickListener;
    /**
     * Stays 0 when there are no arguments or the key is missing, and 0 is then passed on to the
     * lookup.
     */
    public int emoType;
    public List<EmoticonModel> emoticons = new ArrayList<>();
    public EmoticonAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_base_emoji, container,false);
        if(getArguments() != null){
            emoType = getArguments().getInt(EMO_TYPE_KEY, 0);
        }
        // Replaces the initial empty list, so the adapter created in initRecyclerView gets the
        // list for this type.
        emoticons = CommonUtils.getEmoticonsById(emoType);
        initRecyclerView(view);
        return view;
    }

    public final void initRecyclerView(View view) {
        RecyclerView rvEmo = view.findViewById(R.id.rv_emo);
        adapter = new EmoticonAdapter(getActivity(), emoticons);
        adapter.setOnItemClickListener(emo -> notifyEmojiClick(emo));
        // Seven columns with vertical scrolling; items fill rows of seven from left to right.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7, RecyclerView.VERTICAL, false);
        rvEmo.setLayoutManager(layoutManager);
        rvEmo.addItemDecoration(new SpaceItemDecoration(getActivity(), 8, 8, 0, 18));
        rvEmo.setAdapter(adapter);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener){
        clickListener = onEmojiClickListener;
    }

    /**
     * Taps made before a listener is set are dropped without error.
     */
    private void notifyEmojiClick(EmoticonModel emo) {
        if(clickListener != null) clickListener.onEmojiClick(emo);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public interface OnEmojiClickListener{
        void onEmojiClick(EmoticonModel model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
