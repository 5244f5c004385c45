/*
 * Lists call log entries from a cursor: each row shows its day, the cached contact name or else
 * the number, the clock time and an icon for incoming, outgoing or missed calls. Tapping a row's
 * call icon opens NumberDetails with that number, but only once CALL_PHONE is granted; before that
 * the tap asks for the permission. get_native loads a Facebook native ad and fills a layout with
 * it inside a given container. The context must be an Activity, since the permission request casts
 * it.
 */
package sirius.realmobilecallerlocation.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import sirius.realmobilecallerlocation.NumberDetails;
import sirius.realmobilecallerlocation.R;
import sirius.realmobilecallerlocation.Utils.DateFormats;

public class TLCalllogAdapter extends CursorAdapter {

    /**
     * Extra key under which NumberDetails receives the tapped number.
     */
    String TL_NUMBER = "number";
    private static final int PERMISSION_REQUEST_CODE = 11;
    String[] callTypes = new String[]{"Incoming Call", "Outgoing Call", "Missed Call"};

    /**
     * Rebuilt on every bindView and not stored on the row view, so each bind looks its views up
     * again.
     */
    private CalllogViewHolder viewHolder;
    private LayoutInflater mInflater;
    private String PoNumber;
    private String PoName;
    private Cursor ccc;
    private String PNumber;
    NativeAd nativeAd;
    LinearLayout l_adView;
    AdChoicesView adChoicesView;

    /**
     * mContext is CursorAdapter's own field, set here again; the cursor must carry the number,
     * date, cached name, duration and type columns.
     */
    public TLCalllogAdapter(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only inflates; CursorAdapter then calls bindView with the cursor at the row's position,
        // for fresh and reused views alike.
        return mInflater.inflate(R.layout.calllog_list_item, parent, false);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        viewHolder = new CalllogViewHolder();
        viewHolder.callview = (RelativeLayout) view.findViewById(R.id.call_view);
        viewHolder.image = (ImageView) view.findViewById(R.id.call_person_image);
        viewHolder.call = (ImageView) view.findViewById(R.id.call);
        viewHolder.headDate = (TextView) view.findViewById(R.id.caller_date);
        viewHolder.name = (TextView) view.findViewById(R.id.caller_name);
        viewHolder.type = (ImageView) view.findViewById(R.id.call_type);
        viewHolder.date = (TextView) view.findViewById(R.id.call_duration);
        viewHolder.nfb = (LinearLayout) view.findViewById(R.id.fb_banner);
        // A missing column gives getColumnIndex -1 and the read throws; the catch logs it and the
        // row keeps whatever the reused view showed before.
        try {

            PoNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            long timestamp = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            PoName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));

            viewHolder.headDate.setText(DateFormats.getHeadDate(timestamp));

            // CACHED_NAME is null when the call log holds no contact name for the number, so the
            // number is shown instead.
            if (PoName != null) {
                viewHolder.name.setText(PoName);
            } else {
                viewHolder.name.setText(PoNumber);
            }

            viewHolder.date.setText(DateFormats.getCallDate(timestamp));
            // The number rides on the icon and on the row view; the click listener reads the
            // icon's tag.
            viewHolder.call.setTag(PoNumber);
            view.setTag(PoNumber);

            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            // Other call types show no type icon.
            switch (type) {
                case CallLog.Calls.OUTGOING_TYPE:

                    viewHolder.type.setImageResource(R.mipmap.ic_outgoing_call);
                    break;

                case CallLog.Calls.INCOMING_TYPE:

                    viewHolder.type.setImageResource(R.mipmap.ic_incoming_call);
                    break;

                case CallLog.Calls.MISSED_TYPE:

                    viewHolder.type.setImageResource(R.mipmap.ic_missed_call);
                    break;

                default:
                    // Clearing matters because rows are reused: without it a reused row would keep
                    // the previous entry's icon.
                    viewHolder.type.setImageDrawable(null);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached outside the try, so the icon is clickable even when reading the row failed.
        viewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = (String) view.getTag();
                // Opening NumberDetails is gated on CALL_PHONE: the first tap without it only asks
                // for the permission, and a later tap opens the screen.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.CALL_PHONE},
                            PERMISSION_REQUEST_CODE);
                }
                else {
                    Intent intent = new Intent(mContext,NumberDetails.class);
                    // Sent under the key number, carrying the number bound to this row.
                    intent.putExtra( TL_NUMBER, view.getTag().toString());
                    mContext.startActivity(intent);
                }
            }
        });

    }


    private class CalllogViewHolder {

        public RelativeLayout callview;
        public ImageView image;
        public ImageView call;
        public TextView headDate;
        public TextView name;
        public TextView date;
        public TextView address;
        public ImageView type;
        public LinearLayout nfb;

    }

    /**
     * Each call makes a new NativeAd and replaces the field, and each successful load adds another
     * ad view to the container, so two calls on one container stack two ads.
     */
    private void get_native(final LinearLayout nativeAdContainer) {
        nativeAd = new NativeAd(mContext,"YOUR_FACEBOOK_NATIVE_AD_ID");
        nativeAd.setAdListener(new AdListener() {
            // Load failures are shown as a long toast prefixed with FBAD.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(mContext, "FBAD"+adError.getErrorMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // After a later get_native call the field names the newer ad, so the callback of
                // an earlier load is dropped here.
                if (ad != nativeAd) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated against the container for its layout params but attached by addView, so
                // the ad view is added exactly once per load.
                l_adView = (LinearLayout) inflater.inflate(R.layout.con_layout, nativeAdContainer, false);
                nativeAdContainer.addView(l_adView);

                ImageView nativeAdIcon = (ImageView) l_adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView)  l_adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView)  l_adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView)  l_adView.findViewById(R.id.native_ad_body);

                Button nativeAdCallToAction = (Button) l_adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image nativeAdis = nativeAd.getAdIcon();

                NativeAd.downloadAndDisplayImage(nativeAdis, nativeAdIcon);


                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) l_adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button take clicks; icon, body and social
                // text do not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Registers the container with the SDK, with the title and button as its clickable
                // views.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Starts the request; results arrive through the listener set above, so the container
        // stays empty until onAdLoaded runs.
        nativeAd.loadAd();
    }

}
