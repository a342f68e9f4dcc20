/*
 * Shows the pieces available in the simulator as a six-column grid. Each item shows the piece's
 * name, coloured by card quality, and its round icon, and items in the first row also show a top
 * spacer. Through ClickUtils, one gesture starts a system drag-and-drop that carries the image
 * view as its local state and vibrates briefly, and the other shows a centred toast. The bound
 * position is stored as a tag on that same image view. setChessList swaps the backing list and
 * redraws every item.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import util.ClickUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

public class YokeChessAdapter extends RecyclerView.Adapter<YokeChessAdapter.ChessHolder> {

    public final Context context;
    public List<ChessModel> chessList;

    public YokeChessAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    @Override
    public void onBindViewHolder(@NonNull ChessHolder holder, int position) {
        ChessModel item = chessList.get(position);

        holder.nameView.setText(item.getName());
        // The colour is set on every bind, so recycled holders never keep an old quality colour.
        setQualityColor(holder.nameView, item.getCardQuality());
        // Glide.with(context) ties the load to the lifecycle of the context passed in, not to the
        // application.
        Glide.with(context).load(ImageLoader.getUrl(item.getIcon())).into(holder.imageView);

        // setItemSize divides the width by six, so positions 0–5 form the first row, and only
        // those items show the top spacer.
        if (position < 6) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        // Drag and click handling is set on the image at every bind. The 100 ms value and how a
        // drag is told apart from a click are decided by ClickUtils.
        ClickUtils.setLongAndClickListener(new Handler(), holder.imageView, 100L, v -> startChessDrag(v), v -> showClickToast(v));

        // The tag holds the position as of this bind. The dragged image view carries it, since
        // that view is passed as the drag's local state.
        holder.imageView.setTag(R.id.ly_simulator_chess_tag, position);
    }

    @NonNull
    @Override
    public ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_simulator_chess, parent, false);
        return new ChessHolder(view);
    }

    public final void setItemSize(View itemView) {
        // The side is one sixth of the screen width left after 122 dp, using integer division. For
        // example, on a 1080 px screen where 122 dp gives 366 px, the side is (1080 − 366) / 6 =
        // 119 px.
        int logoSide = (DisplayUtils.screenWidth(context) - DisplayUtils.dp(context, 122.0F)) / 6;
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSide, logoSide);
        itemView.setLayoutParams(logoParams);
    }

    /**
     * Matching is against localized string resources, so a quality must equal that text exactly in
     * the current locale. A null, empty or unmatched quality falls back to the default colour.
     */
    public final void setQualityColor(TextView textView, String quality) {
        if (TextUtils.isEmpty(quality)) {
            textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
        } else {
            if (quality.equals(context.getString(R.string.hh_chess_quality_rare))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_superior))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_epic))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_legend))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
            }
        }
    }

    private boolean startChessDrag(View view) {
        // The clip carries the class's simple name as its label and empty text. The view itself is
        // passed as the local state, so drop listeners in this app can read it from
        // DragEvent.getLocalState().
        ClipData data = ClipData.newPlainText(YokeChessAdapter.class.getSimpleName(), "");
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
        // startDragAndDrop exists from API 24, and startDrag is used below that level. Flags of 0
        // keep the drag inside this app's windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(data, shadow, view, 0);
        } else {
            view.startDrag(data, shadow, view, 0);
        }
        //开始震动
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration lasts 30 ms and needs the VIBRATE permission.
        vib.vibrate(30);
        // ClickUtils receives this true as the result of the drag callback.
        return true;
    }

    private void showClickToast(View v) {
        Toast toast = Toast.makeText(context, context.getString(R.string.hh_battle_click_toast), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setChessList(List<ChessModel> data) {
        // The list is kept by reference, so changes made to it later by the caller reach the
        // screen only after another notify.
        this.chessList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance the adapter draws from, not a copy.
     */
    public List<ChessModel> getChessList() {
        return chessList;
    }

    @Override
    public int getItemCount() {
        return chessList == null ? 0 : chessList.size();
    }

    /**
     * This is an inner class because its constructor calls setItemSize, which uses the adapter's
     * context.
     */
    public class ChessHolder extends RecyclerView.ViewHolder {
        public View root, topView;
        public FrameLayout chessFrame;
        public TextView nameView;
        public CircleImageView imageView;

        public ChessHolder(View itemView) {
            super(itemView);
            root = itemView;
            topView = itemView.findViewById(R.id.vv_top);
            nameView = itemView.findViewById(R.id.chess_name);
            imageView = itemView.findViewById(R.id.chess_image);
            chessFrame = itemView.findViewById(R.id.fl_chess);
            // The square size is applied to the chess frame, not to the item root.
            setItemSize(chessFrame);
        }
    }

}
