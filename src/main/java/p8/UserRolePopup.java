/*
 * Shows the user's roles in a popup that sizes itself to its content. initView inflates the
 * layout, binds the role adapter to a vertical list and measures the whole view. The constructor
 * then uses the measured width and height as the popup size.
 */
package p8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.mine.UserRoleDetailAdapter;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.util.List;

public class UserRolePopup extends PopupWindow {
    public View contentView;
    public final LayoutInflater inflater;
    public final Activity activity;
    public  final List<UserRoleModel> roles;
    public UserRolePopup(Context context, List<UserRoleModel> roles) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        this.roles = roles;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        // These read the sizes measured at the end of initView, so initView must run first or both
        // would be 0.
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_user_role, null);
        RecyclerView rolesView = contentView.findViewById(R.id.rv_role);
        UserRoleDetailAdapter adapter = new UserRoleDetailAdapter(activity, roles);
        rolesView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rolesView.setLayoutManager(layoutManager);
        // UNSPECIFIED specs with size 0 let the view take whatever size its content wants, with no
        // limit from a parent, since it has none yet.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w,h);
        KLogger.log("width=="+contentView.getMeasuredWidth()+"height== "+contentView.getMeasuredHeight());
    }

}
