/*
 * Renders one line chart per ChartLineModel. Each user in the model's data list that has round
 * data becomes one smoothed line in that user's color, with x values counting rounds from 1. Chart
 * styling is applied once, when a holder is created, while the title, data and listeners are
 * replaced on every bind. Tapping a value in the chart and tapping the row both reach the same
 * OnItemClickListener with the row view and its model; with no listener set, both taps do nothing.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.round.ChartLineModel;

import java.util.ArrayList;
import java.util.List;

public class ChartLineAdapter extends RecyclerView.Adapter<ChartLineAdapter.ChartViewHolder> {
    public final Context context;
    public List<ChartLineModel> models;
    public OnItemClickListener onItemClickListener;

    public ChartLineAdapter(Context context, List<ChartLineModel> models) {
        this.context = context;
        this.models = models;
    }

    // 图表点击
    private void onChartClick(ChartViewHolder holder, ChartLineModel model, View v) {
        // The listener is read at tap time, so one registered after binding still receives clicks.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, model);
        }
    }

    /**
     * Turns round values into points whose x is the 1-based round index and whose y is the value,
     * so roundData [3.0, 5.5] gives (1, 3.0) and (2, 5.5). The points are BarEntry objects, which
     * the line set accepts because BarEntry extends Entry. The set has an empty label, takes the
     * given color through the calls as written, and is drawn in CUBIC_BEZIER mode, which smooths
     * the line between points.
     */
    public final LineDataSet buildDataSet(List<Float> roundData, int colorLine) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < roundData.size(); i++) {

            entries.add(new BarEntry(i + 1, roundData.get(i)));
        }

        LineDataSet set;
        set = new LineDataSet(entries, "");
        set.I0(colorLine);
        set.q1(1.6f);
        set.H1(false);
        set.a0(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.h(false);
        return set;
    }

    @Override
    public void onBindViewHolder(@NonNull ChartViewHolder holder, int position) {
        ChartLineModel model = models.get(position);
        holder.titleText.setText(model.getTitle());


        holder.lineChart.setDescription(null);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Users whose round data is null are skipped, so a chart can hold fewer lines than there
        // are users, and an empty user list produces an empty LineData.
        for (int i = 0; i < model.getAllUserDataList().size(); i++) {
            if (model.getAllUserDataList().get(i).getRoundData() != null) {
                dataSets.add(buildDataSet(model.getAllUserDataList().get(i).getRoundData(), model.getAllUserDataList().get(i).getUserColor()));
            }
        }

        LineData data = new LineData(dataSets);
        holder.lineChart.setData(data);
        // Asks the chart to redraw now that its data has been replaced.
        holder.lineChart.invalidate();

        // A fresh listener is set on each bind so a selected value reports this row's model rather
        // than the model of whatever the holder showed before.
        holder.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Goes through the static accessor, so the listener is looked up when the value is
                // selected, not when the row is bound.
                if (getOnItemClickListener(ChartLineAdapter.this) != null) {
                    getOnItemClickListener(ChartLineAdapter.this).onItemClick(holder.rootView, model);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // 条目点击
        holder.rootView.setOnClickListener(v -> onChartClick(holder, model, v));

    }


    @NonNull
    @Override
    public ChartLineAdapter.ChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View newsView = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_statistics_chartline, parent, false);
        return new ChartLineAdapter.ChartViewHolder(newsView);
    }

    /**
     * Static accessor that returns the adapter's current listener field, which may be null.
     */
    public static OnItemClickListener getOnItemClickListener(ChartLineAdapter adapter) {
        return adapter.onItemClickListener;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for visible rows to
     * change.
     */
    public void setModels(List<ChartLineModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (models == null) {
            return 0;
        }

        return models.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, ChartLineModel model);
    }

    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LineChart lineChart;
        public View rootView;

        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            titleText = itemView.findViewById(R.id.tv_title);
            lineChart = itemView.findViewById(R.id.lc_line);
            // Styling is done here, once per inflated chart, so binding only has to supply data.
            initChartStyle(lineChart);

        }

        /**
         * Gives the chart, its grid background and its border the same fixed color, draws the grid
         * background but no borders, enables touch and drag, places the x axis at the bottom, and
         * configures both axes and the legend through the library calls as written.
         */
        public final void initChartStyle(LineChart chartLine) {
            chartLine.setBackgroundColor(Color.parseColor("#FFFFFF"));
            chartLine.setBorderColor(Color.parseColor("#FFFFFF"));
            chartLine.setGridBackgroundColor(Color.parseColor("#FFFFFF"));
            chartLine.setDrawGridBackground(true);
            chartLine.setDrawBorders(false);
            chartLine.setDragEnabled(true);
            chartLine.setTouchEnabled(true);

            XAxis xAxis = chartLine.getXAxis();
            YAxis leftAxis = chartLine.getAxisLeft();
            leftAxis.u(true);
            leftAxis.core9(Color.parseColor("#BDB7AA"));
            leftAxis.l(Color.parseColor("#F2F1EF"));
            leftAxis.n(1f);
            YAxis rightAxis = chartLine.getAxisRight();
            rightAxis.core8(false);

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底部
            xAxis.r(1f);
            xAxis.y(1f);
            xAxis.n(1f);
            xAxis.A(Color.parseColor("#F2F1EF"));
            xAxis.core9(Color.parseColor("#BDB7AA"));
            xAxis.l(Color.parseColor("#F2F1EF"));
            xAxis.u(false);
            xAxis.t(true);

            leftAxis.r(0f);
            leftAxis.a0(true);
            leftAxis.A(Color.parseColor("#F2F1EF"));
            leftAxis.l0(1f);
            leftAxis.k0(Color.parseColor("#F2F1EF"));

            Legend l = chartLine.getLegend();
            l.b(false);
            l.core8(false);

        }

    }
}
