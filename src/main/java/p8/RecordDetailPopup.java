/*
 * Displays compare record details in a bottom popup with a paged list that loads more on demand.
 * initView finds the views, wires the close and load-more handlers, then bindAdapter builds the
 * adapter from the initial records and shows either the list or an empty placeholder. Paging runs
 * on the shared page counter: each load-more callback asks the listener for the current page and
 * advances the counter. New data comes in through setRecords, finishLoading ends the load, and
 * dismiss resets the counter.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eb.core11_2;
import utils.DisplayUtils;
import utils.KLogger;

import com.rennotix.autochesstools.adapter.compare.CompareRecordDetailAdapter;
import com.rennotix.autochesstools.model.compare.CompareRecordModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class RecordDetailPopup extends PopupWindow {
    public RecyclerView recordList;
    public LinearLayout emptyLayout;
    public ImageView closeIcon;
    public View contentView;
    public final LayoutInflater inflater;
    public List<CompareRecordModel> records;
    public final Context context;

    /**
     * Next page number to request; it starts at 2, and dismiss sets it back to 2 for the next
     * showing.
     */
    public int page = 2;
    public int mode = 0;
    public boolean hasMore = true;
    public SmartRefreshLayout refreshLayout;
    public OnPageLoadListener listener;
    public CompareRecordDetailAdapter adapter;

    public RecordDetailPopup(Context context, List<CompareRecordModel> records) {
        this.records = records;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtils.dp2px(context, 476.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // ColorDrawable(0) is a fully transparent color, so the popup window draws no background
        // of its own around the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Example: on a fresh popup the first call requests page 2 and leaves page at 3, and the next
     * call requests 3. When hasMore is false or no listener is set, nothing is requested and page
     * stays where it is.
     */
    private void onLoadMore(core11_2 refreshLayout) {
        KLogger.log("srlRecord_onLoadMore");
        if (hasMore){
            if (listener != null){
                listener.loadPage(page++);
            }
        }
    }

    public void finishLoading(boolean state) {
        if (state) {
            refreshLayout.a();
        } else {
            refreshLayout.j();
        }
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(com.rennotix.autochesstools.R.layout.heihe_popuwindow_bottom_base, null);
        closeIcon = contentView.findViewById(R.id.iv_close);
        recordList = contentView.findViewById(com.rennotix.autochesstools.R.id.rv_record_detail);
        emptyLayout = contentView.findViewById(com.rennotix.autochesstools.R.id.layout_nodata);
        refreshLayout = contentView.findViewById(com.rennotix.autochesstools.R.id.srl_record);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        refreshLayout.m(false);
        refreshLayout.t(new HHClassicsFooter(context));
        refreshLayout.n(this::onLoadMore);
        bindAdapter();
    }

    public final void bindAdapter() {
        // A null or empty list shows the placeholder and hides the refresh layout; any other list
        // does the reverse.
        if (records == null || records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is created even for a null or empty list, because setRecords later updates
        // this same adapter instead of building a new one.
        adapter = new CompareRecordDetailAdapter(context, records, mode);
        recordList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recordList.setNestedScrollingEnabled(false);
        recordList.setLayoutManager(layoutManager);
    }

    public void setRecords(List<CompareRecordModel> records) {
        this.records = records;
        // A null list is stored in records but leaves the adapter and both views as they were. A
        // non-null list, even an empty one, is pushed into the existing adapter and toggles
        // placeholder and list the same way bindAdapter does.
        if (this.records != null) {
            adapter.updateModels(this.records);
            boolean empty = this.records.size() == 0;
            emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        page = 2;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener1) {
        listener = listener1;
    }

    public interface OnPageLoadListener {
        void loadPage(int page);
    }

    /**
     * Sets the next page that onLoadMore will request; dismiss still resets it to 2.
     */
    public void setPage(int page){
        this.page = page;
    }
}
