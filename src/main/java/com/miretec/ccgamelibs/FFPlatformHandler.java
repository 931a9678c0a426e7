/*
 * Bridges game code to the Android activity through static methods. Once init stores the activity,
 * they read the app version, show alert dialogs and toasts, open URLs and the store page, share
 * text and quit the process. Every method first checks the stored activity and returns quietly
 * when it is null, so nothing visible happens before init. UI work is posted with runOnUiThread,
 * so callers may use any thread. Dialog buttons lead into other methods here, such as
 * rateAppInStore, openWebUrl and the native hooks declared at the end, which both ad helpers also
 * call to report rewards.
 */
package com.miretec.ccgamelibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import com.miretec.halma.R;

public class FFPlatformHandler {
    /**
     * Shared by every method; only init assigns it, and nothing here clears it.
     */
    private static Activity mActivity = null;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reads versionName from the installed package info. It returns the fixed string "1.0.0" when
     * init was not called or the lookup throws NameNotFoundException.
     */
    public static String getAppVersion() {
        if (mActivity != null) {
            PackageManager packageManager = mActivity.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "1.0.0";
    }

    /**
     * Ignores null or empty text. OK dismisses the dialog, opens the store page, then calls the
     * native commentHandle, in that order; Cancel only dismisses.
     */
    public static void showCommentDialog(final String commentMsg) {
        if (mActivity == null || commentMsg == null || commentMsg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside the runnable because an AlertDialog has to be created and shown on
                // the UI thread; the icon, title and button labels come from app resources.
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(commentMsg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                rateAppInStore();
                                commentHandle();
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * OK passes the same message text back to native code through shareGameHandle; this dialog
     * starts no Android share intent itself.
     */
    public static void showShareDialog(final String shareMsg) {
        if (mActivity == null || shareMsg == null || shareMsg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(shareMsg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                shareGameHandle(shareMsg);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Needs both a non-empty message and a non-empty URL. When isForceClick is true, no Cancel
     * button is added, so OK, which opens clickUrl, is the only button.
     */
    public static void showWebDialog(final String msg, final String clickUrl, final boolean isForceClick) {
        if (mActivity == null || msg == null || clickUrl == null || msg.isEmpty() || clickUrl.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openWebUrl(clickUrl);
                            }
                        });
                if (!isForceClick) {
                    builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                builder.create().show();
            }
        });
    }

    /**
     * Shows a plain notice with one OK button that only dismisses it.
     */
    public static void showTipsDialog(final String msg) {
        if (mActivity == null || msg == null || msg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Starts an ACTION_SEND intent with the text as EXTRA_TEXT and the type text/plain. Unlike the
     * other methods, it calls startActivity directly on the calling thread instead of posting to
     * the UI thread.
     */
    public static void simpleShareGame(String msg) {
        if (mActivity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        mActivity.startActivity(intent);
    }

    /**
     * Uses LENGTH_LONG; null or empty text shows nothing.
     */
    public static void showToast(final String msg) {
        if (mActivity == null || msg == null || msg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the string into a Uri and starts ACTION_VIEW. If no app can handle it, the
     * ActivityNotFoundException is caught and only printed, so the call shows nothing to the user.
     */
    public static void openWebUrl(final String urlStr) {
        if (mActivity == null || urlStr == null || urlStr.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(urlStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Checked again because the runnable runs later, on the UI thread.
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * OK ends the app by killing its own process with Process.killProcess(Process.myPid()); Cancel
     * only dismisses the dialog.
     */
    public static void showExitView() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Process.killProcess(Process.myPid());
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    public static void rateAppInStore() {
        if (mActivity == null) {
            return;
        }

        // Asks PackageManager for this app's package name; if the lookup throws, the name stays
        // empty and no intent is started.
        PackageManager packageManager = mActivity.getPackageManager();
        String packageName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageName != null && !packageName.isEmpty()) {
            final String tempPackage = packageName;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + tempPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        if (mActivity != null) {
                            mActivity.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Declared native, so each body is bound through JNI from a loaded native library, and calling
     * one before that library is loaded throws UnsatisfiedLinkError. shareGameHandle,
     * commentHandle and rewardAdSuccess are called from the dialogs here and from the ad helpers.
     */
    public static native void shareGameHandle(String shareMsg);
    public static native void commentHandle();
    public static native boolean isInReview();
    public static native void rewardAdSuccess();
}
