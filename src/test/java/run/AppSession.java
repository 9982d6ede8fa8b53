package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.IdentBackend;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.testing.ContentProviders;
import de.belviria.ident.testing.NfcDevice;
import de.belviria.ident.testing.StartedServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a test (no *Test name, surefire skips it): the session {@link RunApp} drives. It starts the
 * backend stand-in, points the app at it, opens the launcher activity and runs the steps of the
 * system property app.steps, one a line:
 * <ul>
 * <li>{@code type <field>=<text>}: types into the field named by its view id, tag or hint;</li>
 * <li>{@code click <text>}: a finger taps what shows the text (in the dialog, when one shows);</li>
 * <li>{@code clickid <view id>[#n]}: taps the view (the n-th of several with the id), {@code back},
 * {@code wait <ms>};</li>
 * <li>{@code return}: the user comes back to the app from another one;</li>
 * <li>{@code restart}: the user closes the app and starts it again; {@code offline} /
 * {@code online}: the device loses its connection / is connected again;</li>
 * <li>{@code clipboard <text>}: the clipboard holds the text;</li>
 * <li>{@code grant} / {@code deny}: answers the permission request the screen made;</li>
 * <li>{@code server <path>=<value>}: sets a value of the stand-in's data (e.g.
 * {@code server appConfig.currentVersion=9.0}), as its operator would; {@code received <name>}:
 * prints what the stand-in received under the name;</li>
 * <li>the device events of {@link Steps}.</li>
 * </ul>
 * Each activity the app starts is followed (results go back to the one that asked), each dialog
 * shown is printed; after every step the screen's texts are printed and a screenshot saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent requestIntent;
        final boolean forResult;

        Entry(ActivityController<? extends Activity> controller, Intent requestIntent, boolean forResult) {
            this.controller = controller;
            this.requestIntent = requestIntent;
            this.forResult = forResult;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private IdentBackend backend;
    private File dir;
    private int step;
    private String lastToast;
    private ShadowActivity.PermissionsRequest answered;
    private NetworkInfo network;

    @Test
    public void run() throws Exception {
        backend = IdentBackend.start();
        System.setProperty(ApiClientFactory.BASE_URL_SETTING, backend.baseUrl());
        System.setProperty(ApiClientFactory.RECORDS_URL_SETTING, backend.baseUrl());
        ContentProviders.installAll();
        installDevice();
        dir = new File(System.getProperty("app.screenshots", "target/screenshots"));
        dir.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("== started " + context.getClass().getName() + ", backend stand-in at " + backend.baseUrl());
        // the areas' steps start their stand-ins (e.g. the chat server) before the app runs
        System.out.println("   device steps: " + String.join(", ", Steps.COMMANDS.keySet()));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            System.out.println("   (no launcher activity in the manifest yet)");
            return;
        }
        start(launch, false);
        settle(1500);
        follow();
        show();
        for (String line : System.getProperty("app.steps", "").split("\n")) {
            String command = line.trim();
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + command);
            execute(command);
            settle(1200);
            follow();
            show();
        }
        backend.stop();
    }

    /**
     * What a device has before the app runs: the permissions granted at install (the normal
     * ones), a browser that opens web links and an NFC chip, switched off in the settings.
     */
    private static void installDevice() {
        NfcDevice.switchNfc(false);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.NFC);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        for (String scheme : new String[]{"http", "https"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme(scheme);
            packages.addIntentFilterForActivity(browser, filter);
        }
    }

    /** The backend stand-in the app talks to. */
    public IdentBackend backend() {
        return backend;
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.peek().controller.get();
    }

    /** The dialog that shows, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // a dialog of a screen below the top one does not show
        return !(owner instanceof Activity) || owner == activity() ? dialog : null;
    }

    /** Runs the main looper for a while, so that answers of the stand-ins reach the screen. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            StartedServices.deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(40);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void execute(String command) throws Exception {
        int space = command.indexOf(' ');
        String name = space < 0 ? command : command.substring(0, space);
        String argument = space < 0 ? "" : command.substring(space + 1).trim();
        switch (name) {
            case "type": {
                int eq = argument.indexOf('=');
                View field = findField(argument.substring(0, eq));
                if (!(field instanceof EditText)) {
                    throw new IllegalStateException("no field \"" + argument.substring(0, eq) + "\"");
                }
                field.requestFocus();
                ((EditText) field).setText(argument.substring(eq + 1));
                break;
            }
            case "click":
                click(findByText(argument));
                break;
            case "clickid":
                click(findById(argument));
                break;
            case "back":
                activity().onBackPressed();
                break;
            case "return":
                // the user comes back to the app from another one (settings, a browser)
                stack.peek().controller.pause().stop().restart().resume();
                break;
            case "wait":
                settle(Long.parseLong(argument));
                break;
            case "grant":
            case "deny":
                answerPermissions("grant".equals(name));
                break;
            case "restart": {
                // the user closes the app and starts it again from the launcher
                while (!stack.isEmpty()) {
                    stack.pop().controller.pause().stop().destroy();
                }
                Context context = RuntimeEnvironment.getApplication();
                start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), false);
                break;
            }
            case "offline": {
                // the device loses its connection: nothing answers any more
                backend.stop();
                ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                network = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo(null);
                break;
            }
            case "online":
                // the device is connected again: the stand-in answers at its address as before
                backend.resume();
                shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
                break;
            case "clipboard":
                ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("text", argument));
                break;
            case "received": {
                List<com.google.gson.JsonElement> received = backend.received(argument);
                System.out.println("   the backend received " + received.size() + " " + argument
                        + (received.isEmpty() ? "" : ":"));
                for (com.google.gson.JsonElement value : received) {
                    System.out.println("   " + value);
                }
                break;
            }
            case "server":
                setServerValue(argument);
                break;
            default:
                Steps.Command extra = Steps.COMMANDS.get(name);
                if (extra == null) {
                    throw new IllegalArgumentException("unknown step: " + command);
                }
                extra.run(this, argument);
        }
    }

    /**
     * A finger taps the middle of the view: the touch goes to the window (the dialog's when one
     * shows), so a disabled view takes it without a click and a label lets it through to what lies
     * below. A view that its window or a scrolling parent cuts is scrolled into sight first, as the
     * user would.
     */
    public void click(View view) {
        if (view == null) {
            throw new IllegalStateException("nothing to click");
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible) || visible.height() < view.getHeight()
                || at[1] + view.getHeight() / 2 >= root.getHeight() || at[1] + view.getHeight() / 2 < 0) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            view.getLocationInWindow(at);
        }
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id, or with {@code <id>#<n>} the n-th (from 1) of the views with that id. */
    private View findById(String argument) {
        int hash = argument.indexOf('#');
        int id = id(hash < 0 ? argument : argument.substring(0, hash));
        int n = hash < 0 ? 1 : Integer.parseInt(argument.substring(hash + 1));
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collectById(root, id, found);
        }
        if (found.size() < n) {
            throw new IllegalStateException("no view " + argument + " (" + found.size() + " with that id)");
        }
        return found.get(n - 1);
    }

    private static void collectById(View view, int id, List<View> found) {
        if (hidden(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectById(group.getChildAt(i), id, found);
            }
        }
    }

    public int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + name);
        }
        return id;
    }

    /** The window a finger reaches: the dialog when one shows (the screen lies behind it), else the activity. */
    private List<View> roots() {
        Dialog dialog = dialog();
        return Collections.singletonList((dialog != null ? dialog.getWindow() : activity().getWindow()).getDecorView());
    }

    private View findField(String name) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        for (View root : roots()) {
            View found = id != 0 ? root.findViewById(id) : null;
            if (found == null) {
                found = root.findViewWithTag(name);
            }
            if (found == null) {
                found = findByHint(root, name);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the user can't see the view: it is not visible, lies beside the window (a page of a
     * pager that is not shown) or under a later sibling with an opaque background (a screen added
     * over another).
     */
    private static boolean hidden(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() > 0 && (at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0)) {
            return true;
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view.getParent();
            for (int i = group.indexOfChild(view) + 1; i < group.getChildCount(); i++) {
                View above = group.getChildAt(i);
                if (above.getVisibility() == View.VISIBLE && above.getBackground() != null
                        && above.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && above.getLeft() <= view.getLeft() && above.getTop() <= view.getTop()
                        && above.getRight() >= view.getRight() && above.getBottom() >= view.getBottom()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findByHint(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && hint.contentEquals(((EditText) view).getHint())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByHint(group.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view that shows the text, in the dialog when one shows. */
    public View findByText(String text) {
        for (View root : roots()) {
            View found = findByText(root, text);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("nothing shows \"" + text + "\"");
    }

    private static View findByText(View view, String text) {
        if (hidden(view)) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null
                && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system's permission dialog answers: its result reaches the activity as Android delivers it. */
    private void answerPermissions(boolean grant) {
        Activity activity = activity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("the screen asks for no permission");
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // the system's permission dialog pauses the screen while it shows
        stack.peek().controller.pause();
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        answered = request;
        stack.peek().controller.resume();
    }

    private void setServerValue(String argument) {
        int eq = argument.indexOf('=');
        String[] path = argument.substring(0, eq).split("\\.");
        com.google.gson.JsonObject node = backend.data();
        for (int i = 0; i < path.length - 1; i++) {
            node = node.getAsJsonObject(path[i]);
        }
        node.add(path[path.length - 1], com.google.gson.JsonParser.parseString(argument.substring(eq + 1)));
    }

    private void start(Intent intent, boolean forResult) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
            // the screen that started this one finished itself: it leaves (with none below, the app was closed)
            leaveFinished();
        }
        if (!stack.isEmpty() && stack.peek().controller.get().getClass() == cls && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            // singleTop: the activity on top takes the intent
            System.out.println("-> new intent to " + cls.getSimpleName() + extras(intent));
            stack.peek().controller.newIntent(intent);
            return;
        }
        for (Entry entry : stack) {
            if (cls.isInstance(entry.controller.get())
                    && (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
                while (stack.peek() != entry) {
                    stack.pop().controller.pause().stop().destroy();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                    // the activity is finished and made anew with the intent
                    stack.pop().controller.pause().stop().destroy();
                    break;
                }
                entry.controller.newIntent(intent).restart().resume();
                System.out.println("-> back to " + cls.getSimpleName());
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        System.out.println("-> starts " + cls.getSimpleName() + extras(intent));
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, forResult));
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null) {
            return "";
        }
        List<String> keys = new ArrayList<>(intent.getExtras().keySet());
        return " " + keys;
    }

    /** The finished screen on top leaves the stack; its result goes to the one below when that one asked for it. */
    private void leaveFinished() {
        Entry done = stack.pop();
        Activity finished = done.controller.get();
        done.controller.pause().stop().destroy();
        if (done.forResult && !stack.isEmpty()) {
            shadowOf(stack.peek().controller.get()).receiveResult(done.requestIntent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** Follows the activities the app started and finished since the last look. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20; guard++) {
            Activity top = activity();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = started == null ? null : new ShadowActivity.IntentForResult(started, -1, null);
            }
            if (next != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    continue; // the system's permission dialog: printed with the screen, answered with grant/deny
                }
                if (next.intent.getComponent() == null) {
                    System.out.println("-> leaves the app: " + next.intent.getAction() + " " + next.intent.getData());
                } else {
                    start(next.intent, next.requestCode >= 0);
                    settle(1000);
                }
                continue;
            }
            if (top.isFinishing() && stack.size() > 1) {
                leaveFinished();
                Entry below = stack.peek();
                System.out.println("<- " + top.getClass().getSimpleName() + " finished, back to "
                        + below.controller.get().getClass().getSimpleName());
                below.controller.restart().resume();
                settle(800);
                continue;
            }
            if (top.isFinishing()) {
                System.out.println("<- " + top.getClass().getSimpleName() + " finished: the app is closed");
            }
            return;
        }
    }

    private void show() throws IOException {
        Activity activity = activity();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  [toast] " + toast);
            lastToast = toast;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            System.out.println("  [asks for permission] " + String.join(", ", request.requestedPermissions));
        }
        File png = new File(dir, "screen-" + step++ + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
    }

    private static void printTexts(View view, String indent) {
        if (hidden(view)) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            boolean empty = text == null || text.length() == 0;
            if (!empty || view instanceof CompoundButton) {
                // a switch or check box shows its state; one without a text is named by its id
                String state = (textView.isEnabled() ? "" : "  (disabled)")
                        + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "  (on)" : "  (off)") : "");
                System.out.println(indent + view.getClass().getSimpleName()
                        + (empty && view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                        + ": " + (empty ? state.trim() : text + state));
            } else if (view instanceof EditText && textView.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + ": [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
