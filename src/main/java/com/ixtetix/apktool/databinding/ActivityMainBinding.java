/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach each path
 * field, button, switch, log view and progress bar without looking them up. Either inflate
 * overload builds the view tree and hands it to bind. bind finds every child by id and creates the
 * instance through the private constructor, or throws if any child is absent. getRoot returns the
 * LinearLayout that bind was given, which is the view to display. Each inflate call builds a new
 * tree, and each bind call makes a new wrapper around the tree it is given.
 */
package com.ixtetix.apktool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apktool.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout whose root is another
   * view type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText fields hold paths entered by the user; this class only exposes them and never
   * reads their text.
   */
  @NonNull
  public final EditText aapt2Path;

  @NonNull
  public final EditText aaptPath;

  @NonNull
  public final EditText apkPath;

  @NonNull
  public final Button build;

  @NonNull
  public final Button decode;

  @NonNull
  public final EditText decodePath;

  @NonNull
  public final Switch decodeSmali;

  @NonNull
  public final Button downloadAapt;

  @NonNull
  public final Button downloadAapt2;

  @NonNull
  public final Button downloadFramework;

  @NonNull
  public final EditText fwPath;

  @NonNull
  public final Button github;

  @NonNull
  public final TextView log;

  @NonNull
  public final EditText outApkPath;

  @NonNull
  public final EditText outDirPath;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Button restore;

  @NonNull
  public final Button telegram;

  @NonNull
  public final Switch useAapt2;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed
   * here is non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull EditText aapt2Path,
      @NonNull EditText aaptPath, @NonNull EditText apkPath, @NonNull Button build,
      @NonNull Button decode, @NonNull EditText decodePath, @NonNull Switch decodeSmali,
      @NonNull Button downloadAapt, @NonNull Button downloadAapt2, @NonNull Button downloadFramework,
      @NonNull EditText fwPath, @NonNull Button github, @NonNull TextView log,
      @NonNull EditText outApkPath, @NonNull EditText outDirPath, @NonNull ProgressBar progressbar,
      @NonNull Button restore, @NonNull Button telegram, @NonNull Switch useAapt2) {
    this.rootView = rootView;
    this.aapt2Path = aapt2Path;
    this.aaptPath = aaptPath;
    this.apkPath = apkPath;
    this.build = build;
    this.decode = decode;
    this.decodePath = decodePath;
    this.decodeSmali = decodeSmali;
    this.downloadAapt = downloadAapt;
    this.downloadAapt2 = downloadAapt2;
    this.downloadFramework = downloadFramework;
    this.fwPath = fwPath;
    this.github = github;
    this.log = log;
    this.outApkPath = outApkPath;
    this.outDirPath = outDirPath;
    this.progressbar = progressbar;
    this.restore = restore;
    this.telegram = telegram;
    this.useAapt2 = useAapt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is inflated without a container to take layout parameters
    // from, and it is attached nowhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the returned view is the layout root itself rather
    // than the parent; attaching, when requested, is done on the next line instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still holding the resource that was not found.
    missingId: {
      id = R.id.aapt2_path;
      // findChildViewById searches the descendants of rootView for the id. The generic result is
      // cast to the declared type on assignment, so a view of another class fails with
      // ClassCastException rather than null.
      EditText aapt2Path = ViewBindings.findChildViewById(rootView, id);
      if (aapt2Path == null) {
        break missingId;
      }

      id = R.id.aapt_path;
      EditText aaptPath = ViewBindings.findChildViewById(rootView, id);
      if (aaptPath == null) {
        break missingId;
      }

      id = R.id.apk_path;
      EditText apkPath = ViewBindings.findChildViewById(rootView, id);
      if (apkPath == null) {
        break missingId;
      }

      id = R.id.build;
      Button build = ViewBindings.findChildViewById(rootView, id);
      if (build == null) {
        break missingId;
      }

      id = R.id.decode;
      Button decode = ViewBindings.findChildViewById(rootView, id);
      if (decode == null) {
        break missingId;
      }

      id = R.id.decode_path;
      EditText decodePath = ViewBindings.findChildViewById(rootView, id);
      if (decodePath == null) {
        break missingId;
      }

      id = R.id.decode_smali;
      Switch decodeSmali = ViewBindings.findChildViewById(rootView, id);
      if (decodeSmali == null) {
        break missingId;
      }

      id = R.id.download_aapt;
      Button downloadAapt = ViewBindings.findChildViewById(rootView, id);
      if (downloadAapt == null) {
        break missingId;
      }

      id = R.id.download_aapt2;
      Button downloadAapt2 = ViewBindings.findChildViewById(rootView, id);
      if (downloadAapt2 == null) {
        break missingId;
      }

      id = R.id.download_framework;
      Button downloadFramework = ViewBindings.findChildViewById(rootView, id);
      if (downloadFramework == null) {
        break missingId;
      }

      id = R.id.fw_path;
      EditText fwPath = ViewBindings.findChildViewById(rootView, id);
      if (fwPath == null) {
        break missingId;
      }

      id = R.id.github;
      Button github = ViewBindings.findChildViewById(rootView, id);
      if (github == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.out_apk_path;
      EditText outApkPath = ViewBindings.findChildViewById(rootView, id);
      if (outApkPath == null) {
        break missingId;
      }

      id = R.id.out_dir_path;
      EditText outDirPath = ViewBindings.findChildViewById(rootView, id);
      if (outDirPath == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.telegram;
      Button telegram = ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.use_aapt2;
      Switch useAapt2 = ViewBindings.findChildViewById(rootView, id);
      if (useAapt2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the constructor then receives views that
      // are known to be present.
      return new ActivityMainBinding((LinearLayout) rootView, aapt2Path, aaptPath, apkPath, build,
          decode, decodePath, decodeSmali, downloadAapt, downloadAapt2, downloadFramework, fwPath,
          github, log, outApkPath, outDirPath, progressbar, restore, telegram, useAapt2);
    }
    // getResourceName turns the numeric id back into its full "package:id/name" form, so the
    // message names the view that the layout lacks instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
