package com.dorrelin.imageeditor.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Thin helpers over ContextCompat and ActivityCompat for runtime permission checks and requests.
 */
public final class PermissionUtils
{
    /**
     * This method is responsible for checking a list of permissions whether they are granted or not
     *
     * NOTE: This is not ASYNC method
     *
     * @return true if all the permissions are granted
     */
    public static boolean checkPermissions(@NonNull Context context, @NonNull String... permissions)
    {
        // Stops at the first permission that is not granted. An empty list returns true.
        for (String permission : permissions)
        {
            if (!checkPermission(context, permission))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is responsible for checking whether permission is granted or not
     *
     * NOTE: This is not ASYNC method
     *
     * @return true if the permission is already granted, false otherwise
     */
    private static boolean checkPermission(@NonNull Context context, @NonNull String requestedPermission)
    {
        final int permissionStatus = ContextCompat.checkSelfPermission(context, requestedPermission);
        return permissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is responsible for checking whether storage permissions are granted or not
     *
     * NOTE: This is not ASYNC method
     *
     * @return true if the required permissions granted
     */
    public static boolean isStoragePermissionsGranted(@NonNull Context context)
    {
        // Both permissions must be granted. Either one missing returns false.
        return checkPermissions(context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * This method requests the permissions from user. All permissions in this request share same request code
     *
     * @param permissions permissions to be requested, you can pass as many permissions as you want
     */
    public static void requestPermissions(
            @NonNull Object  context,
            int requestCode,
            @NonNull String... permissions
    )
    {
        if(context instanceof Activity)
        {
            ActivityCompat.requestPermissions(((Activity)context), permissions, requestCode);
        }
    }
}
