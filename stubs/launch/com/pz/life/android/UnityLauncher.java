// Stand-in for the Unity engine's side of the plug-in's start: a launcher, not the engine. Under
// Robolectric (the host here, through the project's HostRunner, which gives the device its ANDROID_ID) it starts HighriseApplication and HighriseActivity as Android would,
// calls the plug-ins the way the engine's scripts do, plays the user's part where one is asked for
// (typing, allowing a permission, coming back from the age check), and prints each answer: what the
// calls return, what the callbacks get, and the UnitySendMessage calls that the UnityPlayer stand-in
// recorded. Run by the `unity` profile (README).
package com.pz.life.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.unity3d.player.UnityPlayer;
import com.valritix.android.HostRunner;
import java.io.File;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;

public final class UnityLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(HostRunner.class)
    @Config(application = HighriseApplication.class, manifest = "unity/AndroidManifest.xml")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Start {

        private static final String EXTRA_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        private static final String EXTRA_PERMISSIONS_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
        private static int printed;

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void print(String what, Object answer) {
            System.out.println("  " + what + " -> " + answer);
        }

        /** Prints the UnitySendMessage calls recorded since the last time. */
        private static void printMessages() {
            java.util.List<UnityPlayer.Message> messages = UnityPlayer.getMessages();
            for (; printed < messages.size(); printed++) {
                System.out.println("  UnitySendMessage " + messages.get(printed));
            }
        }

        private static EditText findEditText(View view) {
            if (view instanceof EditText) return (EditText) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    EditText found = findEditText(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** Prints what the screen holds: each view shown, with its id and text. */
        private static void printViews(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + "  ");
            }
        }

        private static void saveScreen(Activity activity, File file) throws java.io.IOException {
            View root = activity.getWindow().getDecorView();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + file.getAbsolutePath());
        }

        /** Answers the permission request that the activity started, as a user would. */
        private static void answerPermission(HighriseActivity activity, boolean allow) {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            if (request == null) return;
            String[] names = request.intent.getStringArrayExtra(EXTRA_PERMISSIONS_NAMES);
            if (allow) shadowOf(activity.getApplication()).grantPermissions(names);
            int[] results = new int[names.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra(EXTRA_PERMISSIONS_NAMES, names).putExtra(EXTRA_PERMISSIONS_RESULTS, results));
            idle();
        }

        @Test
        public void start() throws Exception {
            ActivityController<HighriseActivity> controller = Robolectric.buildActivity(HighriseActivity.class).setup();
            HighriseActivity activity = controller.get();
            HighriseApplication application = (HighriseApplication) activity.getApplication();
            System.out.println("Started " + activity.getClass().getName() + " in " + application.getClass().getName());
            print("UnityPlayer.currentActivity", UnityPlayer.currentActivity);
            print("HighriseApplication.isInForeground", application.isInForeground());

            System.out.println("Device info:");
            print("getModelName()", DeviceInfoPlugin.INSTANCE.getModelName());
            print("isTablet()", DeviceInfoPlugin.INSTANCE.isTablet());
            print("isEmulator()", DeviceInfoPlugin.INSTANCE.isEmulator());
            print("getSmallestScreenWidthDp()", DeviceInfoPlugin.INSTANCE.getSmallestScreenWidthDp());
            print("isDarkModeEnabled()", DeviceInfoPlugin.INSTANCE.isDarkModeEnabled());
            print("getInstallSource()", DeviceInfoPlugin.INSTANCE.getInstallSource());
            activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
            idle();
            print("batteryTemperature after a 31.5 C battery broadcast", DeviceInfoPlugin.INSTANCE.getBatteryTemperature());
            DeviceInfoPlugin.INSTANCE.workaroundInit(() -> print("workaroundInit", "completed"));
            printMessages();

            System.out.println("Locale:");
            print("getCultureName()", LocalePlugin.INSTANCE.getCultureName());
            print("getLanguage()", LocalePlugin.INSTANCE.getLanguage());
            print("getTimezoneName()", LocalePlugin.INSTANCE.getTimezoneName());
            print("getTimezoneOffsetInHours()", LocalePlugin.INSTANCE.getTimezoneOffsetInHours());
            print("getNetworkCountryIso()", LocalePlugin.INSTANCE.getNetworkCountryIso());
            LocalePlugin.INSTANCE.getGooglePlayCountryCode(value -> print("getGooglePlayCountryCode", value));

            System.out.println("Window:");
            WindowPlugin.INSTANCE.setUpSystemBars();
            WindowPlugin.INSTANCE.setStatusBarStyle(true);
            idle();
            print("getStatusBarHeight()", WindowPlugin.INSTANCE.getStatusBarHeight());
            print("getBottomInsetsHeight()", WindowPlugin.INSTANCE.getBottomInsetsHeight());

            System.out.println("Splash:");
            View splash = activity.findViewById(com.pz.life.android.plugin.R.id.splashView);
            print("splash shown", splash.getVisibility() == View.VISIBLE);
            SplashScreenPlugin.INSTANCE.finish();
            idle();
            print("splash shown after finish()", splash.getVisibility() == View.VISIBLE);

            System.out.println("Preferences:");
            PreferencesPlugin.INSTANCE.getPreferences("unity.launcher");
            PreferencesPlugin.INSTANCE.setString("greeting", "hello");
            PreferencesPlugin.INSTANCE.setBoolean("sound", true);
            PreferencesPlugin.INSTANCE.setStringArray("friends", new String[] {"ann", "bob"});
            print("getString(greeting)", PreferencesPlugin.INSTANCE.getString("greeting"));
            print("getBoolean(sound, false)", PreferencesPlugin.INSTANCE.getBoolean("sound", false));
            print("getStringArray(friends)", Arrays.toString(PreferencesPlugin.INSTANCE.getStringArray("friends")));

            System.out.println("Permissions:");
            print("isGranted(CAMERA)", PermissionsPlugin.INSTANCE.isGranted(Manifest.permission.CAMERA));
            PermissionsPlugin.INSTANCE.requestPermission(Manifest.permission.CAMERA, granted -> {
                print("requestPermission(CAMERA), the user allows", granted);
                return Unit.INSTANCE;
            });
            answerPermission(activity, true);
            print("isGranted(CAMERA)", PermissionsPlugin.INSTANCE.isGranted(Manifest.permission.CAMERA));

            System.out.println("Contacts:");
            ContactsProviderPlugin.INSTANCE.getContacts((value, result) -> print("getContacts, the user allows", value + ", " + result));
            answerPermission(activity, true);
            Thread.sleep(500);
            idle();

            System.out.println("Keyboard:");
            KeyboardPlugin.INSTANCE.showKeyboard(0, 1, 0, true, 20, false, 0, false);
            KeyboardPlugin.INSTANCE.showEditText("", 10f, 100f, 600f, 80f, 32f, 1f, "FFFFFFFF", 0, false);
            idle();
            EditText editText = findEditText(activity.findViewById(com.pz.life.android.plugin.R.id.main_layout));
            print("edit text shown", editText != null && editText.getVisibility() == View.VISIBLE);
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.append("Hi there");
            idle();
            editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
            idle();
            System.out.println("Screen:");
            printViews(activity.findViewById(android.R.id.content), "  ");
            saveScreen(activity, new File("target/unity-screen.png"));
            KeyboardPlugin.INSTANCE.hideKeyboard();
            KeyboardPlugin.INSTANCE.hideEditText();
            idle();
            printMessages();

            System.out.println("Back:");
            activity.onBackPressed();
            print("activity finishing after back", activity.isFinishing());
            printMessages();

            System.out.println("Age verification:");
            VerifyAgePlugin.INSTANCE.verifyAge("https://example.com/verify-age", result -> print("verifyAge", VerifyAgeResult.values()[result]));
            idle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            print("opened", opened == null ? null : opened.getData());
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/verify-age-status?status=completed")));
            idle();

            System.out.println("Web:");
            WebPlugin.INSTANCE.openUrl("https://example.com/help", false);
            Intent web = shadowOf(activity).getNextStartedActivity();
            print("openUrl opened", web == null ? null : web.getAction() + " " + web.getData());

            System.out.println("Snapchat login:");
            SnapchatLoginPlugin.INSTANCE.initialize();
            SnapchatLoginPlugin.INSTANCE.login(value -> print("login", value));
            SnapchatLoginPlugin.INSTANCE.release();
            printMessages();

            System.out.println("Security:");
            print("androidId", SecurityPlugin.INSTANCE.getAndroidId());
            SecurityPlugin.INSTANCE.getAdId(value -> print("getAdId", value));
            Thread.sleep(500);
            idle();
            printMessages();

            System.out.println("App icon:");
            print("getCurrentAppIcon()", AppIcon.values()[AppIconPlugin.INSTANCE.getCurrentAppIcon()]);
            AppIconPlugin.INSTANCE.setAppIcon(AppIcon.Mint.ordinal());
            print("getCurrentAppIcon() after setAppIcon(Mint)", AppIcon.values()[AppIconPlugin.INSTANCE.getCurrentAppIcon()]);

            System.out.println("Screenshots:");
            ScreenshotTrackerPlugin.INSTANCE.registerTracker(() -> print("screenshot", "taken"));
            ScreenshotTrackerPlugin.INSTANCE.unregisterTracker();
            print("registerTracker/unregisterTracker", "done");

            System.out.println("Media:");
            File dir = activity.getCacheDir();
            File photo = new File(dir, "photo.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            File thumbnail = new File(dir, "thumbnail.webp");
            MediaProcessorPlugin.INSTANCE.generatePhotoThumbnail(photo.getPath(), thumbnail.getPath(),
                    result -> print("generatePhotoThumbnail", result + ", " + thumbnail.length() + " bytes"));
            Thread.sleep(1000);
            idle();
            MediaStorePlugin.INSTANCE.saveMediaToGallery(photo.getPath(), "image/png", result -> print("saveMediaToGallery", result));
            Thread.sleep(500);
            idle();

            File picked = new File(dir, "picked.bin");
            MediaPickerPlugin.INSTANCE.pickMedia("video/*", picked.getPath(), (value, result) -> print("pickMedia", value + ", " + result));
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            print("picker opened", pick.intent.getAction() + " " + pick.intent.getType());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Thread.sleep(500);
            idle();

            System.out.println("Audio encoder:");
            // The host's codec: Robolectric's, handing each chunk on as one frame.
            ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
            File voice = new File(dir, "voice.aac");
            AudioEncoder encoder = AudioEncoderPlugin.INSTANCE.createAudioEncoder(voice.getPath(), 2, 16000, 1);
            for (int i = 0; i < 20; i++) encoder.encodeBlocking(new byte[2048]);
            encoder.finishEncoding(1);
            print("createAudioEncoder, 20 chunks, finishEncoding(1)", voice.length() + " bytes of ADTS frames");

            controller.pause().stop().destroy();
            print("HighriseApplication.isInForeground after pause", application.isInForeground());
            printMessages();
        }
    }
}
