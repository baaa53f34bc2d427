/*
 * Robolectric tests of the court list and the MapsDirection route screen. grantedAt grants
 * location permission and seeds a last known GPS fix before building the activity, so the route is
 * computed at start. Later fixes are pushed through the shadow LocationManager, and each idle
 * advances the looper clock by a second so delayed callbacks run. The tests check the distance and
 * time texts, the step list in the bottom sheet and the camera after a step is tapped. They also
 * check which new fixes recompute the route, and what happens after either permission request is
 * refused.
 */
package com.tortevex.didebanhashtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tortevex.didebanhashtom.Map.ListType;
import com.tortevex.didebanhashtom.Map.MapsDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private static void idle() {
        // Advances the main looper clock by one second, which runs delayed tasks as well as queued
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The touch point is the row's centre in the list's coordinates, so the list routes it to
        // that row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, form a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        // Elapsed time in nanoseconds is the millisecond time times 1,000,000, so a fix with a
        // later time is also later by this clock.
        location.setElapsedRealtimeNanos(time * 1000000);
        return location;
    }

    /** Location permission granted and the device last seen at the given place. */
    private static MapsDirection grantedAt(double lat, double lng) {
        // Both permissions are granted before the activity is built, so it starts without asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The seeded fix is the position the screen reads on start.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lng, 1000));
        MapsDirection activity = Robolectric.buildActivity(MapsDirection.class).setup().get();
        idle();
        return activity;
    }

    private static GoogleMap map(MapsDirection activity) {
        // A one-element array lets the anonymous callback hand the map back out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // The callback runs through the looper, so idling delivers it before map[0] is read.
        // map[0] stays null if the callback never runs.
        idle();
        return map[0];
    }

    private static String text(MapsDirection activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void courtRowOpensTheRoute() {
        ListType list = Robolectric.buildActivity(ListType.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.law_detail1);
        // The list holds four rows, and tapping row 1 must start MapsDirection.
        assertEquals(4, rows.getAdapter().getItemCount());
        tap(rows, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MapsDirection.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void routeToTheCourtIsShownAndAStepMovesTheCamera() {
        MapsDirection activity = grantedAt(36.497823, 52.678118);
        // Both distance and duration pairs are filled from the route computed at start.
        assertEquals("11.1 کیلومتر", text(activity, R.id.dictance));
        assertEquals("13 دقیقه", text(activity, R.id.duretion));
        assertEquals("5.6 کیلومتر", text(activity, R.id.dic_own));
        assertEquals("7 دقیقه", text(activity, R.id.dur_own));
        String first = shadowOf((WebView) activity.findViewById(R.id.webdetais)).getLastLoadDataWithBaseURL().data;
        assertTrue(first.contains("به سمت <b>شمال</b> بروید"));
        GoogleMap map = map(activity);
        // The camera starts on the seeded position.
        assertEquals(36.497823, map.getCameraPosition().target.latitude, 1e-9);

        RecyclerView steps = activity.findViewById(R.id.list_data);
        assertEquals(2, steps.getAdapter().getItemCount());
        activity.findViewById(R.id.showlist).performClick();
        idle();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet1));
        // Tapping showlist expands the sheet and relabels the button.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals("clos", text(activity, R.id.showlist));
        View open = activity.findViewById(R.id.bottom_sheet1);
        // The button's bottom must lie above the expanded sheet's top edge, so the sheet does not
        // cover it.
        assertTrue(activity.findViewById(R.id.showlist).getBottom() <= ((View) open.getParent()).getHeight() - open.getHeight());
        View row = steps.getChildAt(1);
        assertEquals("straight", ((TextView) row.findViewById(R.id.jahat)).getText().toString());
        String html = shadowOf((WebView) row.findViewById(R.id.listmabhas)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<div class = righttop>مستقیم ادامه دهید"));

        tap(steps, 1);
        LatLng target = map.getCameraPosition().target;
        // Tapping step 1 moves the camera to that step's point, 0.05° north of the start, and the
        // sheet closes.
        assertEquals(36.547823, target.latitude, 1e-9);
        assertEquals(52.678118, target.longitude, 1e-9);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertEquals("open", text(activity, R.id.showlist));
    }

    @Test
    public void onlyAMoveInLongitudeReroutes() {
        MapsDirection activity = grantedAt(36.497823, 52.678118);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // A move of 0.1° in latitude alone leaves the route and its 11.1 km unchanged.
        shadowOf(manager).simulateLocation(fix(36.397823, 52.678118, 20000));
        idle();
        assertEquals("11.1 کیلومتر", text(activity, R.id.dictance));
        // A fix that also changes longitude recomputes the route, giving 8.9 km.
        shadowOf(manager).simulateLocation(fix(36.597823, 52.578118, 40000));
        idle();
        assertEquals("8.9 کیلومتر", text(activity, R.id.dictance));
    }

    @Test
    public void leftScreenStopsReroutingUntilItIsShownAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(36.497823, 52.678118, 1000));
        ActivityController<MapsDirection> controller = Robolectric.buildActivity(MapsDirection.class).setup();
        idle();
        // While stopped, the screen keeps its route, as the next check shows.
        controller.pause().stop();
        shadowOf(manager).simulateLocation(fix(36.597823, 52.578118, 20000));
        idle();
        assertEquals("11.1 کیلومتر", text(controller.get(), R.id.dictance));
        controller.restart().start().resume();
        idle();
        // After resuming, the route reflects the fix sent while the screen was stopped.
        assertEquals("8.9 کیلومتر", text(controller.get(), R.id.dictance));
        // Returning to the start position restores the original 11.1 km route.
        shadowOf(manager).simulateLocation(fix(36.497823, 52.678118, 40000));
        idle();
        assertEquals("11.1 کیلومتر", text(controller.get(), R.id.dictance));
    }

    @Test
    public void withNoFixYetTheRouteWaitsForTheFirstLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
        MapsDirection activity = Robolectric.buildActivity(MapsDirection.class).setup().get();
        idle();
        // With no last known fix, the distance stays empty until a location arrives.
        assertEquals("", text(activity, R.id.dictance));
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(fix(36.497823, 52.678118, 20000));
        idle();
        assertEquals("11.1 کیلومتر", text(activity, R.id.dictance));
    }

    @Test
    public void deniedLocationPointsToSettingsAndIsAskedAgain() {
        ActivityController<MapsDirection> controller = Robolectric.buildActivity(MapsDirection.class).create().start();
        MapsDirection activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The location request uses code 34 and asks for the coarse permission first.
        assertEquals(34, asked.requestCode);
        assertEquals(COARSE, asked.requestedPermissions[0]);
        controller.postCreate(null).resume().visible();
        idle();

        // A refusal with no rationale shows a snackbar whose action opens the app's settings page.
        activity.onRequestPermissionsResult(34, new String[]{COARSE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(activity.getString(R.string.permission_denied_explanation),
                text(activity, android.support.design.R.id.snackbar_text));
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        // When a rationale should be shown, coming back to the screen shows the rationale
        // snackbar, and its action asks again with code 34.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(activity.getString(R.string.permission_rationale),
                text(activity, android.support.design.R.id.snackbar_text));
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedMapPermissionClosesTheScreen() {
        MapsDirection activity = Robolectric.buildActivity(MapsDirection.class).setup().get();
        idle();
        // A refusal on code 1 finishes the activity.
        activity.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
