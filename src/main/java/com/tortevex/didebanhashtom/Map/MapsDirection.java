/*
 * Shows a driving route from the device's location to a fixed destination on a Google map, with
 * the leg's distance and duration, the first step's instruction, turn arrows and a tappable step
 * list in a bottom sheet. onCreate binds the views and starts five-second fused location updates.
 * getLastLocation runs from onStart, from a permission grant and from each update whose longitude
 * differs from the current origin; it reads the cached fix, asks GoogleDirection for a route and
 * redraws the map, camera and list from the first route's first leg. The fields orginal,
 * directionposition and steps carry state from one fetch to the next. Permissions arrive by two
 * paths: a coarse-location request with code 34 handled here, and a fine-location request from
 * onMapReady answered through the RuntimePermissionsActivity callbacks.
 */
package com.tortevex.didebanhashtom.Map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.SphericalUtil;
import com.tortevex.didebanhashtom.Adapter.RecycleAdapter_DirectionInfo;
import com.tortevex.didebanhashtom.Adapter.RecyclerItemClickListener;
import com.tortevex.didebanhashtom.MainActivity;
import com.tortevex.didebanhashtom.Model.Item;
import com.tortevex.didebanhashtom.R;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * Extends RuntimePermissionsActivity so the fine-location request made in onMapReady reports back
 * through onPermissionsGranted and onPermissionsDeny, and implements OnMapReadyCallback so
 * getMapAsync can hand over the map.
 */
public class MapsDirection extends RuntimePermissionsActivity implements OnMapReadyCallback {
    /**
     * The tag is built from MainActivity, so log lines from this screen appear under that class's
     * simple name.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the fine-location request in onMapReady. It differs from
     * REQUEST_PERMISSIONS_REQUEST_CODE, so onRequestPermissionsResult passes this one on to the
     * base class instead of handling it.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private GoogleMap mMap;
    private String mLatitudeLabel;
    private String mLongitudeLabel;
    /**
     * Latest fix from getLastLocation; its coordinates are copied into lastLatitude and
     * lastLongitude.
     */
    protected Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Coordinates of the last successful fix. They start at 0.0 but are never read into orginal
     * before a fix arrives, because a failed read while orginal is still null returns early.
     */
    public double lastLongitude;
    public double lastLatitude;
    /**
     * Route end; getLastLocation sets it to the same constant coordinate on every fetch.
     */
    public LatLng destination;
    View bottomSheet;
    /**
     * Origin of the last requested route, null until the first successful fix. The location
     * callback compares each update's longitude with it to decide whether to refetch.
     */
    public LatLng orginal;
    /**
     * Points of the polyline now on the map. It is null before the first route, which selects the
     * branch that draws without clearing the map.
     */
    ArrayList<LatLng> directionposition;
    /**
     * Steps of the current leg, replaced on each successful fetch; the list adapter and the item
     * click handler both read this field.
     */
    List<Step> steps = new ArrayList<>();
    GoogleDirection googleDirection;
    private ImageView imagefirst;
    private TextView dict_one;
    private TextView dur_one;
    private TextView distance;
    private TextView durtion;
    private WebView webView;
    private WebView webdetail;
    private BottomSheetBehavior mBottomSheetBehavior1;
    private Button mButton1;

