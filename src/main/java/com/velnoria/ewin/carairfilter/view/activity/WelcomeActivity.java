/*
 * Full-screen splash screen. It hides the status bar through ImmersionBar, starts the permission
 * check, then starts the presenter. navigateToMain opens MainActivity, finishes this screen and
 * fades between the two. immersive is set before super.onCreate so it is in place when the base
 * setup runs.
 */
package com.velnoria.ewin.carairfilter.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.base.BaseActivity;
import com.velnoria.ewin.carairfilter.contract.RetryContract;
import com.velnoria.ewin.carairfilter.databinding.WelcomeActivityBinding;
import com.velnoria.ewin.carairfilter.presenter.WelcomePresenter;
import com.velnoria.ewin.carairfilter.util.PermissionChecker;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements RetryContract.View {

    private WelcomeActivityBinding binding;
    private FrameLayout rootLayout;

    private PermissionChecker.PermissionListener permissionListener = new PermissionChecker.PermissionListener() {
        @Override
        public void onResult(int code) {
            switch (code) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void initComponents() {
        intent = new Intent();

        PermissionChecker.check(this, permissionListener);

        presenter.start();
    }

    @Override
    public void navigateToMain() {
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish, so the fade replaces the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        immersive = true;
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }

        // Configure the navigation bar depending on the current bar parameters
        if (ImmersionBar.hasNavigationBar(this)) {
            // Flips the current full-screen mode. If the bar params are full screen, it leaves
            // full screen and sets a black navigation bar; otherwise it enters full screen with a
            // transparent navigation bar.
            if (immersionBar.getBarParams().fullScreen) {
                immersionBar.fullScreen(false).navigationBarColor(R.color.c_000000).init();
            } else {
                immersionBar.fullScreen(true).transparentNavigationBar().init();
            }
        }
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectWelcome(this);
    }

    @Override
    protected void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        rootLayout = binding.rootLayout;
        // Also sets the fullscreen flag on the root view, so the status bar stays hidden.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
