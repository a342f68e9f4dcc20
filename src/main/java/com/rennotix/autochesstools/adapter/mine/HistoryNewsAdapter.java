/*
 * Lists news items from the user's browsing history, binding each BrowserNewsModel's title,
 * author, browse date, cover image and video marker. The list can be replaced with setData or
 * extended with addData, and both redraw every row. NewsHolder is an inner class so that bind can
 * reach the adapter's context for image loading and dp conversion. The holder stores the last
 * requested cover URL as a tag on the row, so rebinding the same item skips a new image request.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;

import j8.RoundedCornerTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryNewsAdapter extends RecyclerView.Adapter<HistoryNewsAdapter.NewsHolder> {

    public final Context context;
    public List<BrowserNewsModel> data;
    public OnItemClickListener listener;

    public HistoryNewsAdapter(Context context, List<BrowserNewsModel> data) {
      this.context = context;
      this.data = data;
    }
    /**
     * Called only through the row click lambda. It passes the holder's root view, not the clicked
     * view, along with the bind-time position.
     */
    private void onItemClicked(NewsHolder holder, final int position, View view) {
      if (listener != null) {
        listener.onItemClick(holder.itemView, position);
      }
    }
  @SuppressLint("NotifyDataSetChanged")
  public void addData(List<BrowserNewsModel> newData) {
        // A null batch is ignored. A null list is created on the first append, so addData also
        // works after construction with null.
        if (newData == null) return;
        if (this.data == null) {
          this.data = new ArrayList<>();
        }
        // The new items are appended to the list object the adapter holds, which may be the one
        // the caller passed in.
        this.data.addAll(newData);
        notifyDataSetChanged();

    }
    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, final int position) {

      holder.bind(data.get(position));


          // The position is captured at bind time. It stays right because addData and setData both
          // rebind every row.
          holder.itemView.setOnClickListener(view -> onItemClicked(holder,position,view));



    }
    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The row is inflated with no parent, so the layout parameters of the XML root are dropped
        // and the RecyclerView supplies its own defaults.
        View view=View.inflate(viewGroup.getContext(), R.layout.heihe_item_history_news_data,null);
        return new NewsHolder(view);
    }
  @SuppressLint("NotifyDataSetChanged")
  public void setData(List<BrowserNewsModel> newsModelList) {
        // Null is replaced by an empty list, so later addData and getData calls never see null
        // through this path.
        this.data = newsModelList == null ? new ArrayList<>() : newsModelList;
        notifyDataSetChanged();

    }
    public List<BrowserNewsModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
      public void setOnItemClickListener(OnItemClickListener listener) {
          this.listener = listener;
      }

    public class NewsHolder extends RecyclerView.ViewHolder{
      public View itemView;
      public TextView titleText,authorText,timeText;
      public ImageView coverImage,videoCoverImage;
      public View line;
        public NewsHolder(View itemView) {
        super(itemView);
          this.itemView = itemView;
          titleText =  itemView.findViewById(R.id.tv_item_news_title);
          authorText =  itemView.findViewById(R.id.tv_item_news_author);
          timeText = itemView.findViewById(R.id.tv_item_news_time);
          coverImage = itemView.findViewById(R.id.iv_item_news_cover);
          line = itemView.findViewById(R.id.line);
          videoCoverImage = itemView.findViewById(R.id.iv_video_cover);


        }

        public void bind( BrowserNewsModel data) {
          titleText.setText(data.getTitle());
          authorText.setText(data.getAuthor());

          SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
          // browseTime is treated as seconds. Multiplying by the long literal 1000 gives
          // milliseconds in long arithmetic, so large values do not overflow int. The date is
          // formatted in the device's default time zone.
          String web_time=sf.format(new Date(data.getBrowseTime()*1000l));
          timeText.setText(web_time);
          // The normal sans-serif face combined with a fill-and-stroke paint at a 1.2 pixel stroke
          // thickens the glyph outlines, so the title looks heavier than NORMAL alone.
          Typeface boldTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
          titleText.setTypeface(boldTypeface);
          TextPaint tp2 = titleText.getPaint();
          tp2.setStyle(Paint.Style.FILL_AND_STROKE);
          tp2.setStrokeWidth(1.2f);

          // The corner radius is 6dp converted to pixels for the current display.
          RoundedCornerTransform roundedCornersTransform = new RoundedCornerTransform(HistoryNewsAdapter.this.context, DisplayUtils.dpToPx(HistoryNewsAdapter.this.context, 6f));
          roundedCornersTransform.setCorners(false, false, false, false);
          RequestOptions requestOptions =   new RequestOptions().centerCrop().transform(roundedCornersTransform);
          // The tag holds the cover URL this row last requested. If it equals the new pic, the
          // load is skipped, so rebinding the same item does not restart the request.
          Object currentImgUrl = itemView.getTag(R.id.iv_item_news_cover);
          Log.e("TAG",   "getPic=="+  data.getPic());

          // A null pic makes equals throw. The exception is caught and printed, the tag is left
          // unchanged, and the row keeps whatever cover it showed before.
          try {
            if (!data.getPic().equals(currentImgUrl)) {
              Glide.with(HistoryNewsAdapter.this.context).load(ImageLoader.fullUrl(data.getPic())).apply(requestOptions).into(coverImage);
              itemView.setTag(R.id.iv_item_news_cover, data.getPic());
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Type "2" shows the video overlay on the cover. Every other type, including null, hides
          // it.
          if ("2".equals(data.getType())) {
            videoCoverImage.setVisibility(View.VISIBLE);
          } else {
            videoCoverImage.setVisibility(View.GONE);
          }


        }

    }
  public interface OnItemClickListener {

    void onItemClick(View itemView, int position);
  }
}
