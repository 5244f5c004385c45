/*
 * When opened, requests the record for the number passed in the "Number" extra and fills four text
 * views from the reply. onCreate posts that number as the "mobile" parameter to NUMBER_SEARCH
 * through Connections, which hands the body to asyncResponse. asyncResponse accepts the reply only
 * when Tlstatics.status holds 200, and it uses only the first record parsed.
 */
package sirius.realmobilecallerlocation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.Utils.TlUtils;
import sirius.realmobilecallerlocation.Utils.TlWrapperUtils;
import sirius.realmobilecallerlocation.parser.Connections;
import sirius.realmobilecallerlocation.service.LocationAddress;

/**
 * Shows where the number in the "Number" extra was last seen: its owner's name, network, address
 * and time, as the service reports them.
 */
public class Livetrack extends AppCompatActivity implements Connections.OnAsyncRequestComplete {

    /**
     * Kept so that asyncResponse can hand the same number to the parser.
     */
    private String number;
    private TextView nameView, networkView, addressView, timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livetrack);

        findViewById(R.id.fragment_backicon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (TextView) findViewById(R.id.livetrack_name);
        networkView = (TextView) findViewById(R.id.livetrack_network);
        addressView = (TextView) findViewById(R.id.livetrack_address);
        timeView = (TextView) findViewById(R.id.livetrack_time);

        number = getIntent().getStringExtra("Number");
        ((TextView) findViewById(R.id.livetrack_number)).setText(number);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", number));
        new Connections(this, "POST", params, true).execute(ConstantApis.NUMBER_SEARCH);
    }

    @Override
    public void asyncResponse(String response) {
        // Any status other than 200 yields an empty list, so a failed request and a reply with no
        // records show the same message.
        ArrayList<TlUtils> result = Tlstatics.status == 200
                ? TlWrapperUtils.getSearchData(response, number) : new ArrayList<TlUtils>();
        if (result.isEmpty()) {
            addressView.setText("Check connections & Please try again");
            return;
        }
        TlUtils caller = result.get(0);
        nameView.setText(caller.name);
        networkView.setText(caller.network);
        // Coordinates count as shared only when both are non-zero: 12.97, 0.0 shows "Location not
        // shared", and so does 0.0, 0.0.
        if (caller.latitude != 0.0 && caller.longitude != 0.0) {
            // When the Geocoder finds nothing, this shows LocationAddress's fallback message
            // instead of an address.
            addressView.setText(LocationAddress.getAddressFromLocation(caller.latitude, caller.longitude, this));
        } else {
            addressView.setText("Location not shared");
        }
        // The time is shown exactly as the parsed record holds it, with only a label in front.
        timeView.setText("Last Seen: " + caller.time);
    }
}
