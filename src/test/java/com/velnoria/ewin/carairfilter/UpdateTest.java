/*
 * Robolectric tests of the update check, served by a local MockWebServer. Each test queues
 * responses in the order the app requests them, the version file first and the archive second. It
 * then starts from the main screen or walks to About, and polls with await, which runs the main
 * looper while the app's own threads work. An RxJava scheduling hook counts background actions, so
 * a test can tell when a check has ended without a download. Outcomes come from Robolectric's
 * records of started activities, dialogs, notifications and bindings, from AppConstants' static
 * download state and from the archive in its download directory.
 */
package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.view.activity.AboutVersionActivity;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import rx.plugins.RxJavaHooks;

/**
 * The update check against a version.xml served on this machine: the check UpgradeService runs
 * when the main screen binds it, and the About screen's check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The payload served as the archive. Each byte is i * 7 cut to 8 bits, so i = 40 gives 280 -
     * 256 = 24. The content therefore varies along its length, and a chunk written at the wrong
     * offset after a resume changes the file.
     */
    private static final byte[] APK = new byte[10000];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 7);
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own server. It starts on its
     * first url() call and answers queued responses in order.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Rx actions scheduled off the main thread and not yet finished. */
    private final AtomicInteger rxRunning = new AtomicInteger();

    @Before
    public void countRxWork() {
        // Each action given to an RxJava scheduler counts from the moment it is scheduled until
        // its body returns or throws, so zero means all such work is done. The finally keeps the
        // count right when an action fails.
        RxJavaHooks.setOnScheduleAction(action -> {
            rxRunning.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    rxRunning.decrementAndGet();
                }
            };
        });
    }

    @After
    public void stop() throws Exception {
        // Removes the hook so later tests in the same JVM schedule unwrapped actions, and frees
        // the server's port.
        RxJavaHooks.reset();
        server.shutdown();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        server.enqueue(versionXml("2.0"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        AppRunner.launchMain(server.url("/version.xml").toString());

        // Waits for the install intent first, since only then is the whole download written.
        Intent install = awaitInstaller();
        // The first request is the version file. The second, the download, must ask for the
        // archive from byte 0.
        nextRequest();
        assertEquals("bytes=0-", nextRequest().getHeader("RANGE"));
        File apk = new File(AppConstants.downloadDir, "app.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(shared(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Done: the main screen, which bound the service, lets it go.
        await(() -> shadowOf(app).getUnboundServiceConnections().stream()
                .anyMatch(connection -> connection.getClass().getEnclosingClass() == MainActivity.class));
    }

    @Test
    public void sameVersionDownloadsNothing() throws Exception {
        server.enqueue(versionXml("1.0"));
        AppRunner.launchMain(server.url("/version.xml").toString());

        // A single request means only the version file was fetched. A zero Rx count as well means
        // the check has finished deciding, and idle then runs whatever is left on the main looper.
        await(() -> server.getRequestCount() == 1 && rxRunning.get() == 0);
        AppRunner.idle();
        // A download starts by showing its progress.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // With no download to finish, the main screen lets the service go when it is destroyed.
        AppRunner.main.destroy();
        assertFalse(boundBy(MainActivity.class));
    }

    @Test
    public void brokenOffDownloadResumesFromItsOffsetWhenTheNetworkComesBack() throws Exception {
        server.enqueue(versionXml("2.0"));
        // The server drops the connection partway through the body, so the app holds only part of
        // the archive.
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        AppRunner.launchMain(server.url("/version.xml").toString());
        // The app's static download state is how the test learns where the break fell.
        await(() -> AppConstants.downloadUnfinished && AppConstants.downloadedBytes > 0);
        int offset = (int) AppConstants.downloadedBytes;
        assertTrue(offset < APK.length);
        // The resumed request gets 206 Partial Content with only the rest. For example, offset
        // 4000 serves bytes 4000 to 9999, which is 6000 bytes.
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(APK, offset, APK.length - offset)));

        // An active Wi-Fi network plus the connectivity broadcast is what lets the broken-off
        // download start again.
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        awaitInstaller();
        // Skips the version file and the broken-off download. The third request must fetch the
        // same archive path, starting at the saved offset.
        nextRequest();
        nextRequest();
        RecordedRequest rest = nextRequest();
        assertEquals("/path/app.apk", rest.getPath());
        assertEquals("bytes=" + offset + "-", rest.getHeader("RANGE"));
        // The two pieces together must equal the payload byte for byte, and the unfinished flag
        // must end up cleared.
        assertArrayEquals(APK, Files.readAllBytes(new File(AppConstants.downloadDir, "app.apk").toPath()));
        assertFalse(AppConstants.downloadUnfinished);
    }

    @Test
    public void aboutWithoutNetworkShowsTheErrorDialog() {
        AboutVersionActivity about = openAbout();
        // With no active network, the check must stop at the error dialog without reaching the
        // server.
        network(-1);
        about.findViewById(R.id.tv_check_new_version).performClick();
        assertDialog(R.string.error_info, app.getString(R.string.current_network_state_none), R.string.confirm);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aboutSameVersionShowsTheLatestDialog() throws Exception {
        server.enqueue(versionXml("1.0"));
        AboutVersionActivity about = openAbout();
        about.findViewById(R.id.tv_check_new_version).performClick();
        awaitDialog();
        assertDialog(R.string.not_connected_tips, app.getString(R.string.current_version_is_lastest_do_not_update), R.string.confirm);
    }

    @Test
    public void aboutNewVersionOnWifiBindsTheServiceOnConfirm() throws Exception {
        server.enqueue(versionXml("2.0"));
        // Keeps the controller so the screen can be destroyed at the end.
        ActivityController<AboutVersionActivity> controller = aboutController();
        AboutVersionActivity about = controller.get();
        network(ConnectivityManager.TYPE_WIFI);
        about.findViewById(R.id.tv_check_new_version).performClick();
        Dialog notice = awaitDialog();
        // The version file carries a backslash followed by n, which the dialog must show as a real
        // line break.
        assertDialog(R.string.found_new_version, "修复\n提速", R.string.download_install);
        // Finding a new version only shows the notice; binding waits for the confirm button.
        assertFalse(aboutBoundTheService());

        notice.findViewById(R.id.tv_dialog_confirm).performClick();
        AppRunner.idle();
        assertTrue(aboutBoundTheService());
        // Leaving the screen while the service is bound lets it go.
        controller.destroy();
        assertFalse(aboutBoundTheService());
    }

    @Test
    public void aboutNewVersionOnMobileDataAsksBeforeBinding() throws Exception {
        server.enqueue(versionXml("2.0"));
        AboutVersionActivity about = openAbout();
        network(ConnectivityManager.TYPE_MOBILE);
        about.findViewById(R.id.tv_check_new_version).performClick();
        // On mobile data, this confirm does not bind yet; it opens a second dialog asking whether
        // to use mobile data.
        awaitDialog().findViewById(R.id.tv_dialog_confirm).performClick();

        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.network_choose), text(choice, R.id.tv_dialog_tips));
        assertEquals(app.getString(R.string.whether_to_use_mobile_data_traffic), text(choice, R.id.tv_dialog_content));
        assertFalse(aboutBoundTheService());
        // tv_dialog_reset is the choice that goes ahead and binds the service.
        choice.findViewById(R.id.tv_dialog_reset).performClick();
        AppRunner.idle();
        assertTrue(aboutBoundTheService());
    }

    @Test
    public void aboutVersionAlreadyDownloadedOffersInstall() throws Exception {
        server.enqueue(versionXml("2.0"));
        AboutVersionActivity about = openAbout();
        File apk = new File(AppConstants.downloadDir, "app.apk");
        // An archive of version 2.0 already sits where downloads go, so the check must offer
        // click_install rather than download_install.
        buildApk("2.0", apk);
        about.findViewById(R.id.tv_check_new_version).performClick();
        Dialog notice = awaitDialog();
        assertDialog(R.string.found_new_version, "修复\n提速", R.string.click_install);

        notice.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming hands that existing file to the installer through the FileProvider.
        assertEquals(shared(apk), awaitInstaller().getData());
    }

    /**
     * The tests treat 1.0 as the installed version and 2.0 as newer. The doubled backslash puts a
     * backslash and n into the XML, and both URLs point at this server.
     */
    private MockResponse versionXml(String version) {
        return new MockResponse().setBody("<info><version>" + version + "</version>"
                + "<url>" + server.url("/path/app.apk") + "</url>"
                + "<description><chs>修复\\n提速</chs><cht>修復</cht><eng>Fixes</eng></description>"
                + "<url_server>" + server.url("/version.xml") + "</url_server><force>false</force></info>");
    }

    /** Settings, then About, as the user opens them, with the app's check served here. */
    private AboutVersionActivity openAbout() {
        return aboutController().get();
    }

    private ActivityController<AboutVersionActivity> aboutController() {
        MainActivity main = AppRunner.launchMain();
        AppConstants.versionXmlUrl = server.url("/version.xml").toString();
        main.findViewById(R.id.btn_setting).performClick();
        // Robolectric only records started activities, so each screen is built from the intent its
        // predecessor started, as a tap would open it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btn_about_version).performClick();
        return Robolectric.buildActivity(AboutVersionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
    }

    private RecordedRequest nextRequest() throws InterruptedException {
        // Gives null if no request arrives within 10 s, and the caller's next use of it then
        // fails.
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    /** The connected network of the given type, or none for -1. */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are connected state, the given type, subtype 0, available and connected. A
        // null active network is the "none" case.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private boolean aboutBoundTheService() {
        return boundBy(AboutVersionActivity.class);
    }

    private boolean boundBy(Class<?> screen) {
        // Each connection object's class is declared inside the screen that bound it, so its
        // enclosing class tells which screen holds the binding.
        return shadowOf(app).getBoundServiceConnections().stream()
                .anyMatch(connection -> connection.getClass().getEnclosingClass() == screen);
    }

    /** The latest activity started, once it is the installer's. */
    private Intent awaitInstaller() throws InterruptedException {
        // Peeks so that waiting consumes nothing. A started activity ahead of it that is not a
        // VIEW intent keeps the wait going until it times out.
        await(() -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The address the app's FileProvider gives the file. */
    private Uri shared(File file) {
        // The authority must match the provider the app declares. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(app, "com.velnoria.ewin.carairfilter.fileprovider", file);
    }

    private static Dialog awaitDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void assertDialog(int tips, String content, int confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(tips), text(dialog, R.id.tv_dialog_tips));
        assertEquals(content, text(dialog, R.id.tv_dialog_content));
        assertEquals(app.getString(confirm), text(dialog, R.id.tv_dialog_confirm));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            AppRunner.idle();
            // The sleep gives the download and Rx threads time to progress between looper runs.
            Thread.sleep(10);
        }
    }

    /** An archive with the app's package and the given version name, built by aapt. */
    private static void buildApk(String versionName, File apk) throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.velnoria.ewin.carairfilter\" android:versionCode=\"2\""
                + " android:versionName=\"" + versionName + "\" />");
        apk.getParentFile().mkdirs();
        // Needs aapt on the PATH and the framework resources at that path. -f overwrites an
        // existing output, and -I resolves the manifest's android: attributes against the
        // framework.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        // The build must finish within 60 s and exit with 0, or the test fails.
        assertTrue(aapt.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, aapt.exitValue());
        manifest.delete();
        dir.delete();
    }
}