    private ImageView imagetowe;
    RecyclerView simpleList;
    /**
     * Built by Wherebouts and reused by onRequestPermissionsResult when the coarse grant arrives,
     * so Wherebouts must run first, as it does in onCreate.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Request code for the coarse-location request; it is the only code onRequestPermissionsResult
     * handles itself.
     */
    private final static int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    ArrayList<Item> birdList = new ArrayList<>();
    ArrayList <LatLng> pointList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_direction);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which stores it in mMap for the route drawing code.
        mapFragment.getMapAsync(this);
        mLatitudeLabel = getResources().getString(R.string.latitude_label);
        mLongitudeLabel = getResources().getString(R.string.longitude_label);
        distance = (TextView) findViewById(R.id.dictance);
        durtion = (TextView) findViewById(R.id.duretion);
        webView = (WebView) findViewById(R.id.webview);
        webdetail = (WebView) findViewById(R.id.webdetais);
        imagefirst = (ImageView) findViewById(R.id.imagefrst);
        dict_one = (TextView) findViewById(R.id.dic_own);
        dur_one = (TextView) findViewById(R.id.dur_own);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Starts periodic location updates, but only if permission is already granted. On a first
        // run with no grant, they are registered once the user grants it.
        Wherebouts();
        simpleList = (RecyclerView) findViewById(R.id.list_data);
        bottomSheet = findViewById(R.id.bottom_sheet1);
        // The sheet must be hideable before it can be set to STATE_HIDDEN. It starts hidden, and
        // the button opens it.
        mBottomSheetBehavior1 = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior1.setHideable(true);
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        mButton1 = (Button) findViewById(R.id.showlist);
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles only between expanded and hidden; in any other state, such as
                // collapsed, dragging or settling, a tap does nothing.
                if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
                    mButton1.setText("open");
                } else if (mBottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                    mButton1.setText("clos");
                }

            }
        });
        // Keeps the button label in step with the sheet when the sheet changes by drag or by code,
        // such as the step click that hides it.
        mBottomSheetBehavior1.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    mButton1.setText("clos");
                else if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    mButton1.setText("open");
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });

    }

    /**
     * Builds a high-accuracy request and a callback that refetches the route, then registers them
     * only when fine or coarse location is granted. Each call makes a new callback and stores it
     * in locationCallback, so onStop removes the one registered last. onRestart calls it again to
     * resume updates.
     */
    private void Wherebouts() {
        locationRequest = new LocationRequest();
        // Both intervals are 5000 ms, so updates are requested every five seconds and delivered no
        // faster than that.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location location = locationResult.getLastLocation();
                double longitude = location.getLongitude();
                double log = location.getLatitude();
                // Before the first route, orginal is null, so an update fetches the first route. Only
                // longitude is compared, so a change in latitude alone does not refetch the route.
                if (orginal == null || longitude != orginal.longitude) {
                    getLastLocation();
                }

            }
        };
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either permission is enough. With neither, nothing is registered here, and
        // onRequestPermissionsResult registers the same request and callback once the coarse grant
        // arrives.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }


    /** Location updates stop while the screen is not shown and start again when it comes back. */
    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in Wherebouts; without it the callback would keep firing,
        // and fetching routes, while the screen is not shown.
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart when the screen comes back from stopped, so updates are
        // registered again and onStart then fetches a fresh route.
        Wherebouts();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only coarse location is checked here. When it is granted the route is fetched at once;
        // otherwise the request path ends in onRequestPermissionsResult.
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getLastLocation();
        }
    }


    /**
     * Reads the fused client's cached last fix and, on completion, sets the origin, requests
     * driving directions to the fixed destination and draws the result. Without fine or coarse
     * permission it returns silently. Each successful call replaces what the previous one drew on
     * the map.
     */
    private void getLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Passing the activity ties the listener to its lifecycle, so the Tasks API removes it
        // when the activity stops.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // A successful task can still return null when no fix is cached, and that
                        // case is handled like a failure.
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLastLocation = task.getResult();
                            lastLatitude = mLastLocation.getLatitude();
                            lastLongitude = mLastLocation.getLongitude();

                        } else {
                            Log.w(TAG, "getLastLocation:exception", task.getException());
                            showSnackbar(getString(R.string.no_location_detected));
                            // With no location yet there is no origin; the first location update
                            // fetches the route.
                            if (orginal == null) return;
                        }
                        // If no location was obtained, lastLatitude and lastLongitude keep their previous values.
                        orginal = new LatLng(lastLatitude, lastLongitude);
                        destination = new LatLng(36.597823, 52.678118);
                        final Location localtion0 = new Location("A");
                        localtion0.setLatitude(orginal.latitude);
                        localtion0.setLongitude(orginal.longitude);
                        Location localtion2 = new Location("B");
                        localtion2.setLatitude(destination.latitude);
                        localtion2.setLongitude(destination.longitude);

                        // Asks for Persian-language, metric driving directions with alternatives,
                        // so text fields such as distances and instructions come back in that
                        // language.
                        GoogleDirection.withServerKey("YOUR_API_KEY")
                                .from(orginal).to(destination)
                                .language("fa")
                                .unit("metric")
                                .alternativeRoute(true).transportMode("driving")
                                .execute(new DirectionCallback() {

                                    @Override
                                    public void onDirectionSuccess(Direction direction, String rawBody) {
                                        String statusCode = direction.getStatus();
                                        // Only "OK" draws anything. Each other listed status shows
                                        // a toast with its name, and a status not in the list is
                                        // ignored.
                                        if (statusCode.equals("OK")) {

                                            // Only the first route and its first leg are used,
                                            // even though alternatives were requested; the request
                                            // has no waypoints, so the route has a single leg.
                                            Route route = direction.getRouteList().get(0);
                                            Polyline[] polylines = new Polyline[direction.getRouteList().size()];
                                            Leg leg = route.getLegList().get(0);
                                            // First step of the leg. Its instruction fills the web
                                            // view, so the leg must have at least one step.
                                            Step step = leg.getStepList().get(0);
                                            // The first route is drawn without clearing the map.
                                            // Later routes first clear the whole map, which also
                                            // removes every marker from the previous fetch and
                                            // from step taps, then draw the new red line of width
                                            // 5.
                                            if (directionposition==null){
                                                directionposition = leg.getDirectionPoint();

                                                PolylineOptions polylineOptions = DirectionConverter.createPolyline(getApplicationContext(), directionposition, 5, Color.RED);

                                                mMap.addPolyline(polylineOptions);

                                            }
                                            else {
                                                mMap.clear();
                                                directionposition.clear();
                                                directionposition = leg.getDirectionPoint();

                                                PolylineOptions polylineOptions = DirectionConverter.createPolyline(getApplicationContext(), directionposition, 5, Color.RED);

                                                mMap.addPolyline(polylineOptions);
                                            }

                                                // The last section point gets a default marker at
                                                // the route's end; the list must not be empty, since
                                                // sizeSL - 1 would then be -1.
                                                ArrayList<LatLng> sectionPositionList = leg.getSectionPoint();
                                                int sizeSL = sectionPositionList.size();
                                                mMap.addMarker(new MarkerOptions().position(sectionPositionList.get(sizeSL - 1)));


                                                String scta = step.getTravelMode();
                                                String disct = leg.getDistance().getText();
                                                String dur = leg.getDuration().getText();
                                                steps = leg.getStepList();
                                                // These are the leg totals as text formatted by the
                                                // service, so they follow the requested language and
                                                // units.
                                                distance.setText(disct);
                                                durtion.setText(dur);
                                                leg.getDurationInTraffic();
                                                leg.getArrivalTime();
                                                String endadr = leg.getEndAddress();

                                                String endloce = leg.getEndLocation().toString();
                                                String startadr = leg.getStartAddress();


                                                // The first step's HTML instruction, placed into the
                                                // webdetail view further down.
                                                String htmstep = step.getHtmlInstruction();
                                                String manvoir = step.getManeuver();
                                                String tralval = step.getTravelMode();
                                                Info dictinfo = step.getDistance();
                                                Info durInfo = step.getDuration();
                                                String newtext = dictinfo.getText();
                                                String durtext = durInfo.getText();
                                                step.getTransitDetail();

                                                // A one-column grid lays the steps out as a vertical
                                                // list; a new adapter over steps is set on each
                                                // successful fetch.
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(MapsDirection.this, 1);
                                                simpleList.setLayoutManager(gridLayoutManager);
                                                simpleList.setItemAnimator(new DefaultItemAnimator());
                                                RecycleAdapter_DirectionInfo recycleAdapter = new RecycleAdapter_DirectionInfo(MapsDirection.this, steps);
                                                simpleList.setAdapter(recycleAdapter);
                                                LatLng current = leg.getSectionPoint().get(0);
                                                String sss = current.toString();
                                                pointList =leg.getDirectionPoint();
                                                // The header shows the first step's duration and
                                                // distance, so steps must not be empty.
                                                dur_one.setText(steps.get(0).getDuration().getText());
                                                dict_one.setText(steps.get(0).getDistance().getText());
                                                step.getPolyline();
                                                steps.get(0).getEndLocation().getCoordination();

                                     // Requires at least two points in step 0 and in step 1; a
                                     // one-step route takes step 0 in place of step 1.
                                     List<LatLng> point1 =steps.get(0).getPolyline().getPointList();
                                List<LatLng> point2 =steps.get(Math.min(1, steps.size() - 1)).getPolyline().getPointList();
                                int point1Size = point1.size();
                                ArrayList<LatLng> list = new ArrayList<>();
                                list.add(point1.get(point1Size-1));
                                list.add(point1.get(point1Size-2));
                                list.add(point2.get(0));
                                list.add(point2.get(1));
                                final PolylineOptions polylineOptions2 = DirectionConverter.createPolyline(getApplicationContext(),list, 5, Color.BLUE);






                                LatLng step0BeforeEnd =point1.get(point1Size-2);
                                LatLng step0End =point1.get(point1Size-1);
                                LatLng step1Start =point2.get(0);
                                LatLng step1Second =point2.get(1);
                                // step0BackHeading points from the end of step 0 back to the point
                                // before it, the reverse of the arrival direction; step1Heading
                                // follows the first segment of step 1. computeHeading returns
                                // degrees clockwise from north in [-180, 180). Example: arriving
                                // eastbound gives step0BackHeading -90, and leaving northward
                                // gives step1Heading 0.
                                double step0BackHeading =SphericalUtil.computeHeading(step0End,step0BeforeEnd);
                                double step1Heading =SphericalUtil.computeHeading(step1Start,step1Second);
                                   double mityreturn=   getDifference(step0BackHeading,step1Heading);
                                double mityreturn3=   GetBearing(step1Start,step1Second);




                            // The start marker is a flat arrow, so it turns with the map, rotated
                            // to the heading of the first segment of step 0.
                            LatLng routeStart = point1.get(0);
                             double startHeading =SphericalUtil.computeHeading(routeStart,point1.get(1));
                                mMap.addMarker(new MarkerOptions().position(sectionPositionList.get(0)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.up_arrow)).rotation((float) startHeading));
                                mMap.moveCamera(CameraUpdateFactory.newLatLng(routeStart));
                                // moveCamera jumps to the start first, then animateCamera zooms,
                                // tilts and rotates to face along the first segment; the map
                                // clamps zoom 30 and tilt 90 to its own limits.
                                CameraPosition startCamera = new CameraPosition.Builder().target(routeStart).zoom(30).bearing((float)startHeading).tilt(90).build();
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(startCamera));





                                                        for (LatLng pa:point1){

                                                        }



                                LatLng sydney = new LatLng(-31.9, 115.86);
                                                // Two flat arrows mark the turn between step 0 and
                                                // step 1: arrow3 at step 1's start along its exit
                                                // heading, and arrow4 at step 0's end pointing back
                                                // along the arrival path. On a one-step route both
                                                // arrows sit on step 0's own points.
                                                mMap.addMarker(new MarkerOptions().position(step1Start).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow3)).rotation((float) step1Heading));
                                                mMap.addMarker(new MarkerOptions().position(step0End).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow4)).rotation((float) step0BackHeading));



                                                String mimeType = "text/html; charset=utf-8";
                                                // The instruction is wrapped in a page with
                                                // right-to-left, right-aligned text and loaded with
                                                // no base URL, so its markup renders as it came from
                                                // the service.
                                                String htmlDocument = "<html><style>" +
                                                        ".countentright{ font-size: 16px; text-align:right; margin-right:10px; margin-left:10px;direction: rtl;display:block;}" +
                                                        "</style><div class = countentright>" + htmstep + "<br></div></html>";

                                                webdetail.loadDataWithBaseURL(null, htmlDocument, mimeType, null, null);

                                                // Tapping a step flies the camera to that step's
                                                // start, marks it with the map1 icon and hides the
                                                // sheet. The handler reads the steps field at tap
                                                // time, so it uses the most recently fetched leg.
                                                simpleList.addOnItemTouchListener(new RecyclerItemClickListener(MapsDirection.this, simpleList, new RecyclerItemClickListener.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        LatLng locating = steps.get(position).getStartLocation().getCoordination();
                                                        // Zoom 80 is beyond the map's range and is clamped
                                                        // to its maximum.
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locating.latitude, locating.longitude), 80));
                                                        mMap.addMarker(new MarkerOptions().position(locating).title("Sydney")
                                                                .snippet("Population: 4,627,300").icon(BitmapDescriptorFactory.fromResource(R.drawable.map1)));

                                                        // from() returns the behavior attached to the same
                                                        // sheet view; setting it hidden also fires the sheet
                                                        // callback, which relabels the button.
                                                        mBottomSheetBehavior1 = BottomSheetBehavior.from(bottomSheet);
                                                        mBottomSheetBehavior1.setHideable(true);
                                                        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);

                                                    }

                                                    @Override
                                                    public void onLongItemClick(View view, int position) {

                                                    }
                                                }));

                                               } else if (statusCode.equals("NOT_FOUND"))
                                            Toast.makeText(MapsDirection.this, " NOT_FOUND", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("ZERO_RESULTS"))
                                            Toast.makeText(MapsDirection.this, " ZERO_RESULTS", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("MAX_WAYPOINTS_EXCEEDED"))
                                            Toast.makeText(MapsDirection.this, " MAX_WAYPOINTS_EXCEEDED", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("INVALID_REQUEST"))
                                            Toast.makeText(MapsDirection.this, " INVALID_REQUEST", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("OVER_QUERY_LIMIT"))
                                            Toast.makeText(MapsDirection.this, "OVER_QUERY_LIMIT", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("REQUEST_DENIED"))
                                            Toast.makeText(MapsDirection.this, " REQUEST_DENIED", Toast.LENGTH_SHORT).show();
                                        else if (statusCode.equals("UNKNOWN_ERROR"))
                                            Toast.makeText(MapsDirection.this, " UNKNOWN_ERROR", Toast.LENGTH_SHORT).show();
                                    }

                                    // A request that fails outright shows a short toast and is not
                                    // retried. A new fetch happens only on the next onStart,
                                    // coarse grant, or location update whose longitude differs
                                    // from orginal.
                                    @Override
                                    public void onDirectionFailure(Throwable t) {
                                        Toast.makeText(MapsDirection.this, "نشد که ", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }


    /**
     * Shows the message only if the layout has a view with id main_activity_container; otherwise
     * the call does nothing.
     */
    private void showSnackbar(final String msg) {
        View container = findViewById(R.id.main_activity_container);
        if (container != null) {
            Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * An indefinite snackbar stays until its action is tapped or it is dismissed. It is attached
     * to the content root, which every activity has.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }


    /**
     * Checks coarse location only; fine location is requested separately in onMapReady.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(MapsDirection.this, new String[]{ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermissions() {
        // True when the user has denied the permission before without asking not to be asked
        // again; the rationale snackbar then waits for OK before asking.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_COARSE_LOCATION);
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale, android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLocationPermissionRequest();
                }
            });
        } else {
            Log.i(TAG, "Requesting permission");
            startLocationPermissionRequest();
        }
    }

    /**
     * Handles only code 34, the coarse request. The fine request from onMapReady, with code 1,
     * goes to the base class, which calls onPermissionsGranted or onPermissionsDeny.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result means the request was interrupted; nothing is registered or fetched.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Registration happens here because Wherebouts returned early without a grant; the
                // route is then fetched at once.
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                getLastLocation();
            } else {
                // On denial an indefinite snackbar offers to open this app's details page in
                // system settings, where the user can grant the permission.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is written out, so it must match the application id for
                        // the settings page to open for this app.
                        Uri uri = Uri.fromParts("package", "com.tortevex.didebanhashtom", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only LOCATION_PERMISSION_REQUEST_CODE acts, turning on the my-location layer. mMap is
        // set by then, because onMapReady stores it before asking for the permission.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                mMap.setMyLocationEnabled(true);
                break;
        }
    }

    @Override
    public void onPermissionsDeny(int requestCode) {
        // Reached only through the base class, that is, for the fine request from onMapReady; a
        // coarse denial is handled in onRequestPermissionsResult and does not close the screen.
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Only fine location is requested. The base class asks the system only when it is missing;
        // otherwise it calls onPermissionsGranted at once.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        super.requestAppPermissions(permissions, LOCATION_PERMISSION_REQUEST_CODE);
    }
    /**
     * Gives the angle between a back heading and an exit heading, in degrees. An angle2 of zero or
     * less is raised by 360, 180 is added to the absolute gap, and results over 180 fold to 360 -
     * diff. Examples: -90 and 90 (straight on eastbound) give 180 + 180 = 360, folded to 0; -180
     * and 90 (arriving north, turning east) give 270 + 180 = 450, folded to -90, absolute 90.
     */
    private double getDifference(double angle1, double angle2)
    {
        int sign = angle1>0?1:angle1==0?0:-1;

        double diff = Math.abs(angle1 - ((angle2 > 0) ? angle2 : angle2 + 360)) + 180;
        return Math.abs(diff > 180 ? 360 - diff : diff);
    }
    /**
     * Initial great-circle bearing from the first point to the second, in radians clockwise from
     * north in [0, 2π), unlike computeHeading, which returns degrees. Example: (0, 0) to (0, 1)
     * gives π/2, due east; (0, 0) to (1, 0) gives 0, due north.
     */
    private double GetBearing(LatLng fromlatlng, LatLng tolatlng)
    {

        double Pi = Math.PI;

        double lat1 = fromlatlng.latitude * Pi / 180.0;
        double lon1 = fromlatlng.longitude * Pi / 180.0;

        double lat2 = tolatlng.latitude * Pi / 180.0;
        double lon2 = tolatlng.longitude * Pi / 180.0;

        // dlon is lon1 - lon2, the reverse of the usual order. This flips the sign of y, and
        // negating the atan2 result below flips it back, so the result is the usual clockwise
        // bearing.
        double dlon = lon1 - lon2;
        double y = Math.sin(dlon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dlon);

        double result1 = Math.atan2(y, x);

// Normalize to the range [0, 2π) radians
        result1 = -result1; // Make it a bearing
        // Example: a westward result of -π/2 becomes 3π/2.
        if (result1 < 0)
            result1 = Math.PI * 2 + result1;


        return result1;
    }
}
