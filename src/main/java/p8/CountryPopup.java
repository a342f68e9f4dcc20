/*
 * Shows a full-width list of countries in a popup and reports the tapped one to a registered
 * listener. The constructor stores the context and list, builds the view through initView, then
 * sizes the window. The adapter's item clicks come back to onCountrySelected, which passes the
 * model's key and a display name from CountryUtils to the listener and then closes the popup.
 */
package p8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.CountryUtils;
import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.play.ContryChooseAdapter;
import com.rennotix.autochesstools.model.tools.play.PlayCountryModel;

import java.util.List;

public class CountryPopup extends PopupWindow {
    public final Context context;
    public final List<PlayCountryModel> countries;
    public final LayoutInflater inflater;
    public View contentView;
    public CountryPopup.OnCountryListener listener;

    public CountryPopup(Context context, List<PlayCountryModel> countries) {
        this.context = context;
        this.countries = countries;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView reads context, countries and inflater, so those fields must be assigned before
        // this call; contentView stays null until it returns, and setContentView on the next line
        // depends on it.
        initView();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtils.dp(context, 350.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    private void onCountrySelected(PlayCountryModel model) {
        // With no listener set, a tap neither reports nor closes the popup, so setListener must be
        // called before the user taps.
        if (listener != null) {
            listener.onCountrySelected(model.getKey(), CountryUtils.getDisplayName(model));
            dismiss();
        }
    }

    /**
     * 初始化View
     */
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_contry_choose, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_user);
        ContryChooseAdapter adapter = new ContryChooseAdapter(context, countries);
        adapter.setOnItemClickListener(this::onCountrySelected);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    /**
     * 设置监听回调
     */
    public void setListener(CountryPopup.OnCountryListener listener) {
        this.listener = listener;
    }

    public interface OnCountryListener {
        void onCountrySelected(String countryKey, String countryName);
    }
}
