/*
 * Drives the whole app from one JUnit test. The test seeds storage and preferences, launches the
 * launcher activity, then performs each step and lets the app settle before printing the screen.
 * The screens list acts as the back stack, with its last entry on top. While run pumps the main
 * looper, startAndFinish turns the starts and finishes the app recorded into built, paused,
 * resumed or destroyed activity controllers and started services, and hands results back to
 * callers. Requests to activities outside the app wait in otherApp for an answer step, and
 * permission requests wait for allow or deny. Steps name views by resource id and look in showing
 * dialogs before the top activity.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sdk.FileUriHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Runs the app as Android would, for a user at a terminal (README, "Run the app"). It launches the
 * manifest's launcher activity, starts each activity and service the app starts, hands results
 * back to the activity that asked for one (another app's with the answer step), and after each
 * step prints the screen's activity and visible texts and writes a screenshot to target/screens. Steps come from -Dapp.steps, separated
 * by ";"; files named in -Dapp.media (separated by ",") are put in the device's Movies folder
 * first; -Dapp.store=unpaid and -Dapp.promoAd=<json file> give what the app kept from earlier runs. At the end the device's shared storage is copied to target/device-storage.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities in the order they were started; the last entry is the top, and an entry is
     * removed once its activity is finishing.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * Keyed by class name, so each service is created once and later starts reach that same
     * instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What the app last asked of another app, waiting for the answer step. */
    private Screen otherApp;
    /**
     * Empty when nothing has been shown, so the "app has closed" line prints once and a repeated
     * screen is not printed again.
     */
    private String lastShown = "";
    private String lastToast;
    /**
     * Numbers the screenshots so their files sort in the order they were taken.
     */
    private int shots;

    /** An activity the app started, and the activity waiting for its result. */
    private static class Screen {
        /**
         * Null only for a request to another app, which is held in otherApp.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        /**
         * −1 when the activity was not started for result; no result is handed back then.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void run() throws Exception {
        AndroidHost.install(app);
        // With no -Dapp.media the split gives one empty string, which the check below skips.
        for (String media : System.getProperty("app.media", "").split(",")) {
            if (!media.trim().isEmpty()) putOnDevice(new File(media.trim()), Environment.DIRECTORY_MOVIES);
        }
        // What the app keeps from earlier runs: the store's answer that nothing is bought, and a
        // promo ad as its server would have left it (README).
        SharedPreferences.Editor kept = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Only "unpaid" writes the flag; without it the preference is left unset.
        if ("unpaid".equals(System.getProperty("app.store"))) kept.putBoolean("inapp_is_ad_free", false);
        String promoAd = System.getProperty("app.promoAd", "");
        if (!promoAd.isEmpty()) kept.putString("AppPromoAdLoadingManage_promo_ad", new String(Files.readAllBytes(Paths.get(promoAd))));
        // commit writes synchronously, so both values are stored before the launcher activity
        // reads them.
        kept.commit();
        // The launcher activity has no caller, so −1 means no result is ever handed back from it.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle(1500);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("> " + step.trim());
            // Words are split on any run of whitespace; the first word picks the step and the rest
            // are its arguments.
            perform(step.trim().split("\\s+"));
            settle(1500);
        }
        copyStorage();
    }

    private Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    private void perform(String[] step) throws InterruptedException, IOException {
        // Taken once before the step, so menu, allow, deny and back act on the activity that was
        // on top when the step began.
        Activity top = top();
        switch (step[0]) {
            case "tap":
                // The optional third word repeats the tap; the view is looked up again each time,
                // because a tap can change the screen.
                for (int i = 0; i < (step.length > 2 ? Integer.parseInt(step[2]) : 1); i++) {
                    View tapped = view(step[1]);
                    // performClick returns false when the view has no click listener; such a view
                    // gets a real touch through its window instead.
                    if (!tapped.performClick()) touch(tapped);
                    // Lets posted work run between repeated taps without printing a screen.
                    run(100);
                }
                break;
            case "text":
                ((EditText) view(step[1])).setText(String.join(" ", java.util.Arrays.copyOfRange(step, 2, step.length)));
                break;
            case "select":
                ((AdapterView<?>) view(step[1])).setSelection(Integer.parseInt(step[2]));
                break;
            case "item":
                View list = view(step[1]);
                int position = Integer.parseInt(step[2]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // The child index is taken to equal the adapter position, which holds only
                    // while the list shows its first item at the top.
                    adapterView.performItemClick(adapterView.getChildAt(position), position, adapterView.getItemIdAtPosition(position));
                }
                break;
            case "choose":
                // A list dialog from appcompat has this list id; any other dialog falls back to
                // the first ListView in its window.
                ListView choices = dialog().findViewById(androidx.appcompat.R.id.select_dialog_listview);
                if (choices == null) choices = find(dialog().getWindow().getDecorView(), ListView.class);
                int choice = Integer.parseInt(step[1]);
                choices.performItemClick(choices.getChildAt(choice), choice, choices.getItemIdAtPosition(choice));
                break;
            case "button":
                Dialog dialog = dialog();
                // Any word other than "positive" or "negative" selects the neutral button.
                int which = "positive".equals(step[1]) ? Dialog.BUTTON_POSITIVE : "negative".equals(step[1]) ? Dialog.BUTTON_NEGATIVE : Dialog.BUTTON_NEUTRAL;
                // The appcompat and platform AlertDialog classes are unrelated, so each needs its
                // own cast to reach getButton.
                if (dialog instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
                else ((android.app.AlertDialog) dialog).getButton(which).performClick();
                break;
            case "menu":
                // The item is built from the id alone and given straight to the activity, so the
                // id need not be in an inflated menu.
                MenuItem item = new RoboMenuItem(id(step[1]));
                top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                break;
            case "answer":
                answer("ok".equals(step[1]), step.length > 2 ? new File(step[2]) : null);
                break;
            case "drag":
                drag(view(step[1]), step);
                break;
            case "allow":
            case "deny":
                // The system's question covers the activity while the user answers it.
                ActivityController<? extends Activity> asking = screens.get(screens.size() - 1).controller.pause();
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                // Granting on allow makes later permission checks by the app see the permissions
                // as held.
                if ("allow".equals(step[0])) shadowOf(app).grantPermissions(request.requestedPermissions);
                // 0 and −1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
                java.util.Arrays.fill(results, "allow".equals(step[0]) ? 0 : -1);
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                asking.resume();
                break;
            case "back":
                // A down and an up event together make one back press.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                settle(Long.parseLong(step[1]));
                break;
            case "await":
                // The limit is in wall-clock time, and each poll settles for 200 ms, so screens
                // are printed while waiting.
                long end = System.currentTimeMillis() + 120000;
                // Compares the simple class name of the top activity; waiting also goes on while
                // no activity is open.
                while (top() == null || !top().getClass().getSimpleName().equals(step[1])) {
                    if (System.currentTimeMillis() > end) throw new AssertionError("no " + step[1] + " within 120 s");
                    settle(200);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step[0]);
        }
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // getIdentifier returns 0 when the app has no id resource of that name.
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    private Dialog dialog() {
        // Scans from the most recently shown dialog backwards and skips dismissed ones, so the
        // newest dialog still showing wins.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing()) return dialog;
        }
        throw new IllegalStateException("no dialog is showing");
    }

    private View view(String name) {
        int id = id(name);
        // Showing dialogs are searched before the activity, newest first, so a dialog's view hides
        // a view with the same id beneath it.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        View view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getSimpleName());
        return view;
    }

    /** The first view of the type in the tree under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in child order; the view itself is checked before its children.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** drag <id> x1 y1 x2 y2: a finger drawn across the view, in its pixels or in % of its size. */
    private void drag(View view, String[] step) {
        float x1 = coordinate(step[2], view.getWidth()), y1 = coordinate(step[3], view.getHeight());
        float x2 = coordinate(step[4], view.getWidth()), y2 = coordinate(step[5], view.getHeight());
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten moves, 10 ms apart, each a tenth of the way. For example, from x = 0 to x = 200 the
        // finger passes 20, 40 and so on up to 200, then lifts at 120 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A finger put down and lifted at the middle of a view that takes no click, through its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        // Coordinates in the window are used because the events go to the root view, not to the
        // view itself.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float coordinate(String value, int size) {
        // A trailing % scales by the view's size: "25%" on a view 400 px wide is 100 px, while
        // "25" is 25 px.
        return value.endsWith("%") ? Float.parseFloat(value.substring(0, value.length() - 1)) * size / 100f : Float.parseFloat(value);
    }

    /** Lets the app run, clock and all, until it has been quiet for the given time, then shows it. */
    private void settle(long quietMillis) throws InterruptedException {
        run(quietMillis);
        show();
    }

    private void run(long quietMillis) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            // Each pass advances the looper's clock by 20 ms and sleeps 20 ms of real time, so
            // posted work and background threads both move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            // Any start or close restarts the quiet period. For example, with 1500 ms asked and a
            // screen opening after 1000 ms, this returns no sooner than 2500 ms.
            if (startAndFinish()) quietSince = System.currentTimeMillis();
        }
    }

    /** Starts what the app started and closes what it finished; true when anything changed. */
    private boolean startAndFinish() {
        boolean changed = false;
        Intent started;
        // Drains every activity started since the last call, in start order.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            Activity caller = top();
            int requestCode = -1;
            if (caller != null) {
                // A start counts as for result only if the top activity's oldest pending request
                // for result matches it. filterEquals compares action, data, type, class and
                // categories but not extras.
                ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(started)) {
                    // Taking the request here removes it, so the same request is not matched
                    // twice.
                    requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
                }
            }
            launch(started, caller, requestCode);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        // Walks from the top down, so removing an entry by index does not shift the entries still
        // to be checked.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            if (!screen.controller.get().isFinishing()) continue;
            screens.remove(i);
            // The result goes back only to a caller that asked for one and is not finishing
            // itself.
            if (screen.caller != null && screen.requestCode >= 0 && !screen.caller.isFinishing()) {
                ShadowActivity finished = shadowOf(screen.controller.get());
                // The result is matched to the intent that started the screen, as the caller's
                // shadow expects.
                shadowOf(screen.caller).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
            }
            // The finished activity goes through pause, stop and destroy, as on a device.
            screen.controller.pause().stop().destroy();
            // As on a device, the windows that a closed activity left open close with it.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && ownerOf(dialog) == screen.controller.get()) dialog.dismiss();
            }
            // Only when the removed screen was the top does the screen below come back. For
            // example, with [A, B] and B finishing at i = 1, the size becomes 1, so A is restarted
            // and resumed.
            if (i == screens.size() && !screens.isEmpty()) screens.get(i - 1).controller.restart().resume();
            changed = true;
        }
        return changed;
    }

    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = null;
        try {
            // Only classes in the app's own package become activities here; other components and
            // intents with no component are left to the lines below.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                type = (Class<? extends Activity>) Class.forName(component.getClassName());
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            // A permission request is answered by allow or deny, so it is not kept as the other
            // app waiting for an answer.
            boolean asksSystem = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
            // Only one request to another app is kept; a newer one replaces an unanswered one.
            if (requestCode >= 0 && !asksSystem) otherApp = new Screen(null, intent, caller, requestCode);
            System.out.println(asksSystem ? "(the system asks for permissions: allow or deny)"
                    : "(for another app: " + intent + (requestCode >= 0 ? "; answer ok <file> or answer cancel" : "") + ")");
            return;
        }
        // The caller is covered by the new activity, so it is paused and stopped unless it is
        // already finishing.
        if (caller != null && !caller.isFinishing()) {
            for (Screen screen : screens) {
                if (screen.controller.get() == caller) screen.controller.pause().stop();
            }
        }
        // setup takes the new activity through create, start and resume.
        screens.add(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, caller, requestCode));
    }

    /**
     * answer ok [file] | answer cancel: the other app's answer to what the app asked of it. A file
     * given is put where that app keeps it (a camera in DCIM/Camera, a file picker in Download)
     * and handed back as the media store's Uri, which the app may read.
     */
    private void answer(boolean ok, File file) throws IOException {
        if (otherApp == null) throw new IllegalStateException("the app has asked no other app");
        // A chooser wraps the real request in EXTRA_INTENT, and that inner request decides whether
        // the file comes from a camera.
        Intent asked = Intent.ACTION_CHOOSER.equals(otherApp.intent.getAction())
                ? otherApp.intent.getParcelableExtra(Intent.EXTRA_INTENT) : otherApp.intent;
        Intent data = null;
        if (ok && file != null) {
            boolean camera = MediaStore.ACTION_VIDEO_CAPTURE.equals(asked.getAction());
            File onDevice = putOnDevice(file, camera ? Environment.DIRECTORY_DCIM + "/Camera" : Environment.DIRECTORY_DOWNLOADS);
            // The Uri comes from FileUriHelper.getMediaUri for the copied file, and the result
            // grants read access to it.
            data = new Intent().setData(FileUriHelper.getMediaUri(app, onDevice)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The result is matched to the intent that was actually started, which may be the chooser
        // rather than the wrapped request.
        shadowOf(otherApp.caller).receiveResult(otherApp.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // Cleared, so a second answer without a new request fails.
        otherApp = null;
    }

    private static File putOnDevice(File source, String folder) throws IOException {
        File onDevice = new File(Environment.getExternalStoragePublicDirectory(folder), source.getName());
        onDevice.getParentFile().mkdirs();
        // A file of the same name already in the folder is replaced.
        Files.copy(source.toPath(), onDevice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("device holds " + onDevice);
        return onDevice;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        try {
            if (service == null) {
                // create runs once per service class; every start, including the first, then calls
                // onStartCommand directly.
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
        } catch (ClassNotFoundException e) {
            // Unlike an unknown activity, a service that cannot be loaded stops the run.
            throw new IllegalStateException(e);
        }
        service.get().onStartCommand(intent, 0, services.size());
    }

    /** Prints the screen when it shows something new, and writes its screenshot. */
    private void show() {
        Activity top = top();
        // The closing line prints only if a screen was shown before.
        if (top == null) {
            if (!lastShown.isEmpty()) System.out.println("== (no screen: the app has closed)");
            lastShown = "";
            return;
        }
        StringBuilder texts = new StringBuilder();
        texts(top.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.append("\n  [dialog]");
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        String shown = top.getClass().getSimpleName() + texts;
        // A toast is printed only when its text differs from the last toast seen, so the same text
        // twice in a row prints once.
        if (toast != null && !toast.equals(lastToast)) System.out.println("  [toast] " + toast);
        lastToast = toast;
        // The screen's texts print only when they change, but a screenshot is written on every
        // call.
        if (!shown.equals(lastShown)) System.out.println("== " + shown);
        lastShown = shown;
        // %02d keeps the first 99 shots sorted: shot 3 becomes "03", and shot 100 becomes "100".
        File png = new File("target/screens", String.format("%02d-%s.png", ++shots, top.getClass().getSimpleName()));
        AndroidHost.screenshot(top, png);
        System.out.println("  (" + png + ")");
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not shown hides its whole subtree, so texts inside hidden parents are not
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The device's shared storage, kept after the run in target/device-storage. */
    private static void copyStorage() throws IOException {
        Path storage = Environment.getExternalStorageDirectory().toPath();
        Path copy = Paths.get("target", "device-storage");
        try (Stream<Path> files = Files.walk(storage)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!Files.isRegularFile(file)) continue;
                // Each file keeps its path relative to the shared storage root, so the copy
                // mirrors the device's folders.
                Path target = copy.resolve(storage.relativize(file).toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                System.out.println("device storage: " + target);
            }
        }
    }
}
