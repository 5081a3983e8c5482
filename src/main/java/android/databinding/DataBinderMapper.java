/*
 * Links the app's binding layouts to their binding classes. getLayoutId turns the tag on an
 * inflated root view into a layout id. getDataBinder then turns that id and the view into the
 * matching binding through its static bind method. convertBrIdToString names the variable ids from
 * BR. A new binding layout needs a case in both switches, with matching tag and layout id, or it
 * binds to nothing.
 */
package android.databinding;

import android.view.View;

import com.velnoria.ewin.carairfilter.BR;
import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.databinding.AboutVersionActivityBinding;
import com.velnoria.ewin.carairfilter.databinding.ContrCenterFragmentBinding;
import com.velnoria.ewin.carairfilter.databinding.ItemTextBinding;
import com.velnoria.ewin.carairfilter.databinding.MainActivityBinding;
import com.velnoria.ewin.carairfilter.databinding.MyAirFragmentBinding;
import com.velnoria.ewin.carairfilter.databinding.SettingActivityBinding;
import com.velnoria.ewin.carairfilter.databinding.WelcomeActivityBinding;

/**
 * What the data binding compiler generates for the app: maps each binding layout to its binding
 * class, and a root view's tag back to its layout.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion, which ViewDataBinding reads.
     */
    static final int TARGET_MIN_SDK = 21;

    /**
     * Picks the binding class by layout id and binds it to the already inflated root view with the
     * given component; for example R.layout.item_text yields an ItemTextBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_about_version:
                return AboutVersionActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_contr_center:
                return ContrCenterFragmentBinding.bind(view, bindingComponent);
            case R.layout.item_text:
                return ItemTextBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return MainActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_air:
                return MyAirFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return SettingActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_welcome:
                return WelcomeActivityBinding.bind(view, bindingComponent);
        }
        // Any id not listed, including the 0 that getLayoutId gives for unknown tags, yields null
        // rather than an exception.
        return null;
    }

    /**
     * No binding layout merges several roots.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's tag to its layout id; for example "layout/item_text_0" gives
     * R.layout.item_text.
     */
    int getLayoutId(String tag) {
        // A view with no tag is treated as no binding root, so the result is 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_version_0":
                return R.layout.activity_about_version;
            case "layout/fragment_contr_center_0":
                return R.layout.fragment_contr_center;
            case "layout/item_text_0":
                return R.layout.item_text;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_my_air_0":
                return R.layout.fragment_my_air;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
        }
        // Any other tag also gives 0.
        return 0;
    }

    /**
     * Names a binding variable id: BR._all, which is 0, gives "_all", and BR.item, which is 1,
     * gives "item"; any other id gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.item:
                return "item";
        }
        return null;
    }
}
