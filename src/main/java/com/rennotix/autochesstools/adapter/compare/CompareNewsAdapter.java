/*
 * Lists news lines in a RecyclerView, one TextView per string. Tapping a row passes that row's
 * string to the OnNewsClickListener. The news list is supplied once through the constructor and
 * never replaced.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;

import java.util.List;

public class CompareNewsAdapter extends RecyclerView.Adapter<CompareNewsAdapter.ViewHolder> {

    public final Context context;

    /**
     * Final reference to the caller's list; its contents are read at bind and at click time.
     */
    public final List<String> news;

    public OnNewsClickListener listener;

    public CompareNewsAdapter(Context context, List<String> news) {
        this.context = context;
        this.news = news;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public TextView newsText;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            newsText = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    public List<String> getNews() {
        return news;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_news, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareNewsAdapter.ViewHolder holder, int position) {
        String content = news.get(position);
        holder.newsText.setText(content);
        // The position is captured at bind time, so the row reports the string at that index when
        // tapped.
        holder.view.setOnClickListener(v -> {
            handleNewsClick(position, v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return news == null ? 0 : news.size();
    }

    /**
     * Looks the string up again at click time rather than using the bound text; with no listener
     * set the tap is ignored.
     */
    private void handleNewsClick(int position, View view) {
        if (listener != null) {
            listener.onNewsClick(news.get(position));
        }
    }

    public interface OnNewsClickListener {
        void onNewsClick(String news);
    }

    public void setOnItemClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }
}
