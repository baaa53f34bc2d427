/*
 * Wraps runtime permission requests for subclasses. requestAppPermissions asks the system for the
 * whole list when any entry is missing, or calls onPermissionsGranted at once when all are held.
 * The system's answer comes back through onRequestPermissionsResult, which reports granted only
 * when every entry was granted and denied otherwise, passing the caller's request code through.
 */
package com.tortevex.didebanhashtom.Map;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * All Activities requiring runtime permissions should extend RuntimePermissionsActivity
 *
 * Steps For Using This Class :-
 * 1) Extend the activity with RuntimePermissionsActivity
 * 2) Implement two functions onPermissionsGranted(), and onPermissionsDeny().
 * 3) You are done
 *
 * Use Function requestAppPermissions() to request any permissions you want.
 *
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {


    public abstract void onPermissionsGranted(final int requestCode);
    public abstract void onPermissionsDeny(final int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // entry is granted; for example, {0, -1} sums to -1 and is reported as denied. An empty
        // array from an interrupted request also counts as denied.
        int sum=0;
        for(int i=0;i<grantResults.length;i++)
            sum+=grantResults[i];

        if(grantResults.length>0 && sum==0){
            onPermissionsGranted(requestCode);
        }else{
            onPermissionsDeny(requestCode);
        }
    }

    public void requestAppPermissions(final String[] permissions, final int requestCode) {
        int no_permission=0;
        boolean rationale_required=false;
        for(String permission:permissions) {
            // Sums the check results the same way, so one missing permission out of two gives -1,
            // and the whole array is then requested again, granted entries included.
            no_permission += ContextCompat.checkSelfPermission(this, permission);
            rationale_required = rationale_required || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if(no_permission!=PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(RuntimePermissionsActivity.this, permissions, requestCode);
            return;
        }

        onPermissionsGranted(requestCode);
    }
}
