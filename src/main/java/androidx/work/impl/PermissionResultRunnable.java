package androidx.work.impl;

import android.app.Activity;

import com.utils.PermissionManager;

/**
 * Runnable that PermissionManager posts to the main looper to pass a permission result on to its
 * handler.
 */
public final class PermissionResultRunnable implements Runnable {
    private final int[] grantedResults;
    private final PermissionManager manager;
    private final Activity activity;
    private final String[] permissions;
    private final PermissionManager.Handler handler;

    /** kind names the posted action; 2, the only one posted, forwards the permission result. */
    public PermissionResultRunnable(int[] grantedResults, PermissionManager manager, Activity activity, String[] permissions,
             PermissionManager.Handler handler, int kind) {
        this.grantedResults = grantedResults;
        this.manager = manager;
        this.activity = activity;
        this.permissions = permissions;
        this.handler = handler;
    }

    @Override
    public void run() {
        PermissionManager.forwardPermissionResults(grantedResults, manager, activity, permissions, handler);
    }
}
