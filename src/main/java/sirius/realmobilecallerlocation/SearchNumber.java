/*
 * When the button is pressed, sends the trimmed text of the search field as the "mobile" parameter
 * to NUMBER_SEARCH through Connections. The reply arrives in asyncResponse, which parses it with
 * the searched number and hands the records to RecyclerResearchAdapter. The number is held in a
 * field between the click and the reply, so each reply is parsed with the number from the latest
 * click.
 */
package sirius.realmobilecallerlocation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.Utils.TlWrapperUtils;
import sirius.realmobilecallerlocation.adapter.RecyclerResearchAdapter;
import sirius.realmobilecallerlocation.parser.Connections;

/**
 * Looks up a typed number at NUMBER_SEARCH and lists what the service knows about it.
 */
public class SearchNumber extends AppCompatActivity implements Connections.OnAsyncRequestComplete {

    private EditText numberEdit;
    private RecyclerResearchAdapter adapter;
    /**
     * Written on each click and read when the reply arrives.
     */
    private String searchedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number);

        numberEdit = (EditText) findViewById(R.id.search_edit);
        RecyclerView results = (RecyclerView) findViewById(R.id.search_list);
        results.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerResearchAdapter(this);
        results.setAdapter(adapter);

        Button searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchedNumber = numberEdit.getText().toString().trim();
                // Only empty input is rejected here; any other text, whether digits or not, is
                // sent as typed.
                if (searchedNumber.length() == 0) {
                    Toast.makeText(SearchNumber.this, "Please enter a number to search", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("mobile", searchedNumber));
                new Connections(SearchNumber.this, "POST", params, true).execute(ConstantApis.NUMBER_SEARCH);
            }
        });
    }

    @Override
    public void asyncResponse(String response) {
        // On a failed request the list keeps its previous results and only a toast is shown.
        if (Tlstatics.status != 200) {
            Toast.makeText(this, "Check connections & Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.setData(TlWrapperUtils.getSearchData(response, searchedNumber));
        // setData does not notify the RecyclerView itself.
        adapter.notifyDataSetChanged();
    }
}
