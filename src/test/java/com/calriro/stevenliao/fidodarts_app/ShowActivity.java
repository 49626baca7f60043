/*
 * Runs one app session headlessly under Robolectric, driven by system properties. It builds the
 * first intent from -Dactivity and -Dextras and can log in first with -Dlogin. A stack of activity
 * controllers then follows the screens the app starts inside itself, pops those that finish and
 * hands their results down. Each comma-separated step from -Dsteps acts on the top screen or its
 * newest dialog, and the same follow pass runs after it. At the end the visible texts, dialogs and
 * toasts are printed and the top screen is rendered with its dialogs to a PNG. A crash is printed
 * rather than thrown, so the report still appears.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity (or the
 * declared activity named by -Dactivity) as Android would, follows the activities it starts, runs the
 * user's steps (-Dsteps), prints what the screen shows and saves a screenshot in target/screenshots.
 * Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowActivity extends AppTestBase {
    /**
     * Controllers of the open screens, top first; current() reads the top, so steps need a
     * successful launch first.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The last intent that left the app, kept so a later pick step can answer it.
     */
    private Intent outside;

    @Test
    public void show() throws Exception {
        String name = System.getProperty("activity", "NextVersionUpdate");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A name without the package prefix gets it, so "Card" becomes the package name plus
        // ".Card".
        Intent intent = new Intent().setComponent(new ComponentName(pkg, name.startsWith(pkg) ? name : pkg + "." + name));
        // Extras are comma-separated key=value pairs, where a ":bool" or ":int" suffix picks the
        // type: "count:int=3" puts int 3 under "count". Entries without '=' are skipped, including
        // the single empty entry from an empty property.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                else if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else intent.putExtra(key, value);
            }
        }
        try {
            String login = System.getProperty("login");
            if (login != null) {
                // Splits at the first colon, so the password may itself contain colons.
                logIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            }
            launch(intent);
            // Gives the first screen time to load and follows anything it starts before the steps
            // run.
            follow(1500);
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    // Trimmed so a space after a comma is allowed; empty steps are skipped above.
                    run(step.trim());
                    follow(1500);
                }
            }
        } catch (Throwable crash) {
            // Catching Throwable, errors included, keeps the session going to the report.
            System.out.println("!! the app crashed: " + crash);
            crash.printStackTrace(System.out);
        }
        // If the very first launch failed the stack is empty and there is nothing to print.
        if (!stack.isEmpty()) print();
    }

    private Activity current() {
        // Throws NoSuchElementException's relative, a NullPointerException, when the stack is
        // empty, since peek returns null.
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The unchecked cast means the named class is only known to be an activity once
        // buildActivity uses it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + type.getSimpleName());
        // setup takes the activity through its start-up lifecycle until it is visible, and the
        // controller is pushed as the new top.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets the screen work, then starts what it started and returns from what finished. */
    private void follow(long millis) throws Exception {
        // At most ten starts or returns are followed per call, so screens that keep starting one
        // another cannot loop forever.
        for (int round = 0; round < 10; round++) {
            settle(millis);
            Activity top = current();
            View window = top.getWindow().getDecorView(); // draws a frame, as the phone does: some views move only while drawn (a drawer)
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                // Draws into a throwaway bitmap, then settles 100 ms so work triggered by drawing
                // runs.
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                settle(100);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            // Only intents naming a component in this app's package are launched here; implicit
            // intents and other packages count as leaving the app.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
                launch(next);
                continue;
            }
            if (next != null) {
                // Kept for a later pick step and printed; no screen is pushed for it.
                outside = next;
                // For a chooser the wrapped intent's shared text is printed as well.
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("== started outside the app: " + next + (inner != null ? " sharing: " + inner.getStringExtra(Intent.EXTRA_TEXT) : ""));
            }
            // The bottom screen is never popped, so a finished first screen stays for print, which
            // marks it finished.
            if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                // Result code and data are read before the controller is destroyed.
                int code = shadowOf(done.get()).getResultCode();
                Intent data = shadowOf(done.get()).getResultIntent();
                done.pause().stop().destroy();
                System.out.println("== back to " + current().getClass().getSimpleName());
                try {
                    // The finished screen's intent is matched against a request made by the screen
                    // below; when none was made this throws and nothing is handed back.
                    shadowOf(current()).receiveResult(done.get().getIntent(), code, data);
                } catch (RuntimeException notForResult) {
                    // started without a request code: nothing to hand back
                }
                continue;
            }
            if (top.isFinishing()) {
                System.out.println("== " + top.getClass().getSimpleName() + " finished");
            }
            return;
        }
    }

    /** The dialogs showing over the top screen, the newest last (those of screens underneath are hidden by it). */
    private java.util.List<Dialog> dialogs() {
        java.util.List<Dialog> shown = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            shown.remove(dialog); // shown again: now on top
            // Only dialogs still showing and owned by the top screen count.
            if (dialog.isShowing() && owner == current()) shown.add(dialog);
        }
        return shown;
    }

    private View root() {
        java.util.List<Dialog> shown = dialogs();
        // Steps act on the newest dialog when one is showing, otherwise on the screen.
        return shown.isEmpty() ? current().getWindow().getDecorView() : shown.get(shown.size() - 1).getWindow().getDecorView();
    }

    /** The view of that id name; "name#n" is the n-th one (from 0), e.g. in the n-th row of a list. */
    private View find(String idName) {
        // For "card_list_item_number_tv#2", n is 2 and the id name is the part before '#'; without
        // '#', n is 0.
        int nth = idName.contains("#") ? Integer.parseInt(idName.substring(idName.indexOf('#') + 1)) : 0;
        // An unknown id name gives id 0, which then matches views that have no id set.
        int id = current().getResources().getIdentifier(idName.replaceFirst("#.*", ""), "id", current().getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root(), id, found);
        // If the dialog holds too few matches, the screen's views are searched too and added after
        // the dialog's.
        if (found.size() <= nth) collect(current().getWindow().getDecorView(), id, found);
        // Returns null when fewer than n+1 shown views match, and the step calling this then
        // fails.
        return found.size() > nth ? found.get(nth) : null;
    }

    private static void collect(View view, int id, java.util.List<View> found) {
        // Only shown views are counted, so hidden copies do not shift the index.
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static View byText(View view, String text) {
        // Text must match exactly; the first match in depth-first order wins.
        return first(view, shown -> shown instanceof TextView && text.contentEquals(((TextView) shown).getText()));
    }

    /** The first shown view in the tree that is wanted. */
    private static View first(View view, java.util.function.Predicate<View> wanted) {
        // Tests a view before its children, so an outer match beats an inner one.
        if (view.isShown() && wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A finger pressed on the view's centre moves, in steps of up to 10 px 10 ms apart, by the px that
     * more (given the px moved so far) still asks for (negative up), then holds still and lifts.
     */
    private static void finger(View view, java.util.function.IntUnaryOperator more) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Coordinates are in window space, because the events go to the root view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f, start = y;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Stops when more asks for 0 px or after 400 moves: for -25 px it moves -10, -10, -5, and
        // then more returns 0.
        for (int i = 0, step; i < 400 && (step = more.applyAsInt(Math.round(y - start))) != 0; i++) {
            // Each move is clamped to at most 10 px either way.
            y += Math.max(-10, Math.min(10, step));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // at rest, so the lift flings nothing
        // A last move at the resting point after the pause, so the lift follows a finger that has
        // stopped.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private void run(String step) {
        // A step without ':' is its own kind with an empty argument, as "back"; "click:btn" gives
        // kind "click" and argument "btn".
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(kind.length() + (step.contains(":") ? 1 : 0));
        switch (kind) {
            case "type":
                ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "click":
                // Fails with a NullPointerException when no shown view has that id.
                find(arg).performClick();
                break;
            case "text":
                View view = byText(root(), arg);
                // Falls back to the screen under the dialog when the dialog has no such text.
                if (view == null) view = byText(current().getWindow().getDecorView(), arg);
                View row = view;
                while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performClick();
                }
                break;
            case "item": {
                // item:<list id>=<position>.
                View list = find(arg.substring(0, arg.indexOf('=')));
                int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // A spinner is selected rather than clicked; any other adapter view gets a
                    // freshly built row view, with the position also passed as the id.
                    if (adapterView instanceof android.widget.Spinner) adapterView.setSelection(position);
                    else adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView), position, position);
                }
                break;
            }
            case "start": { // as the host starts a declared activity: start:<name>[?key=value&...]
                String target = arg.contains("?") ? arg.substring(0, arg.indexOf('?')) : arg;
                String pkg = current().getPackageName();
                // Named as for -Dactivity; extras after '?' are plain strings, split at '&' and
                // then at each pair's first '='.
                Intent intent = new Intent().setComponent(new ComponentName(pkg, target.startsWith(pkg) ? target : pkg + "." + target));
                if (arg.contains("?")) {
                    for (String pair : arg.substring(arg.indexOf('?') + 1).split("&")) {
                        intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                try {
                    launch(intent);
                } catch (Exception e) {
                    // Wrapped because run declares no checked exceptions.
                    throw new IllegalArgumentException(e);
                }
                break;
            }
            case "nav": // the toolbar's navigation button (the drawer's menu button, or Up)
                // Picks the toolbar's image button whose drawable is the toolbar's navigation
                // icon.
                first(root(), button -> button instanceof ImageButton && button.getParent() instanceof Toolbar
                        && ((ImageButton) button).getDrawable() == ((Toolbar) button.getParent()).getNavigationIcon()).performClick();
                break;
            case "drag": { // drag:<view id>=<px>, a finger's drag from the view's centre, up (negative) or down
                int dy = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                // Asks for dy minus the px moved so far, so the finger stops after dy px.
                finger(find(arg.substring(0, arg.indexOf('='))), moved -> dy - moved);
                break;
            }
            case "scroll": { // scroll:<list id>=<position>, a finger drags the list until that row is at its top (a wheel's middle)
                ViewGroup list = (ViewGroup) find(arg.substring(0, arg.indexOf('=')));
                int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                finger(list, moved -> {
                    // The adapter position of the top visible row, read from a RecyclerView or an
                    // AdapterView.
                    int top = list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(list.getChildAt(0)) : ((AdapterView<?>) list).getFirstVisiblePosition();
                    View shown = list.getChildAt(position - top);
                    // While the row is not shown, the finger moves 10 px down for an earlier row
                    // or 10 px up for a later one; once shown, it moves by the gap to the list's
                    // top padding, so a row top at 130 with padding 10 asks for -120.
                    return shown == null ? (position < top ? 10 : -10) : list.getPaddingTop() - shown.getTop();
                });
                break;
            }
            case "touch": { // a press and release, for views that react to touches only
                View touched = find(arg);
                long now = android.os.SystemClock.uptimeMillis();
                // Coordinates are in the view's own space, because the events go straight to it.
                float x = touched.getWidth() / 2f, y = touched.getHeight() / 2f;
                touched.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                touched.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "pick": // answers the last outside request (a picker) with the given file
                // Answers with a file URI; outside must have been set by an earlier start outside
                // the app.
                shadowOf(current()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(arg))));
                break;
            case "scan": // hands a QR code to the scanner screen; {base} is the stand-in's URL
                ((me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler) current()).handleResult(new com.google.zxing.Result(
                        arg.replace("{base}", server.baseUrl()), null, null, com.google.zxing.BarcodeFormat.QR_CODE));
                break;
            case "loc": { // the device's position, as its location service reports it: loc:<latitude>/<longitude>
                android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                here.setLatitude(Double.parseDouble(arg.substring(0, arg.indexOf('/'))));
                here.setLongitude(Double.parseDouble(arg.substring(arg.indexOf('/') + 1)));
                here.setTime(System.currentTimeMillis());
                // Feeds the position to both the application's and the activity's location
                // managers, each with GPS enabled, in case the screen reads either one.
                for (android.content.Context context : new android.content.Context[]{RuntimeEnvironment.getApplication(), current()}) {
                    android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
                    shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                    shadowOf(manager).simulateLocation(here);
                }
                break;
            }
            case "wait":
                // The argument is in milliseconds.
                settle(Long.parseLong(arg));
                break;
            case "back": // the Back key, which activities may take in onKeyDown before onBackPressed
                // Both down and up are sent, so handlers on either key event see the press.
                current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            default:
                // Unknown steps throw, and the crash handler in show prints them.
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void print() throws Exception {
        Activity top = current();
        // A finished top screen is still printed, marked as finished.
        System.out.println("== screen: " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : ""));
        texts(top.getWindow().getDecorView(), "  ");
        java.util.List<Dialog> dialogs = dialogs();
        for (Dialog dialog : dialogs) {
            System.out.println("== dialog:");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from a private field of its shadow.
            System.out.println("== toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        View decor = top.getWindow().getDecorView();
        // The screen is laid out to exactly 480 by 800 px before drawing, whatever its size was
        // while running.
        int width = 480, height = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Only the last dialog with FLAG_DIM_BEHIND gets a dim layer; -1 means none dims.
        int dim = -1; // as the window manager: one dim layer, under the top dialog that dims behind it
        for (int i = 0; i < dialogs.size(); i++) {
            if ((dialogs.get(i).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) dim = i;
        }
        for (int i = 0; i < dialogs.size(); i++) { // each dialog sized and placed by its window's attributes
            WindowManager.LayoutParams window = dialogs.get(i).getWindow().getAttributes();
            // The dim colour's alpha is dimAmount scaled to 0 to 255, so 0.6 gives 153.
            if (i == dim) canvas.drawColor(Color.argb(Math.round(window.dimAmount * 255), 0, 0, 0));
            View view = dialogs.get(i).getWindow().getDecorView();
            // Sized by spec, then Gravity places the measured box inside the 480 by 800 frame,
            // shifted by the window's x and y.
            view.measure(spec(window.width, width), spec(window.height, height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Rect frame = new Rect();
            Gravity.apply(window.gravity, view.getMeasuredWidth(), view.getMeasuredHeight(), new Rect(0, 0, width, height), window.x, window.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            view.draw(canvas);
            canvas.restore();
        }
        // One file per screen class, so a later run on the same screen overwrites it.
        File file = new File("target/screenshots/" + top.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * MATCH_PARENT takes the screen size exactly and a positive size is exact, so 300 gives
     * exactly 300; WRAP_CONTENT or 0 lets the view choose, up to the screen size.
     */
    private static int spec(int size, int screen) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    private void texts(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with an id are labelled with its entry name; an id with no resource entry gets
            // no label.
            String id = view.getId() > 0 ? safeName(view) : "";
            // Check boxes, radio buttons and switches print [x] when checked and [ ] when not.
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + ((TextView) view).getText() + state);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static String safeName(View view) {
        try {
            // Throws for ids that have no resource entry, such as ids made at run time; these
            // yield "".
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
