/*
 * Main screen with two tabs sharing one container: HomeFragment and MeFragment are both added to
 * R.id.container and switched by showing one and hiding the other, so neither is recreated when
 * the user changes tab. onCreate finds or restores the two fragments, adds any that are not yet
 * added, then shows the home tab and wires the two bottom tab layouts to onClick.
 * onSaveInstanceState saves the fragment references under the same keys onCreate reads back. The
 * back key sends the task to the background instead of finishing, and analytics sessions are
 * reported in onResume and onPause.
 */
package com.misalia.college.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;
import com.misalia.college.framework.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.iv_home)
  ImageView iv_home;
  @BindView(R.id.tv_home)
  TextView tv_home;
  @BindView(R.id.iv_me)
  ImageView iv_me;
  @BindView(R.id.tv_me)
  TextView tv_me;
  @BindView(R.id.rl_home)
  RelativeLayout rl_home;
  @BindView(R.id.rl_me)
  RelativeLayout rl_me;

  private HomeFragment homeFragment;
  private MeFragment meFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Registers this activity with BaseActivity; onDestroy removes it again with delActivity.
    addActivity(this);
    Utils.setStatusBar(this,false,false);
    ButterKnife.bind(this);

    // After recreation the fragments are fetched by the keys written in onSaveInstanceState, so
    // the existing instances are reused rather than added a second time.
    if (savedInstanceState != null){
      homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState,"homeFragment");
      meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState,"meFragment");
    }else{
      // Without saved state, a fragment already in the container is used, and a new instance is
      // created only if the lookup returns null.
      homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
      if (homeFragment == null){
        homeFragment = HomeFragment.newInstance();
      }
      meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
      if (meFragment == null){
        meFragment = MeFragment.newInstance();
      }
    }
    // Adding a fragment that is already added would throw, so each add runs only for a fragment
    // not yet attached; both end up stacked in the same container.
    if (!homeFragment.isAdded()){
      getSupportFragmentManager().beginTransaction().add(R.id.container,homeFragment,"homeFragment").commit();
    }
    if (!meFragment.isAdded()){
      getSupportFragmentManager().beginTransaction().add(R.id.container,meFragment,"meFragment").commit();
    }
    // initView needs both fragments set, since showHomeFragment shows one and hides the other.
    initView();

  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // keep both fragments so onCreate can restore them after recreation
    getSupportFragmentManager().putFragment(outState,"homeFragment",homeFragment);
    getSupportFragmentManager().putFragment(outState,"meFragment",meFragment);
  }

  /**
   * This screen uses no presenter, so the hook is left empty.
   */
  @Override public void initializePresenter() {

  }

  private void initView(){
    showHomeFragment();
    rl_home.setOnClickListener(this);
    rl_me.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only the two tab layouts are registered with this listener; any other id falls through with
    // no action.
    switch (v.getId()){
      case R.id.rl_home:
        showHomeFragment();
        break;
      case R.id.rl_me:
        showMeFragment();
        break;
    }
  }

  /**
   * 显示首页
   */
  public void showHomeFragment(){
    // The status bar text colour flag is true for the home tab and false for the me tab.
    Utils.setStatusTextColor(true,this);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Shows home and hides me in one transaction, keeping both fragments alive; the icons and
    // label colours are then switched to mark home as selected.
    fragmentTransaction.show(homeFragment).hide(meFragment).commit();

    iv_home.setBackgroundResource(R.drawable.home_select);
    tv_home.setTextColor(getResources().getColor(R.color.colormain));
    iv_me.setBackgroundResource(R.drawable.me);
    tv_me.setTextColor(getResources().getColor(R.color.foot_font));
  }

  /**
   * 显示我的
   */
  public void showMeFragment(){
    Utils.setStatusTextColor(false,this);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.show(meFragment).hide(homeFragment).commit();
    iv_me.setBackgroundResource(R.drawable.me_select);
    tv_me.setTextColor(getResources().getColor(R.color.colormain));
    iv_home.setBackgroundResource(R.drawable.home);
    tv_home.setTextColor(getResources().getColor(R.color.foot_font));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back moves the whole task behind other apps and consumes the event, so the activity stays
    // alive; other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      moveTaskToBack(true);
      return true;
    }else{
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    delActivity(this);
  }


}
