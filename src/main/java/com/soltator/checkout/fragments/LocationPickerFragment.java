/*
 * Lets the user pick a pickup point on a map. When the map is ready the fragment asks for fine
 * location; camera moves that code requests end in loading pickup locations and the address format
 * through ApiClient, with callbacks built around the view model whose LiveData fields onCreate
 * observes. A ViewPager2 shows the locations: when it settles on a page the matching entry in
 * markers is highlighted and the camera follows if that marker is off-screen, while every touch on
 * the pager is also forwarded to the map beneath. Code-requested moves set hasPendingCameraMove,
 * which onCameraIdle consumes, while moves the user drags reveal the search-area chip instead.
 * onCreate builds pagerAdapter before onCreateView attaches it, and binding is null after
 * onDestroyView.
 */
package com.soltator.checkout.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import adapters.PickupPagerAdapter;

import com.google.android.gms.location.FusedLocationProviderClient;

import checkout.ActivityResultDispatcher;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.chip.Chip;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.Util;
import com.soltator.views.ViewUtils;

import databinding.SummaryTabsBinding;

import di.CheckoutProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.wine.detail.ActionClickListener;

import observers.LocationObserver;

import app.tasks.EventDispatcher;
import app.tasks.TaskRunnable;

import transformers.OffsetPageTransformer;

import viewmodels.AddressFormatCallback;
import viewmodels.LocationPickerViewModel;
import viewmodels.PickupLocationsCallback;

