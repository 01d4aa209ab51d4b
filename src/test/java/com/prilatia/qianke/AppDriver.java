package com.prilatia.qianke;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.prilatia.qianke.utils.GConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Server;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: the backend on a free loopback port, the launcher activity, every
 * activity the app starts (and its result back), and a user's steps on the top screen.
 */
public class AppDriver {
    public final Server server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Entry> stack = new ArrayDeque<>();
    /** The screen outside the app that the app started for a result and no step has answered yet. */
    private Entry outside;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        /** The intent its requester started for a result, and that requester. */
        final Intent request;
        final Activity requester;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent request, Activity requester) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.request = request;
            this.requester = requester;
        }
    }

    public AppDriver() throws IOException {
        server = new Server(0);
        GConstants.URL = server.url();
    }

    /** Starts the launcher activity. */
    public AppDriver start() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return this;
    }

    /** Starts one screen directly, as another screen of the app would. */
    public AppDriver start(Intent intent) {
        open(intent, -1);
        return this;
    }

    /**
     * Keeps the server's answers on this path (and the server with them) back until the returned
     * gate opens, ten seconds at most, as a slow network would.
     */
    @SuppressWarnings("unchecked")
    public CountDownLatch hold(String path) throws ReflectiveOperationException {
        Field routes = Server.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Server.Route route = ((Map<String, Server.Route>) routes.get(server)).get("/" + path);
        CountDownLatch gate = new CountDownLatch(1);
        server.on(path, params -> {
            gate.await(10, TimeUnit.SECONDS);
            return route.handle(params);
        });
        return gate;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Entry from = stack.peek();
            if (from != null) {
                from.controller.pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // As Android does: a forwarded start answers the request of the screen that forwards it.
            if (from != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
                stack.push(new Entry(controller, from.requestCode, from.request, from.requester));
            } else {
                stack.push(new Entry(controller, requestCode, intent, from == null ? null : from.controller.get()));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main thread, opens started activities and closes finished ones. */
    public void idle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands the started activities back newest first: open them oldest first.
            Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                started.push(next);
            }
            for (ShadowActivity.IntentForResult next : started) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next.intent, next.requestCode);
                } else {
                    // A picker or the crop screen waits for the step answer; a permission request is the system's, not the user's.
                    boolean answerable = next.requestCode >= 0 && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction());
                    outside = !answerable ? outside : new Entry(null, next.requestCode, next.intent, stack.peek().controller.get());
                    System.out.println("(outside the app: " + next.intent + (answerable ? "; the step answer gives its result)" : ")"));
                }
            }
            if (!started.isEmpty()) {
                continue;
            }
            Entry finished = null;
            for (Entry entry : stack) {
                if (entry.controller.get().isFinishing()) {
                    finished = entry;
                    break;
                }
            }
            if (finished == null) {
                return;
            }
            boolean wasTop = finished == stack.peek();
            stack.remove(finished);
            Activity child = finished.controller.get();
            if (wasTop) {
                finished.controller.pause();
            }
            finished.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry parent = stack.peek();
                if (finished.requestCode >= 0 && !finished.requester.isDestroyed()) {
                    shadowOf(finished.requester).receiveResult(finished.request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                }
                parent.controller.restart().resume();
            }
        }
    }

    /** Lets the given seconds pass, on the app's clock and the real one. */
    public void waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
        }
    }

    /** Waits up to ten seconds for the condition, as replies come back from the server. */
    public void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !holds(condition); i++) {
            sleep();
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out on " + top() + "\n" + screen());
        }
    }

    /** Whether the condition holds yet; a view it names that is not there yet means not yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        return top().getWindow().getDecorView();
    }

    /** The view with this id name, in the open dialog, the open popup or else the top screen. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // A view on screen first: pages off screen (other tabs) may hold the same ids.
        View view = id == 0 ? null : onScreen(root(), id);
        if (view == null && id != 0) {
            view = root().findViewById(id);
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (view == null && id != 0 && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(id);
        }
        if (view == null && id != 0) {
            view = top().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + "\n" + screen());
        }
        return (V) view;
    }

    private static boolean offScreen(View view) {
        return view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()));
    }

    private static View onScreen(View view, int id) {
        if (offScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, if a finger could reach it: scrolled into view, shown and enabled; else fails saying why not. */
    private View reachable(View view, String what) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        String not = !view.isShown() ? "not shown" : offScreen(view) ? "off screen" : !view.isEnabled() ? "not enabled" : null;
        if (not != null) {
            throw new AssertionError("could not tap " + what + ": " + not + "\n" + screen());
        }
        return view;
    }

    /** The view, if a finger could tap it: reachable and clickable. */
    private View tappable(View view, String what) {
        if (!reachable(view, what).isClickable()) {
            throw new AssertionError("could not tap " + what + ": not clickable\n" + screen());
        }
        return view;
    }

    public void click(String idName) {
        tappable(view(idName), idName).performClick();
        idle();
    }

    /** Scrolls the view into view, as a finger scrolls the screen to it. */
    public void scroll(String idName) {
        reachable(view(idName), idName);
        idle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        idle();
    }

    /** Clicks the shown view with this text, or the nearest clickable parent of it. */
    public void clickText(String text) {
        View view = withText(root(), text);
        if (view == null) {
            throw new AssertionError("no text " + text + "\n" + screen());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tappable(view, text).performClick();
        idle();
    }

    private static View withText(View view, String text) {
        if (!view.isShown() || offScreen(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row n of a list or recycler that a finger could reach: an enabled row, a recycler's tappable. */
    public void item(String idName, int n) {
        View list = reachable(view(idName), idName);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (adapterView.getAdapter() instanceof ListAdapter && !((ListAdapter) adapterView.getAdapter()).isEnabled(n)) {
                throw new AssertionError("could not tap row " + n + " of " + idName + ": not enabled\n" + screen());
            }
            adapterView.performItemClick(adapterView.getAdapter().getView(n, null, adapterView), n, adapterView.getItemIdAtPosition(n));
        } else if (list instanceof android.widget.HorizontalScrollView) { // a scrolling row of items
            tappable(((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(n), "item " + n + " of " + idName).performClick();
        } else {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n); // the row into view, as a finger scrolls the list
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
            tappable(recycler.findViewHolderForAdapterPosition(n).itemView, "row " + n + " of " + idName).performClick();
        }
        idle();
    }

    /**
     * Answers the open outside request as a user would: the crop screen with a picture of the size
     * it asks for, a picker with a local file of this name made up here (a picture for .png or
     * .jpg, else a few kilobytes, as for a video).
     */
    public void answer(String name) throws IOException {
        if (outside == null || outside.requester.isDestroyed()) {
            throw new AssertionError("no request outside the app is open\n" + screen());
        }
        Intent request = outside.request;
        Intent result = new Intent();
        if ("com.android.camera.action.CROP".equals(request.getAction())) {
            result.putExtra("data", picture(request.getIntExtra("outputX", 150), request.getIntExtra("outputY", 150)));
        } else {
            java.io.File file = new java.io.File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    picture(160, 90).compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(new byte[4096]);
                }
            }
            result.setData(android.net.Uri.fromFile(file));
        }
        Activity requester = outside.requester;
        outside = null;
        shadowOf(requester).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7FBF);
        return bitmap;
    }

    /** Gives the sign-in stand-in the profile that the platform's app answers with, as its user. */
    public void profile(String platform, String uid, String name) {
        java.util.Map<String, String> profile = new java.util.HashMap<>();
        profile.put("uid", uid);
        profile.put("unionid", uid);
        profile.put("name", name);
        profile.put("iconurl", "");
        UMShareAPI.setProfile(SHARE_MEDIA.valueOf(platform), profile);
    }

    /** Scrolls the recycler with this id to its top, pulls it down and lets go. */
    public void pullDown(String idName) {
        RecyclerView list = view(idName);
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 20000);
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        idle();
    }

    public void back() {
        top().onBackPressed();
        idle();
    }

    /** The top screen as text: its activity, each shown view's id, class and text, the toast and dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getName() + "\n");
        describe(top().getWindow().getDecorView(), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), "  ", out);
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("popup:\n");
            describe(popup.getContentView().getRootView(), "  ", out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shown = name != null || (text != null && text.length() > 0);
        if (shown) {
            out.append(indent).append(name == null ? "-" : name).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            if ((text == null || text.length() == 0) && view instanceof TextView && ((TextView) view).getHint() != null) {
                out.append(" [").append(((TextView) view).getHint()).append(']');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown ? indent + "  " : indent, out);
            }
        }
    }

    /** A PNG of the top screen. */
    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets what the last step queued on the main thread run, then stops the backend. */
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
