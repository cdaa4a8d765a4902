/*
 * Runs each button end to end under Robolectric through Launch.click, so a button's job has ended
 * before the assertions read the views. The tests rely on host files: target/resources.apk from
 * the build, aapt on the PATH and at /usr/bin/aapt, and Debian's framework-res.apk. The download
 * test answers requests with a local HTTP server on download_url's port.
 */
package com.ixtetix.apktool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.tools.smali.smali.Smali;
import com.android.tools.smali.smali.SmaliOptions;
import com.ixtetix.apktool.databinding.ActivityMainBinding;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity with its
     * defaults already set by restore.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ActivityMainBinding binding = activity.binding;

    @Test
    public void opensWithEveryViewBoundAndDefaultsThatRestoreBringsBack() throws Exception {
        // The generated bind throws if the layout lacks any view the binding requires.
        ActivityMainBinding.bind(binding.getRoot());
        String apk = activity.getExternalFilesDir(null) + "/app.apk";
        assertEquals(apk, binding.apkPath.getText().toString());
        assertEquals(binding.outDirPath.getText().toString(), binding.decodePath.getText().toString());
        assertEquals(activity.getFilesDir() + "/framework", binding.fwPath.getText().toString());
        binding.apkPath.setText("x");
        binding.decodeSmali.setChecked(false);
        // Restore starts no job, so this click returns as soon as the listener has run.
        Launch.click(activity, "restore");
        assertEquals(apk, binding.apkPath.getText().toString());
        assertTrue(binding.decodeSmali.isChecked());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        for (String link : new String[] {"github", "telegram"}) {
            Launch.click(activity, link);
            // Each call removes the intent it returns, so each pass sees only its own link's
            // intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(link.equals("github") ? R.string.github_url : R.string.telegram_url), intent.getDataString());
        }
    }

    /** Decodes the build's own resource APK (Debian's aapt) with a classes.dex of smali's added. */
    private File decode(boolean smali) throws Exception {
        File dir = tmp.newFolder(), apk = new File(dir, "app.apk"), dex = new File(dir, "classes.dex");
        Files.copy(Path.of("target/resources.apk"), apk.toPath());
        SmaliOptions options = new SmaliOptions();
        options.outputDexFile = dex.getPath();
        // Assembles one empty class into classes.dex, so the decode has code to either keep or
        // turn into smali.
        assertTrue(Smali.assemble(options, Files.writeString(dir.toPath().resolve("A.smali"), ".class LA;\n.super Ljava/lang/Object;").toString()));
        // With -k, aapt stores the file under its bare name, so it lands at the APK root as
        // classes.dex.
        assertEquals(0, new ProcessBuilder("aapt", "add", "-k", apk.getPath(), dex.getPath()).start().waitFor());
        // Named 1.apk because the framework folder holds it under that name, just as
        // download_framework saves it.
        Files.copy(Path.of("/usr/share/android-framework-res/framework-res.apk"), dir.toPath().resolve("1.apk"));
        binding.apkPath.setText(apk.getPath());
        binding.outDirPath.setText(dir + "/out");
        binding.fwPath.setText(dir.getPath());
        binding.decodeSmali.setChecked(smali);
        // Every field is set first, because the decode listener reads them at click time.
        Launch.click(activity, "decode");
        // Decode success is not checked here; callers assert on what the folder contains.
        return new File(dir, "out");
    }

    @Test
    public void decodesWithAndWithoutSmaliThenBuildsWithAapt() throws Exception {
        // With the defaults, the APK path names a file that was never created, so this decode
        // fails and the log starts with "Failed: ".
        Launch.click(activity, "decode");
        assertTrue(binding.log.getText().toString().startsWith("Failed: "));
        // With smali off, the dex is copied through unchanged rather than turned into smali.
        assertTrue(new File(decode(false), "classes.dex").isFile());
        assertTrue(binding.log.getText().toString().contains("Decoding AndroidManifest.xml"));
        // The second decode gets a new temporary folder, and the built APK is written beside its
        // output folder.
        File out = decode(true), apk = new File(out.getParent(), "built.apk");
        assertTrue(new File(out, "smali/A.smali").isFile());
        binding.decodePath.setText(out.getPath());
        binding.outApkPath.setText(apk.getPath());
        // useAapt2 is still false from the defaults, so the build uses this aapt.
        binding.aaptPath.setText("/usr/bin/aapt");
        Launch.click(activity, "build");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("classes.dex"));
            assertNotNull(zip.getEntry("resources.arsc"));
        }
    }

    @Test
    public void downloadsSaveFilesFromHost() throws Exception {
        Set<String> served = new HashSet<>();
        // The server binds localhost on the port download_url names, so download_url must point at
        // localhost for the app's requests to reach it.
        int port = URI.create(activity.getString(R.string.download_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // The body is the requested name itself, so GET /aapt answers "aapt" and each saved
            // file shows what was asked for.
            byte[] body = exchange.getRequestURI().getPath().substring(1).getBytes();
            // A name that is not yet in served gets a 404, which makes the app's openStream throw
            // FileNotFoundException.
            exchange.sendResponseHeaders(served.contains(new String(body)) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Launch.click(activity, "download_aapt");
            assertTrue(binding.log.getText().toString().startsWith("Failed: java.io.FileNotFoundException"));
            served.addAll(Set.of("aapt", "aapt2", "framework-res.apk"));
            // Each click waits for its own download to end before the next one starts.
            Launch.click(activity, "download_aapt", "download_aapt2", "download_framework");
        } finally {
            // Stopping in finally frees the port even when a click fails.
            server.stop(0);
        }
        File aapt = MainActivity.path(binding.aaptPath), aapt2 = MainActivity.path(binding.aapt2Path);
        File framework = new File(MainActivity.path(binding.fwPath), "1.apk");
        assertEquals("aapt", Files.readString(aapt.toPath()));
        assertEquals("aapt2", Files.readString(aapt2.toPath()));
        assertEquals("framework-res.apk", Files.readString(framework.toPath()));
        assertTrue(aapt.canExecute() && aapt2.canExecute());
        assertFalse(framework.canExecute());
    }
}
