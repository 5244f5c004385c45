/*
 * Builds the home screen around a DrawerLayout. The drawer's rows come from DummyContent's list,
 * DrawerAdapter draws them, and onItemClick dispatches on each entry's own id. The
 * ActionBarDrawerToggle ties the drawer to the action bar's home button, and onOptionsItemSelected
 * gives it the first claim on every menu press before Search is checked. The recent-calls
 * TabMediaFragment is added to home_container only on a fresh start, not when the activity is
 * recreated.
 */
package sirius.realmobilecallerlocation;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.util.ArrayList;

import sirius.realmobilecallerlocation.model.DummyModel;
import sirius.realmobilecallerlocation.util.DummyContent;

/**
 * Home screen: the recent calls (TabMediaFragment), a left drawer with the app's menu and a Search
 * action.
 */
public class HomeScreen extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The package name is appended to this prefix to form the store page address that the Refer
     * entry shares.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    private static final String SHARE_TEXT = "Real Caller Location Tracker - Want to know who's Calling And Where he is Calling along with address";

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The adapter and onItemClick share this list, so a click's position indexes the same list the
     * rows were drawn from.
     */
    private ArrayList<DummyModel> drawerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerItems = DummyContent.getDrawerMediaDummyList();
        drawerList.setAdapter(new DrawerAdapter());
        drawerList.setOnItemClickListener(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Registered as a drawer listener so the toggle's icon follows the drawer as it opens and
        // closes.
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // syncState runs after the listener is added and the home button is enabled, so the icon
        // starts in the drawer's current state.
        drawerToggle.syncState();

        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would discard the restored one along with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, TabMediaFragment.newInstance(0))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home button press to open or close the drawer, and checking it
        // first keeps that press from reaching the branches below.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchNumber.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Dispatch uses the entry's id rather than its row position, so reordering the list keeps
        // each action; an id outside 1 to 6 does nothing.
        switch (drawerItems.get(position).getId()) {
            case 1: // Home: this screen
                break;
            case 2: // Help
                startActivity(new Intent(this, WizardMediaActivity.class));
                break;
            case 3: // Report
                // A bare mailto: with ACTION_SENDTO limits the choice to email apps and leaves the
                // recipient blank; only the subject is filled in.
                Intent report = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                report.putExtra(Intent.EXTRA_SUBJECT, "Report");
                startActivity(report);
                break;
            case 4: // Settings
                startActivity(new Intent(this, Settings.class));
                break;
            case 5: // Feedback
                // The market: scheme opens this package's page in a store app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case 6: // Refer
                // The shared text is SHARE_TEXT, a space, then STORE_LINK plus the package name,
                // and the chooser lets the user pick the app that sends it.
                Intent share = ShareCompat.IntentBuilder.from(this).setType("text/plain")
                        .setText(SHARE_TEXT + " " + STORE_LINK + getPackageName()).getIntent();
                startActivity(Intent.createChooser(share, "Share Application"));
                break;
            default:
                break;
        }
    }

    /**
     * Drawer rows: the entry's icon glyph, shown in the Material Design Iconic font, and its label.
     */
    private class DrawerAdapter extends ArrayAdapter<DummyModel> {

        /**
         * Built once per adapter and reused by every row, rather than loaded again in each getView
         * call.
         */
        private final Typeface iconFont = new MaterialDesignIconic().getTypeface(HomeScreen.this);

        DrawerAdapter() {
            super(HomeScreen.this, R.layout.drawer_list_item, drawerItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a non-null convertView is reused and refilled, so only the first
            // rows shown are inflated.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
            DummyModel item = getItem(position);
            TextView icon = (TextView) row.findViewById(R.id.drawer_icon);
            icon.setTypeface(iconFont);
            // setText with an int looks the value up as a string resource, so the row shows that
            // string's glyph in the icon font.
            icon.setText(item.getIconRes());
            ((TextView) row.findViewById(R.id.drawer_title)).setText(item.getText());
            return row;
        }
    }
}
