/*
 * Shows a small fixed-size popup that lists custom map subschemes and passes the tapped one to a
 * registered listener. The constructor stores the context and list, builds the list view through
 * initView, then sizes the window. Adapter clicks arrive at onSubschemeSelected, which forwards
 * the model and closes the popup.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CustomSubschemeChooseAdapter;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import java.util.List;

public class SubschemePopup extends PopupWindow {
    public final Context context;
    public final List<CustomMapSubschemeModel> subschemes;
    public final LayoutInflater inflater;
    public View contentView;
    public SubschemePopup.OnSubschemeListener listener;

    public SubschemePopup(Context context, List<CustomMapSubschemeModel> subschemes) {
        this.context = context;
        this.subschemes = subschemes;
        inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView reads context, subschemes and inflater, so they must be assigned before it
        // runs; setContentView then uses the contentView it built.
        initView();
        setContentView(contentView);
        setWidth(DisplayUtils.dp(context,178.0F));
        setHeight(DisplayUtils.dp(context,110.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    private void onSubschemeSelected(CustomMapSubschemeModel model){
        // If no listener is set, the tap does nothing and the popup stays open.
        if (listener!=null){
            listener.onSelected(model);
            dismiss();
        }
    }


    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    public final void initView(){
        contentView = inflater.inflate(R.layout.heihe_popuwindow_custom_subscheme,null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_param);
        CustomSubschemeChooseAdapter adapter = new CustomSubschemeChooseAdapter(context,subschemes);
        adapter.setOnItemClickListener(this::onSubschemeSelected);
        recyclerView.setAdapter(adapter);
        // A vertical, non-reversed layout lists the subschemes top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
    }

    /**
     * 设置监听回调
     */
    public void setListener(SubschemePopup.OnSubschemeListener listener){
        this.listener = listener;
    }

    public interface OnSubschemeListener{
        void onSelected(CustomMapSubschemeModel model);
    }
}
