package sirius.realmobilecallerlocation;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import sirius.realmobilecallerlocation.adapter.TLCalllogAdapter;

/**
 * Shows the 20 most recent call log entries through a CursorLoader, with a native ad above them.
 * Tapping a row opens NumberDetails with that row's number.
 */
public class TabMediaFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener,InterstitialAdListener{

    //Creating and variables for calllog
    private static final String ARG_POSITION = "position";
    private static final int LOADER_ID = 0;
    /*
    * Columns returned by the call log query.
    * Instead of calling the whole data using"*" selector we can
    * specify the columns that we need and use in the program
    *
    */
    String[] projection = {
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DURATION
    };
    RelativeLayout.LayoutParams bannerParameters;
    int count;
    public static final String TL_NUMBER = "number";

    //Views to show call logs
    private View call_view;
    private ListView call_log_list; //Instance of list view from xml to java for initialization

    //Required object for adapter
    private TLCalllogAdapter tlCalllogAdapter;

    //Interstitial ads
    public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    private InterstitialAd interstitialAd_fb;


    //native Fb ad Variable Declaration
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    private LayoutInflater inflater;
    private LinearLayout l_adView;
    private RelativeLayout nativeAdContainer;
    private LinearLayout adView;


    private int requestCode;
    private RelativeLayout mainLayout;

    /**
     * This fragment is the interstitial's listener, so dismissing the ad runs
     * onInterstitialDismissed below.
     */
    private void loadInterstitialAdFB(){
        interstitialAd_fb = new InterstitialAd(getActivity(),innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }


    public TabMediaFragment()
    {

    }

    /**
     * The position goes into the arguments bundle rather than a field, so the framework keeps it
     * when it re-creates the fragment.
     */
    public static TabMediaFragment newInstance(int position){
        TabMediaFragment f = new TabMediaFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // call_view must be assigned before showNativeAd runs, because the ad's onAdLoaded
        // callback looks up its container inside call_view.
        call_view=inflater.inflate( R.layout.fragment_tlcall_logs, container, false );
        showNativeAd();
        initView( call_view );
        return call_view;
    }

    private void initView(View call_view) {
        call_log_list = (ListView)call_view.findViewById( R.id.calllogs_list );
        // The adapter starts with no cursor; onLoadFinished swaps in the query result once the
        // loader delivers it.
        tlCalllogAdapter = new TLCalllogAdapter(getActivity(),null);
        call_log_list.setDivider( null );
        call_log_list.setAdapter( tlCalllogAdapter);
        call_log_list.setOnItemClickListener( this );

        // The loader is started only if the read call log permission is granted. Without it, the
        // list stays empty and no query is made.
        if(ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_CALL_LOG)==PackageManager.PERMISSION_GRANTED)
        {
            getLoaderManager().initLoader( LOADER_ID,null,this );
        }
    }

    //CursorLoader is a loader used to query data
    /*
    * Creates and returns a new Loader instance, which will be used by LoaderCallbacks to load the data.
    * This method will be called on the main thread to create a loader for a particular ID.
    * The first parameter is the unique ID of the loader that is being created.
    * The second parameter is any arguments supplied by the caller.
    *
    * */
    @TargetApi( Build.VERSION_CODES.HONEYCOMB )
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any ID other than LOADER_ID gets a null loader.
        CursorLoader cursorLoader = null;
        switch (id)
        {
            case LOADER_ID:
                // "LIMIT 20" is appended to the sort order so the provider returns only the 20
                // newest calls. This works only while the provider places the order string at the
                // end of its SQL.
                String order = CallLog.Calls.DATE +" DESC LIMIT 20";
                cursorLoader = new CursorLoader(getActivity(),CallLog.Calls.CONTENT_URI,
                        projection,null,null, order);
                //Creating a cursor loader passing CallLog data

                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader owns this cursor and closes it itself. The adapter only holds a reference to
        // it.
        tlCalllogAdapter.swapCursor( data );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The reference is dropped here because the loader is about to close the old cursor.
        tlCalllogAdapter.swapCursor( null );

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Intent intent = new Intent( getActivity(), NumberDetails.class );
            // The row view's tag must be set, since it is converted to the number extra. A row
            // with a null tag would throw here.
            intent.putExtra( TL_NUMBER, view.getTag().toString());
            startActivity( intent );

    }


        /**
         * Requests a native ad and, once it loads, inflates its layout into the fad container of
         * call_view.
         */
        public void showNativeAd() {
        nativeAd = new NativeAd(getActivity(), "YOUR_FB_NATIVE_PLACEMENT_ID");

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad != nativeAd) {
                    return;
                }
                nativeAdContainer = (RelativeLayout) call_view.findViewById(R.id.fad);
                // The ad can load after the fragment is detached. getActivity() is then null, and
                // all UI work is skipped.
                if (getActivity() != null) {
                    inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // Inflate the Ad view.
                    l_adView = (LinearLayout) inflater.inflate(R.layout.coll_layout, nativeAdContainer, false);
                    nativeAdContainer.addView(l_adView);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = (ImageView) l_adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) l_adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) l_adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) l_adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) l_adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) l_adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is registered for the ad, but only the title and the
                    // call-to-action button react to clicks.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissing the interstitial opens NumberDetails without the TL_NUMBER extra.
        Intent intent = new Intent(getActivity(), NumberDetails.class);
        startActivity( intent );

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onDestroyView() {
        // onCreateView requests a new native ad each time, so this view's ad is released here.
        if(nativeAd!=null){nativeAd.destroy();}

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The interstitial exists only if loadInterstitialAdFB ran, hence the null check before
        // releasing it.
        if(interstitialAd_fb!=null){interstitialAd_fb.destroy();}

        super.onDestroy();
    }
}
