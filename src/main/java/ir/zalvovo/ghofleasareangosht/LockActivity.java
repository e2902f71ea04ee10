/*
 * Inflates the lock screen and adds it as a full-screen overlay window instead of using the
 * activity's content. It then wires the menu buttons, the home-key watcher, the unlock receiver
 * and, when weather is on, a bound location service. That service's city arrives through EventBus,
 * and onEvent fills the overlay's weather views. startSlide, hideMenu and openPage use views found
 * in onCreate, so they must not run before it.
 */
package ir.zalvovo.ghofleasareangosht;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.greenrobot.event.EventBus;
import ir.zalvovo.ghofleasareangosht.location.CityEvent;
import ir.zalvovo.ghofleasareangosht.location.LocalBinder;
import ir.zalvovo.ghofleasareangosht.location.MyLocationService;
import ir.zalvovo.ghofleasareangosht.util.PreferenceStore;
import ir.zalvovo.ghofleasareangosht.util.SystemDialogWatcher;
import ir.zalvovo.ghofleasareangosht.weather.WeatherLoader;

/**
 * The lock screen: its view is added through the window manager and stays until the "ring.unlock"
 * broadcast removes it.
 */
public class LockActivity extends Activity implements ServiceConnection {
    static boolean slideInProgress;

    View lockView;
    View slideView;
    long lastTapTime;
    int tapCount;
    SystemDialogWatcher systemDialogWatcher;
    BroadcastReceiver unlockReceiver;
    private View menu;
    private ViewFlipper pages;
    private boolean locationBound;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, because the view goes to the window manager directly.
        lockView = getLayoutInflater().inflate(R.layout.lock_screen, null);
        slideView = lockView.findViewById(R.id.slide_view);
        menu = lockView.findViewById(R.id.menu);
        pages = (ViewFlipper) lockView.findViewById(R.id.pages);
        final MenuClickListener menuClickListener = new MenuClickListener(this);
        lockView.findViewById(R.id.btn_menu_courses).setOnClickListener(menuClickListener);
        lockView.findViewById(R.id.btn_menu_lessons).setOnClickListener(menuClickListener);

        // The view lives in its own overlay window rather than this activity's window. Flags of 0
        // leave it focusable and touchable, and without the overlay permission addView throws.
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(lockView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0,
                PixelFormat.TRANSLUCENT));

        // The listener is set before register because SystemDialogReceiver reads watcher.listener
        // on every broadcast.
        systemDialogWatcher = new SystemDialogWatcher(this);
        systemDialogWatcher.setListener(new TapCounter(this));
        systemDialogWatcher.register();
        unlockReceiver = new UnlockReceiver(this);
        // Registered as exported, so a ring.unlock broadcast sent from outside the app also
        // reaches UnlockReceiver.
        getApplicationContext().registerReceiver(unlockReceiver, new IntentFilter("ring.unlock"), Context.RECEIVER_EXPORTED);

        EventBus.getDefault().register(this);
        final PreferenceStore ps = new PreferenceStore(this);
        // Weather defaults to on. The location service is bound only then, and the result is kept
        // so onDestroy unbinds only what was bound.
        if (ps.getCbWeather(true)) {
            locationBound = bindService(new Intent(this, MyLocationService.class), this, Context.BIND_AUTO_CREATE);
        }
        ps.close();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (locationBound) unbindService(this);
        super.onDestroy();
    }

    /**
     * The binder is cast to LocalBinder, so this works only with the in-process MyLocationService.
     * Connecting starts its location lookup.
     */
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        ((LocalBinder) binder).getService().startLocation();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }

    /**
     * EventBus calls this with the city, and the loader fills the overlay's description and
     * temperature views.
     */
    public void onEvent(final CityEvent event) {
        new WeatherLoader(this).fetchWeather(event.getCity(), (TextView) lockView.findViewById(R.id.weather_description),
                (TextView) lockView.findViewById(R.id.weather_temperature));
    }

    void startSlide() {
        // Each call replaces any earlier slide touch handling with a new detector and
        // FlingListener.
        slideView.setOnTouchListener(new SlideTouchListener(new GestureDetector(this, new FlingListener(this))));
    }

    void hideMenu() {
        menu.setVisibility(View.GONE);
    }

    void openPage(final int page) {
        // page is a child index of the flipper, and ViewAnimator wraps an index that falls past
        // either end.
        pages.setDisplayedChild(page);
    }
}
