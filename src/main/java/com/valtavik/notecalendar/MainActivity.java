/*
 * Hosts a four-tab main screen. Each NavigationButton carries an icon, a label and a fragment
 * class, and selecting one hides the previous tab's fragment and then shows the new one, or adds
 * it to main_container the first time. mCurrentButton tracks the selection. After process
 * recreation, the restored tab fragments are dropped so that fresh ones are built. New intents and
 * some activity results become refreshes of, or results forwarded to, the tab fragments, while
 * status bar styling goes through ImmersionBar or vendor window fields read by reflection.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.ui.activity.AddBirthdayActivity;
import com.valtavik.notecalendar.ui.activity.AddNoteActivity;
import com.valtavik.notecalendar.ui.activity.BirthdayDetailActivity;
import com.valtavik.notecalendar.ui.activity.UserInfoActivity;
import com.valtavik.notecalendar.ui.fragment.Fragment1;
import com.valtavik.notecalendar.ui.fragment.Fragment2;
import com.valtavik.notecalendar.ui.fragment.Fragment3;
import com.valtavik.notecalendar.ui.fragment.Fragment4;
import com.zyq.easypermission.EasyPermissionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, NoticeNotify {

	/**
	 * Filled by ButterKnife.bind in onCreate; each button later holds its tab's fragment once that
	 * tab has been opened.
	 */
	@Bind(R.id.NB1)
	NavigationButton NB1;
	@Bind(R.id.NB2)
	NavigationButton NB2;
	@Bind(R.id.NB3)
	NavigationButton NB3;
	@Bind(R.id.NB4)
	NavigationButton NB4;
	
	/**
	 * Null until the first SelectNB call; doTabChanged hides this button's fragment when another
	 * tab is chosen.
	 */
	NavigationButton mCurrentButton;
	private FragmentManager mFragmentManager;

    /**
     * Computed once when the class loads; it stays false if the reflective lookup below throws.
     */
    private static boolean isMiUi;


    static {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection and
            // invoked as a static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String version = (String) (get.invoke(c, "ro.miui.ui.version.name"));
            // The MIUI flag path only applies below API 24. As strings "V10" and later sort below
            // "V6", so a name longer than "V6" counts as later.
            isMiUi=(version.length() > 2 || version.compareTo("V6") >= 0) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        ((Activity)context).startActivity(starter);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		KLog.d("-------woqu"+NB1.getFragment().getClass());
		// Only tabs that have been opened have a fragment; each cast assumes the button holds the
		// fragment class given in initFragemnt. Exceptions thrown in this block are printed, not
		// rethrown.
		try{
			if(NB1.getFragment()!=null){
				((Fragment1)NB1.getFragment()).onRefresh();
			}			
		if(NB2.getFragment()!=null)			
			((Fragment2)NB2.getFragment()).onRefresh();
		if(NB3.getFragment()!=null)
			((Fragment3)NB3.getFragment()).onRefresh();
		if(NB4.getFragment()!=null)
			((Fragment4)NB4.getFragment()).onRefresh();
		}catch (Exception e){
			e.printStackTrace();
		}
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, and bind must run before initFragemnt,
		// which uses the NB fields.
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary)
				.init();
		// This second ImmersionBar call runs after the first and sets the colorAccent navigation
		// bar, a dark status font and keyboard handling.
		ImmersionBar.with(this).keyboardEnable(true)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.colorAccent).init();


		mFragmentManager = getSupportFragmentManager();
		// After process recreation every restored tab fragment (tagged with its class name) is
		// removed, before it creates its view, so initFragemnt can add fresh ones.
		if(savedInstanceState != null){
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			for (Fragment fragment : mFragmentManager.getFragments()) {
				// Only fragments whose tag equals their class name are removed; others stay
				// attached.
				if (fragment.getClass().getName().equals(fragment.getTag())) transaction.remove(fragment);
			}
			// commitNow applies the removals at once, so they are done before initFragemnt queues
			// its add for the first tab.
			transaction.commitNow();
		}
		initFragemnt();
	
	}

	/**
	 * Fragments are not created here; SelectNB(NB1) makes the first tab visible and adds its
	 * fragment.
	 */
	private void initFragemnt() {
		NB1.init(R.drawable.tab_icon_new, R.string.fragment1,
				Fragment1.class);
		NB2.init(R.drawable.tab_icon_tweet, R.string.fragment2,
				Fragment2.class);
		NB3.init(R.drawable.tab_icon_explore, R.string.fragment3,
				Fragment3.class);
		NB4.init(R.drawable.tab_icon_me, R.string.fragment4,
				Fragment4.class);
		
		SelectNB(NB1);
		
	}

	private void SelectNB(NavigationButton nb) {
		// nb receives the previous current button before mCurrentButton is overwritten. The old
		// value is kept in ocb so doTabChanged can hide it. For example, moving from NB1 to NB3
		// hides Fragment1 and shows or adds Fragment3.
		nb.setSelected(true, mCurrentButton);
		NavigationButton ocb = mCurrentButton;
		mCurrentButton = nb;
		doTabChanged(ocb, nb);
	}

	@Override
	public void onClick(View v) {
		// Each case selects its tab and reapplies the same ImmersionBar settings. Tapping the tab
		// that is already current passes the same button as old and new, so its fragment is hidden
		// and then shown in one transaction.
		switch (v.getId()) {
		case R.id.NB1:
			SelectNB(NB1);
				ImmersionBar.with(this).keyboardEnable(true)
						.statusBarDarkFont(true)
						.navigationBarColor(R.color.colorAccent).init();
			break;
		case R.id.NB2:
			SelectNB(NB2);
				ImmersionBar.with(this).keyboardEnable(true)
						.statusBarDarkFont(true)
						.navigationBarColor(R.color.colorAccent).init();
            break;
		case R.id.NB3:
			SelectNB(NB3);
				ImmersionBar.with(this).keyboardEnable(true)
						.statusBarDarkFont(true)
						.navigationBarColor(R.color.colorAccent).init();
            break;
		case R.id.NB4:
			SelectNB(NB4);
				ImmersionBar.with(this).keyboardEnable(true)
						.statusBarDarkFont(true)
						.navigationBarColor(R.color.colorAccent).init();
            break;

		}
		
	}

	private void doTabChanged(NavigationButton ocb, NavigationButton ncb) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
        /**
         * Fragment在第一次点击时才新建并add，之后只做隐藏和显示
         */

        if (ocb != null && ocb.getFragment() != null) {
            ft.hide(ocb.getFragment());
        }

        if (ncb != null) {
            if (ncb.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(this,
                        ncb.getClx().getName(), null);
                // onActivityResult finds fragments by class name, so this tag must equal the class
                // name for that lookup to succeed.
                ft.add(R.id.main_container, fragment, ncb.getTag());
                // The fragment is stored right away, although commit adds it to the container
                // asynchronously.
                ncb.setFragment(fragment);
            } else {
                ft.show(ncb.getFragment());
            }
        }
        ft.commit();
	}   

    @Override
    public void onNoticeArrived(NoticeBean bean) {
        // Shows the dot for a count above zero; a count of zero or less hides it.
        NB4.showRedDot(bean.getAllCount() > 0);
    }



    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// Throws if no tab has been selected.
		outState.putString("isRecycle",mCurrentButton.getClx().getName());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	protected void setStatusBarDarkMode() {
        // 设置状态栏深色浅色切换
        int type = getStatusBarLightMode();
        if (type == 1) {
            setMIUIStatusBarDarkMode();
        } else if (type == 2) {
            setMeiZuDarkMode(getWindow(), true);
        } else if (type == 3) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 设置魅族手机状态栏深色浅色切换
     * @param window 要设置的窗口
     * @param dark 是否使用深色图标
     * @return 设置成功返回true
     */
    public static boolean setMeiZuDarkMode(Window window, boolean dark) {
        // Returns false on API 24 and up without touching the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false;
        }
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // These fields exist only on Meizu builds; elsewhere getDeclaredField throws, the
                // exception is printed and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears just the dark-icon bit: with bit 0b100 and value 0b001, dark
                // gives 0b101 and light gives 0b001 again.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back to the window.
                window.setAttributes(lp);            
                result = true;
            } catch (Exception e) {
				e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * 设置小米手机状态栏深色浅色切换
     */
    private void setMIUIStatusBarDarkMode() {
        if (isMiUi) {
            Class<? extends Window> clazz = getWindow().getClass();
            try {
                int darkModeFlag = 0;
                // The MIUI LayoutParams class and the setExtraFlags method are looked up
                // reflectively. The flag is passed as both arguments, and any failure is printed.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
				e.printStackTrace();
            }
        }

    }
    
    /**
    * 获取当前手机的类型
    */
   @SuppressWarnings("deprecation")
    private int getStatusBarLightMode() {
       //1-miui 2-flyme 3-android6.0
       int result = 0;
       // Checks run in order: MIUI first, then a Meizu attempt that already applies dark icons if
       // it succeeds, then API 23 and up, where light-status flags are set directly. Below KitKat
       // the result is 0.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
           if (isMiUi) {
               result = 1;
           } else if (setMeiZuDarkMode(getWindow(), true)) {
               result = 2;
           } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
               result = 3;
           }
       }
       return result;
   }

	/**
	 * 处理startActivityForResult方式返回到Fragment时返回值获取不到的问题
	 *
	 * @param requestCode the integer request code originally supplied to
	 *                    startActivityForResult(), allowing you to identify who this
	 *                    result came from.
	 * @param resultCode  The integer result code returned by the child activity
	 *                    through its setResult().
	 * @param data        An Intent, which can return result data to the caller
	 *                    (various data can be attached to Intent "extras").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes a result by request code to the tab fragment tagged with that class name. The
		// lookup finds a fragment only after its tab has been opened at least once.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2048:
				mFragmentManager.findFragmentByTag(Fragment3.class.getName())
						.onActivityResult(requestCode, resultCode, data);
				break;
			case AddNoteActivity.ACTIVITY_RESULT:
				mFragmentManager.findFragmentByTag(Fragment2.class.getName())
						.onActivityResult(requestCode, resultCode, data);
				break;
			case AddBirthdayActivity.ACTIVITY_RESULT:
			// Both birthday result codes fall through to the first tab's fragment.
			case BirthdayDetailActivity.ACTIVITY_RESULT:
				mFragmentManager.findFragmentByTag(Fragment1.class.getName())
						.onActivityResult(requestCode, resultCode, data);
				break;
			// UserInfoActivity's code refreshes the fourth tab instead of forwarding the result.
			case UserInfoActivity.ACTIVITY_RESULT:
				try{
					// The fourth tab is refreshed only if it has been opened.
					if (NB4.getFragment() != null) {
						((Fragment4) NB4.getFragment()).onRefresh();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
		}
	}


	/**
	 * 处理动态权限授权
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions, @NonNull  int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		KLog.d("------==");
		// Hands the result, together with this activity, to the shared EasyPermissionHelper
		// instance.
		EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
    
}
