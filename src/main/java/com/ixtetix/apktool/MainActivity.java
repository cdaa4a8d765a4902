/*
 * Screen that decodes an APK into a folder, builds such a folder back into an APK, and downloads
 * aapt, aapt2 and a framework APK into the paths its fields name. Each button reads its fields and
 * switches on the UI thread, then gives the work to run, which does it on a new thread while the
 * progress bar shows. The activity is also the Logger passed to ApktoolHelper, so helper messages,
 * download results and failures all end up as lines in the log view.
 */
package com.ixtetix.apktool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixtetix.androlib.utils.Logger;
import com.ixtetix.apktool.databinding.ActivityMainBinding;
import com.ixtetix.example.utils.ApktoolHelper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MainActivity extends Activity implements Logger {
    /**
     * Package-visible so that tests reach the views through it; it is only set once onCreate has
     * run.
     */
    ActivityMainBinding binding;

    /**
     * Like Runnable, but it may throw checked exceptions, which run catches and logs.
     */
    private interface Job {
        void run() throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        restore();
        binding.restore.setOnClickListener(v -> restore());
        binding.decode.setOnClickListener(v -> {
            // Values are copied out of the views here, before the job starts, so the worker thread
            // never reads a view.
            File apk = path(binding.apkPath), outDir = path(binding.outDirPath);
            String fw = text(binding.fwPath);
            boolean smali = binding.decodeSmali.isChecked();
            run(() -> ApktoolHelper.decode(apk, outDir, fw, smali, this));
        });
        binding.build.setOnClickListener(v -> {
            File outApk = path(binding.outApkPath), decoded = path(binding.decodePath);
            String fw = text(binding.fwPath), aapt = text(binding.aaptPath), aapt2 = text(binding.aapt2Path);
            boolean useAapt2 = binding.useAapt2.isChecked();
            run(() -> ApktoolHelper.buildProject(outApk, decoded, fw, aapt, aapt2, useAapt2, this));
        });
        binding.downloadAapt.setOnClickListener(v -> download("aapt", path(binding.aaptPath), true));
        binding.downloadAapt2.setOnClickListener(v -> download("aapt2", path(binding.aapt2Path), true));
        // The framework APK is saved as 1.apk inside the framework folder and is not made
        // executable, unlike the two tools.
        binding.downloadFramework.setOnClickListener(
                v -> download("framework-res.apk", new File(path(binding.fwPath), "1.apk"), false));
        binding.github.setOnClickListener(v -> open(R.string.github_url));
        binding.telegram.setOnClickListener(v -> open(R.string.telegram_url));
    }

    /** Puts every field and switch back to what the screen opens with. */
    private void restore() {
        // Inputs and outputs go under the external files folder and tools under internal storage;
        // decodePath starts equal to outDirPath, so a build picks up the last decode's output.
        File work = getExternalFilesDir(null), files = getFilesDir();
        binding.apkPath.setText(work + "/app.apk");
        binding.outDirPath.setText(work + "/app");
        binding.decodePath.setText(work + "/app");
        binding.outApkPath.setText(work + "/app_build.apk");
        binding.aaptPath.setText(files + "/aapt");
        binding.aapt2Path.setText(files + "/aapt2");
        binding.fwPath.setText(files + "/framework");
        binding.decodeSmali.setChecked(true);
        binding.useAapt2.setChecked(false);
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    static File path(EditText field) {
        return new File(text(field));
    }

    private void download(String name, File target, boolean executable) {
        run(() -> {
            // The name is appended as is, so download_url must end with a slash; a 404 makes
            // openStream throw FileNotFoundException before any file is written.
            try (InputStream in = new URL(getString(R.string.download_url) + name).openStream()) {
                // Files.copy does not create missing folders; mkdirs also succeeds quietly when
                // the folder already exists.
                target.getParentFile().mkdirs();
                // Without REPLACE_EXISTING, a second download of the same file would throw
                // FileAlreadyExistsException.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Sets or clears only the owner's execute bit.
            target.setExecutable(executable);
            info("Saved " + target);
        });
    }

    private void open(int url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
    }

    /** Runs job off the UI thread with the progress bar shown; a failure ends as a line in the log. */
    private void run(Job job) {
        // The bar is shown on the UI thread before the worker starts; Launch.click waits for it to
        // be hidden again.
        binding.progressbar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // The exception's toString gives the class name, then its message, as in "Failed:
                // java.io.FileNotFoundException: ...".
                info("Failed: " + e);
            }
            // Runs after both success and a caught failure; it is posted after any log lines, so
            // they appear first.
            runOnUiThread(() -> binding.progressbar.setVisibility(View.GONE));
        }).start();
    }

    @Override
    public void info(String msg) {
        // Jobs call this from worker threads, so each line is posted to the UI thread, and posts
        // from one thread keep their order.
        runOnUiThread(() -> binding.log.append(msg + "\n"));
    }
}