public class LocationPickerFragment extends Fragment
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener {
    /**
     * Stays null when its construction in onViewCreated throws; the permission callback checks for
     * that before asking for the last location.
     */
    public FusedLocationProviderClient locationHelper;
    /**
     * Null until mapReadyCallback runs; moveCamera checks for that and does nothing before then.
     */
    public GoogleMap map;
    public LocationPickerViewModel viewModel;
    /**
     * Created in onCreateView and cleared in onDestroyView, so camera callbacks that may arrive
     * without a view check it for null.
     */
    public SummaryTabsBinding binding;
    public PickupPagerAdapter pagerAdapter;
    /**
     * True once the pager has settled on a page and highlighted its marker, false again after the
     * user drags the map.
     */
    public boolean markerSelected;

    // map and list controls moved below the toolbar
    public View mapControls;
    public View listControls;

    public Geocoder geocoder;
    public Bitmap deselectedPinBitmap;
    /**
     * Indexed by pager page, so a page position picks its marker; every access shown here
     * synchronizes on the list itself.
     */
    public final List<Marker> markers = new ArrayList<>(30);
    public Bitmap selectedPinBitmap;
    public EditText searchEditText;
    /**
     * Set when code asks for a camera move (a location from the intent, or granted location
     * permission) and cleared by onCameraIdle, which then loads pickup points once.
     */
    public boolean hasPendingCameraMove = false;
    /**
     * Location passed in the intent; when set, the camera starts there at zoom 14 and the device's
     * last location is not requested.
     */
    public Location location = null;
    /**
     * Read from the intent's merchant_id extra; stays 0 when absent, and is sent with every
     * pickup-location request.
     */
    public long merchantId;

    // Map fragment callback
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // The listeners go on before the permission request so that any camera move it leads
            // to reaches onCameraIdle.
            map = googleMap;

            map.setOnCameraIdleListener(LocationPickerFragment.this);
            map.setOnCameraMoveStartedListener(LocationPickerFragment.this);
            map.setOnCameraMoveListener(LocationPickerFragment.this);
            // Only fine location is asked for; the answer arrives in permissionLauncher's
            // callback, which relies on map having been set just above.
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null);

            // 1. get map controls row container
            View mapControlsContainer =
                    ((ViewGroup) ((FragmentContainerView) binding.thirdView).getChildAt(0)
                            .findViewById(Integer.parseInt("1"))
                            .getParent())
                            .getChildAt(4);
            mapControls = mapControlsContainer;

            // 2. get list controls row container
            View listControlsContainer = (View) ((FragmentContainerView) binding.thirdView)
                    .findViewById(Integer.parseInt("1"))
                    .getParent();
            listControls = listControlsContainer.findViewById(Integer.parseInt("2"));

            // 3. move below the toolbar
            RelativeLayout.LayoutParams mapSearchParams =
                    (RelativeLayout.LayoutParams) mapControlsContainer.getLayoutParams();
            mapSearchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            mapSearchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // The controls' top margin is the toolbar's bottom edge plus a quarter of it, in
            // integer pixels: a toolbar ending at 150 gives 150 + 37 = 187.
            int margin = ((Toolbar) binding.sixthView).getBottom();
            margin += margin / 4;
            mapSearchParams.setMargins(0, margin, 0, 0);

            RelativeLayout.LayoutParams listSearchParams = (RelativeLayout.LayoutParams) listControls.getLayoutParams();
            listSearchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            listSearchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // Both control rows get the same top margin, so they line up under the toolbar.
            listSearchParams.setMargins(0, margin, 0, 0);

            // With a location from the intent the camera starts there; otherwise the permission
            // flow decides where the map goes.
            if (location != null) {
                moveCamera(location, 14);
            }
        }
    };

    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new
            ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            Log.e("activityResultLauncher", new StringBuilder().append(result.toString()).toString());
            // Every entry must be true; an empty result map counts as granted.
            boolean allAreGranted = true;
            for (Boolean b : result.values()) {
                allAreGranted = allAreGranted && b;
            }
            if (allAreGranted) {
                // map is non-null here because this launcher is only launched from onMapReady.
                map.setMyLocationEnabled(true);
                // A location from the intent takes precedence over the device's last location.
                if (location == null) {
                    // The flag is set before the asynchronous request, so the next camera idle
                    // loads pickup points; the last location itself goes to EventDispatcher.
                    hasPendingCameraMove = true;
                    if (locationHelper != null) {
                        locationHelper.getLastLocation().addOnSuccessListener(new EventDispatcher(LocationPickerFragment.this));
                    }
                }
            }
        }
    });
    public ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts
            .StartActivityForResult(), new ActivityResultDispatcher(this));

    /**
     * Sends two requests: pickup points around the center of the visible map, and the address
     * format for the current country code. Both answer asynchronously through callbacks built with
     * viewModel, and the method needs map to be ready.
     */
    public final void loadPickupLocations() {
        Projection projection = map.getProjection();
        VisibleRegion region = projection.getVisibleRegion();
        // center of the visible bounds, also when they cross the antimeridian
        LatLngBounds bounds = region.latLngBounds;
        LatLng southwest = bounds.southwest;
        double southLatitude = southwest.latitude;
        LatLng northeast = bounds.northeast;
        double centerLatitude = (southLatitude + northeast.latitude) / 2.0;
        double eastLongitude = northeast.longitude;
        double westLongitude = southwest.longitude;
        // When the bounds cross the antimeridian, the east edge is shifted by 360: west 170 and
        // east -170 become 170 and 190, giving a center of 180 instead of 0.
        double adjustedEastLongitude = !(westLongitude <= eastLongitude) ? eastLongitude + 360.0 : eastLongitude;
        LatLng mapCenter = new LatLng(centerLatitude, (adjustedEastLongitude + westLongitude) / 2.0);
        // The center goes as a "latitude,longitude" string together with merchantId and fixed
        // values, and the response is handed to PickupLocationsCallback.
        ApiClient.getInstance().getService()
                .getPickupLocations(merchantId, "soltator.chronopost-relay", "geo", 30,
                        mapCenter.latitude + "," + mapCenter.longitude, 1000)
                .enqueue(new PickupLocationsCallback(viewModel));
        ApiClient.getInstance().getService().getAddressFormat(ApiClient.getCountryCode())
                .enqueue(new AddressFormatCallback(viewModel));
    }

    /** A move the user started offers to search the area the map then shows. */
    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures count; the binding check covers camera events that come after
        // onDestroyView.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && binding != null) {
            // A drag away from the highlighted pin clears the selection and shows the chip, whose
            // click listener is set in onCreateView.
            markerSelected = false;
            ((Chip) binding.secondView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraMove() {
    }

    /** A move asked for (intent, device or searched location) loads the pickup points there. */
    @Override
    public void onCameraIdle() {
        // The flag is cleared before loading, so each requested move loads only once; idles after
        // gestures load nothing, and the chip is used for those instead.
        if (hasPendingCameraMove) {
            hasPendingCameraMove = false;
            loadPickupLocations();
        }
    }

    /**
     * Loads pickup points for whatever area the map shows now, without waiting for a camera idle.
     */
    public void searchThisArea() {
        loadPickupLocations();
    }

    /**
     * Animates to the location at the given zoom; before onMapReady, map is null and the call does
     * nothing.
     */
    public final void moveCamera(Location location, int zoom) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(location.latitude, location.longitude), zoom));
        }
    }

    /**
     * Indexes past the end of markers are ignored, so the pager may hold more pages than there are
     * markers.
     */
    public final void selectMarkerAt(int index) {
        synchronized (markers) {
            if (index < markers.size()) {
                setSelectedMarker(markers.get(index));
            }
        }
    }

    /**
     * Every listed marker is reset to the deselected pin at z-index 0, then the given one gets the
     * selected pin at z-index 1 so it draws above overlapping pins; the given marker need not be
     * in the list.
     */
    public final void setSelectedMarker(Marker selectedMarker) {
        synchronized (markers) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(deselectedPinBitmap));
                Marker marker = markers.get(i);
                marker.setZIndex(0.0F);
            }
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedPinBitmap));
            selectedMarker.setZIndex(1.0F);
        }
    }

    // View pager callback
    private final ViewPager2.OnPageChangeCallback pagerCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager2.SCROLL_STATE_IDLE, so this runs once the pager settles rather
            // than on every scroll frame.
            if (state == 0) {
                ((ViewPager2) binding.fifthView).getCurrentItem();
                // An empty adapter has no page or marker to select.
                if (pagerAdapter.getItemCount() == 0) {
                    return;
                }
                int currentItem = ((ViewPager2) binding.fifthView).getCurrentItem();
                selectMarkerAt(currentItem);
                PickupLocation pickupLocation = pagerAdapter.getItem(currentItem);
                markerSelected = true;
                Projection projection = map.getProjection();
                VisibleRegion region = projection.getVisibleRegion();
                LatLngBounds visibleRegionBound = region.latLngBounds;
                // Read under the markers lock, like selectMarkerAt; a marker not yet added leaves
                // the camera as it is.
                Marker marker;
                synchronized (markers) {
                    if (currentItem >= markers.size()) {
                        return;
                    }
                    marker = markers.get(currentItem);
                }
                LatLng markerPosition = marker.getPosition();
                Preconditions.checkNotNull(markerPosition, "point must not be null.");
                // is the marker inside the visible bounds, also when they cross the antimeridian
                boolean visible = false;
                double latitude = markerPosition.latitude;
                LatLng southwest = visibleRegionBound.southwest;
                // Latitude must lie between the south and north edges. Longitude is a range test,
                // or an either-or test when west exceeds east because the bounds cross the
                // antimeridian: with west 170 and east -170, both 175 and -175 count as visible.
                if (southwest.latitude <= latitude) {
                    LatLng northeast = visibleRegionBound.northeast;
                    if (latitude <= northeast.latitude) {
                        double longitude = markerPosition.longitude;
                        double westLongitude = southwest.longitude;
                        double eastLongitude = northeast.longitude;
                        visible = westLongitude <= eastLongitude
                                ? westLongitude <= longitude && longitude <= eastLongitude
                                : westLongitude <= longitude || longitude <= eastLongitude;
                    }
                }
                // A visible marker leaves the camera alone; otherwise the camera centers on the
                // pickup location at zoom 14, the same zoom used for the intent location.
                if (visible) {
                    return;
                }
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pickupLocation.location.latitude,
                            pickupLocation.location.longitude), 14));
                }
            }
        }
    };
    // View pager touch listener
    private final View.OnTouchListener pagerTouchListener = new View.OnTouchListener() {
        // True from a down event until the matching up event, and returned for the moves in
        // between.
        public boolean trackTouch;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // forward the touch to the map below the pager
            MotionEvent mapEvent = MotionEvent.obtain(motionEvent);
            mapEvent.offsetLocation(((ViewPager2) binding.fifthView).getPaddingStart(), 0.0F);
            ((FragmentContainerView) binding.thirdView).getChildAt(0)
                    .dispatchTouchEvent(mapEvent);
            mapEvent.recycle();

            // With no pages the touch reaches the map only and is not claimed here.
            if (pagerAdapter.getItemCount() == 0) {
                return false;
            }
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    RecyclerView recycler = (RecyclerView) view;
                    LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
                    // The page card is taken from the first child when the last visible item is
                    // position 0, otherwise from the second.
                    CoordinatorLayout child = (manager.findLastVisibleItemPosition() == 0) ?
                            (CoordinatorLayout) ((FrameLayout) recycler.getChildAt(0)).getChildAt(0) :
                            (CoordinatorLayout) ((FrameLayout) recycler.getChildAt(1)).getChildAt(0);
                    child.getGlobalVisibleRect(new Rect());
                    trackTouch = true;
                    return trackTouch;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    trackTouch = false;
                    return trackTouch;
            }
            return trackTouch;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras come from the host activity's intent, not from fragment arguments; without an
        // activity or intent the defaults stay.
        Bundle bundle = getActivity() != null && getActivity().getIntent() != null ?
                getActivity().getIntent().getExtras() : null;
        if (bundle != null) {
            if (bundle.containsKey("location")) {
                location = (Location) bundle.getSerializable("location");
                // Set here so that the camera idle after the move started in onMapReady loads
                // pickup points.
                hasPendingCameraMove = true;
            }
            if (bundle.containsKey("merchant_id")) {
                merchantId = bundle.getLong("merchant_id");
            }
        }

        // Pin bitmaps are built once from vector drawables and reused for every setIcon call in
        // setSelectedMarker.
        selectedPinBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_selected)
                .getBitmap();
        deselectedPinBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_deselected)
                .getBitmap();

        geocoder = new Geocoder(getContext());
        CheckoutProvider.getInstance();
        // The view model is scoped to this fragment; both LiveData fields are observed with the
        // fragment as lifecycle owner, each through its own LocationObserver.
        viewModel = new ViewModelProvider(this).get(LocationPickerViewModel.class);
        viewModel.pickupLocations.observe(this, new LocationObserver(this, 0));
        viewModel.addressFormat.observe(this, new LocationObserver(this, 1));

        // Built here, before onCreateView attaches it to the pager.
        pagerAdapter = new PickupPagerAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_location_picker, container, false);

        // i always holds the id just looked up, so the exception at the end names the first
        // required view that is missing.
        int i = R.id.address_search;
        SoltatorSearchView2 addressSearch = (SoltatorSearchView2) ViewBindings.findChildViewById(root, i);
        if (addressSearch != null) {
            i = R.id.map;
            FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(root, i);
            if (map != null) {
                i = R.id.no_pickup_locations;
                CardView noPickupLocations = (CardView) ViewBindings.findChildViewById(root, i);
                if (noPickupLocations != null) {
                    i = R.id.pickup_locations2;
                    ViewPager2 pickupLocations = (ViewPager2) ViewBindings.findChildViewById(root, i);
                    if (pickupLocations != null) {
                        i = R.id.search_area;
                        Chip searchArea = (Chip) ViewBindings.findChildViewById(root, i);
                        if (searchArea != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, i);
                            if (toolbar != null) {
                                binding = new SummaryTabsBinding((ConstraintLayout) root, addressSearch, map,
                                        noPickupLocations, pickupLocations, searchArea, toolbar);

                                // The search view's inner text field is found through the platform
                                // id android:id/search_src_text, looked up by name.
                                int searchSrcTextId = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                searchEditText = (EditText) ((SoltatorSearchView2) binding.firstView).findViewById(searchSrcTextId);
                                ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) binding.sixthView);
                                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                ((Toolbar) binding.sixthView).getNavigationIcon().setColorFilter(
                                        ContextCompat.getColor(getContext(), R.color.smoke_backdrop),
                                        PorterDuff.Mode.SRC_IN);
                                ((Chip) binding.secondView).setOnClickListener(new ActionClickListener(this));
                                ((ViewPager2) binding.fifthView).setAdapter(pagerAdapter);
                                ((ViewPager2) binding.fifthView).setOffscreenPageLimit(1);
                                ((ViewPager2) binding.fifthView).registerOnPageChangeCallback(pagerCallback);
                                ((ViewPager2) binding.fifthView).getChildAt(0).setOnTouchListener(pagerTouchListener);

                                ((ViewPager2) binding.fifthView).setPageTransformer(
                                        new OffsetPageTransformer(Util.dpToPx(getContext(), 10.0F)));
                                // The pager's first child is its RecyclerView, the same view that
                                // gets the touch listener; over-scroll glow is turned off for it.
                                View recyclerView = ((ViewPager2) binding.fifthView).getChildAt(0);
                                if (recyclerView instanceof RecyclerView) {
                                    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }
                                SummaryTabsBinding currentBinding = binding;
                                ConstraintLayout rootLayout;
                                switch (currentBinding.layoutType) {
                                    case 0:
                                        rootLayout = (ConstraintLayout) currentBinding.root;
                                        break;
                                    default:
                                        rootLayout = (ConstraintLayout) currentBinding.root;
                                        break;
                                }
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message carries that view's resource
        // name.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be freed; code that can run later checks
        // binding for null.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Construction failures are swallowed, leaving locationHelper null, and the device's
            // last location is then never requested.
            locationHelper = new FusedLocationProviderClient(view.getContext());
        } catch (Exception e) {

        }

        // The map fragment is declared in the layout under R.id.map; it is handed to TaskRunnable
        // after 500 ms, posted on the map container.
        SupportMapFragment child = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (child != null) {
            ((FragmentContainerView) binding.thirdView).postDelayed(new TaskRunnable(this, child), 500L);
        }
    }
}
