/*
 * Static helpers for Android plumbing: keeping the shared Catalog on the App object and reading it
 * back, reading an InputStream into a String, and opening a store page. They also rename a file
 * and check for, or launch, other installed packages.
 */
package com.garralix.bestskins.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.garralix.bestskins.App;
import com.garralix.bestskins.model.Catalog;
import com.garralix.superheroskins.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public class AppUtils {
    public static void setRepository(Context context, Catalog repository) {
        // Requires an Activity context whose application is App; any other context throws
        // ClassCastException on these casts.
        App app = (App) ((Activity) context).getApplication();
        app.setCatalog(repository);
    }

    public static Catalog getRepository(Context context) {
        App app = (App) ((Activity) context).getApplication();
        return app.getCatalog();
    }

    public static String readStream(InputStream is) {
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];

        try {
            // Decodes the stream as UTF-8 in chunks of up to 1024 chars until read returns -1.
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On an IOException the text read so far is returned; the finally block closes the
            // stream in both cases.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    public static void openMarketPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme is handled only by an installed store app; without one, startActivity
        // throws ActivityNotFoundException, which is caught to show a toast instead.
        intent.setData(Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_market_installed), Toast.LENGTH_LONG).show();
        }
    }

    public static void renameFile(String oldName, String newName) {
        new File(oldName).renameTo(new File(newName));
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed application, fetched with no extra flags, and compares package
        // names exactly.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo appInfo: apps) {
            if (appInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOtherAppInForeground(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested; the result is true when its top activity belongs
        // to another package, and false when the list is empty.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        return !taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed; false is then returned and nothing is started.
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
