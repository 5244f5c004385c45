/*
 * Shows location-search results as cards: each TlUtils row fills name, number, network and an
 * address that LocationAddress resolves from the row's coordinates, or a fixed notice when a
 * coordinate is 0.0. The row's number rides on the call icon's tag and is dialed directly once
 * CALL_PHONE is granted, and rows whose network is Unknown Network get an Invite button that
 * shares a store link. The list comes in through setData, and the context must be an Activity,
 * because the permission request and the share builder cast it.
 */
package sirius.realmobilecallerlocation.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sirius.realmobilecallerlocation.R;
import sirius.realmobilecallerlocation.Utils.TlUtils;
import sirius.realmobilecallerlocation.service.LocationAddress;

public class RecyclerResearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TlUtils> search;
    private int status = 0 ;
    private final Context tl_context;
    private View view;
    private TextView textView;
    private View bu;
    private String locaddress;
    /**
     * Sent with the CALL_PHONE request; the hosting Activity gets it back in
     * onRequestPermissionsResult, and the tap that asked does not place a call, so the user taps
     * again after granting.
     */
    private static final int PERMISSION_REQUEST_CODE = 11;

    /**
     * The context is cast to Activity on call and invite taps, so an application context fails at
     * the first such tap.
     */
    public RecyclerResearchAdapter(Context context) {
        this.tl_context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_data_view, parent, false);
        return new SearchDataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SearchDataHolder) {

            String network = search.get(position).network;


            ((SearchDataHolder) holder).tl_search_name.setText(search.get(position).name);
            ((SearchDataHolder) holder).tl_search_number.setText(search.get(position).number);
            ((SearchDataHolder) holder).tl_search_net.setText(search.get(position).network);
            ((SearchDataHolder) holder).tl_search_net.setSingleLine();
            // A row counts as having no location only when a coordinate is exactly 0.0, which the
            // parser also gives for a missing coordinate.
            double latitude = search.get(position).latitude;
            double longitude = search.get(position).longitude;
            if (latitude!=0.0 && longitude!=0.0) {

                 // Resolved on every bind, so scrolling a row back into view looks the address up
                 // again; the result is logged and shown as returned.
                 locaddress = LocationAddress.getAddressFromLocation(latitude, longitude, tl_context);
                Log.d("==address==",""+locaddress);

            } else {
                locaddress = "User is not Registred to share their details.Please share to install!";
            }
            ((SearchDataHolder) holder).tl_search_address.setText(locaddress);

            ((SearchDataHolder) holder).tl_search_call.setTag(search.get(position).number);
            ((SearchDataHolder) holder).tl_search_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String number = (String) view.getTag();

                    if (ActivityCompat.checkSelfPermission(tl_context, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity)tl_context, new String[]{Manifest.permission.CALL_PHONE},
                                PERMISSION_REQUEST_CODE);
                        return;
                    }else{
                        // ACTION_CALL starts the call without the dialer's confirm step, which is
                        // why CALL_PHONE is checked first.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        tl_context.startActivity(intent);
                    }

                }
            });

            // The match ignores case, so unknown network matches too; the button's visibility is
            // left as the holder set it.
            if (network.equalsIgnoreCase("Unknown Network")) {
                 ((SearchDataHolder) holder).inviteButton.setText("Invite");

            ((SearchDataHolder) holder).inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Title of The Post");
                        share.putExtra(Intent.EXTRA_TEXT, "http://www.studio-host.example");
                        // Built from the running app's package name, so the link follows the
                        // installed application id.
                        String playstorelink = ("https://play.google.com/store/apps/details?id=" + tl_context.getApplicationContext().getPackageName());
                        String Sharetext = "Real Caller Locatar Tracker - Want to know who's Calling And Where he is Calling along with address";
                        share = ShareCompat.IntentBuilder.from((Activity)tl_context)
                                .setType("text/plain")
                                .setText(Sharetext + " " + playstorelink)
                                .getIntent();
                        // setFlags replaces the flags the builder set instead of adding to them.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        tl_context.startActivity(Intent.createChooser(share, "Share Application"));


                }
            });


        }

        else{
                 ((SearchDataHolder) holder).inviteButton.setText("Real");
            }



        }
    }


    @Override
    public int getItemCount() {
        // Until setData is called the list is null and the adapter reports zero rows.
        return search != null ? search.size() : 0;
    }


    /**
     * Keeps the given list itself, not a copy, so later edits to it show up on later binds; the
     * RecyclerView redraws only after the caller notifies the adapter.
     */
    public void setData(ArrayList<TlUtils> response) {
        this.search = response;

    }

    private class SearchDataHolder extends RecyclerView.ViewHolder {

        private final TextView tl_search_name;
        private TextView tl_search_number = null;
        private TextView tl_search_net = null;
        private TextView tl_search_address = null;
        private final ImageView tl_search_call;
        private final Button inviteButton;

        public SearchDataHolder(View view) {
            super(view);

            tl_search_name = view.findViewById(R.id.search_name);
            tl_search_number = view.findViewById(R.id.search_number);
            tl_search_net = view.findViewById(R.id.search_network);
            tl_search_address = view.findViewById(R.id.search_address);
            tl_search_call = view.findViewById(R.id.search_call);
            inviteButton = view.findViewById(R.id.ovel);
            // Hidden from the start; onBindViewHolder sets the button's text and listener but not
            // its visibility.
            inviteButton.setVisibility(View.INVISIBLE);
        }

    }
}
