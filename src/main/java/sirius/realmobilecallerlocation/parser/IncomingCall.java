/*
 * Listens for phone-state broadcasts and opens PopUpScreen with the caller's number when the state
 * becomes IDLE. It does nothing until the "activity_executed" flag is set in the ActivityPREF
 * preferences, and it ignores a state equal to the one held in mLastState. A second path builds a
 * system overlay: IncomingCallDetails posts a number to a URL and parses the reply into TlUtils
 * entries. If any entries exist, it inflates the popup layout, fills it from the first entry and
 * adds it to the WindowManager. The hide button's click removes the overlay again.
 */
package sirius.realmobilecallerlocation.parser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.R;
import sirius.realmobilecallerlocation.Utils.TlUtils;
import sirius.realmobilecallerlocation.Utils.TlWrapperUtils;

public class IncomingCall extends BroadcastReceiver implements
		View.OnClickListener {
	PopUpScreen screen;
	private Context mcontext;
	private String TEstate;
	private String incomingNumber;

	private LinearLayout lout;
	private WindowManager.LayoutParams params;
	private WindowManager wm;

	private SharedPreferences mSharedPreference;

	private TextView locationDescription;

	private TextView locationName;

	private TextView more;
	private static final String TAG = "IncomingCall";

	private ArrayList<NameValuePair> sendparams;

	private String caller_msg;

	private TextView number_main;

	private JSONArray detailsarray;
	private ArrayList<TlUtils> searchList;
	private static final int MY_BUTTON = 22;
	String REAL_CALLER = "CALLER";

	private ImageView driving_direc;

	private ImageView share_loc;
	private String caller_address;

	private Animation animShow;

	private Animation animHide;

	private TextView call_network;

	/**
	 * These are the defaults shown in the popup when a lookup gives no name, network or position.
	 * 0.0,0.0 is read as no location.
	 */
	private String caller_name = null;
	private double caller_lattitude = 0.0;
	private double caller_longitude = 0.0;
	private String caller_time = null;
	private String caller_network = null;
	private String mLastState;
	private int prev_state;

	private ImageView invite;
	private ImageView popshare;
	private static final int PERMISSION_REQUEST_CODE = 111;
	static TelephonyManager manager;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.mcontext = context;

		screen = PopUpScreen.instance;
		// EXTRA_STATE carries one of the TelephonyManager state strings IDLE, RINGING or OFFHOOK.
		TEstate = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		mSharedPreference = context.getSharedPreferences("ActivityPREF",
				Context.MODE_PRIVATE);
		// Until some other screen stores activity_executed=true, every call event is ignored.
		if (!mSharedPreference.getBoolean("activity_executed", false)) return;
		// A state equal to the previous one returns early. Because mLastState is an instance
		// field, this check only spans broadcasts delivered to the same receiver object.
		if (!TEstate.equals(mLastState)) {
			mLastState = TEstate;
		} else {
			return;
		}

		// The number is read only after the duplicate check, and it is null when the broadcast
		// does not carry it.
		incomingNumber = intent
				.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

		// Only IDLE opens the popup. RINGING and OFFHOOK only update mLastState.
		if (TEstate.equalsIgnoreCase("IDLE")) {
			Log.e(TAG, TEstate + "\n" + mLastState);

			// With or without a connection, a non-null number launches PopUpScreen, which receives
			// it as the callernumber extra.
			ConnectionDetector cd = new ConnectionDetector(context);
			Boolean isInternetPresent = cd.isConnectingTointernet();

			if (!isInternetPresent) {
				if (incomingNumber != null) {
					Intent popintent = new Intent(mcontext, PopUpScreen.class);
					popintent.putExtra("callernumber", incomingNumber);
					// NEW_TASK is required because the activity is started from a receiver
					// context, not from an Activity.
					popintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mcontext.startActivity(popintent);

				}
				return;
			} else {
				if (incomingNumber != null) {
					Intent popintent = new Intent(mcontext, PopUpScreen.class);
					popintent.putExtra("callernumber", incomingNumber);
					popintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mcontext.startActivity(popintent);

				}
			}
		}
	}

	/**
	 * Builds the single form field "mobile" that the lookup request posts.
	 */
	private ArrayList<NameValuePair> getParams(String incomingNumber) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobile", incomingNumber));

		return params;
	}

	@Override
	public void onClick(View v) {

		// Removing the view and clearing lout means a second click, or a click with no popup
		// shown, does nothing.
		WindowManager wm = (WindowManager) mcontext
				.getSystemService(Context.WINDOW_SERVICE);
		if (lout != null) {
			wm.removeView(lout);
			lout = null;
		}

	}

	@SuppressLint("ResourceAsColor")
	private void NewPopUPWindow(String incomingNumber,
			ArrayList<TlUtils> searchList2) {

		wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
		// TYPE_PRIORITY_PHONE places the overlay above the in-call screen. NOT_FOCUSABLE together
		// with NOT_TOUCH_MODAL passes key input and outside touches to the windows beneath.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSPARENT);

		// Popup covers the lower half of the screen
		int scheight = (int) (wm.getDefaultDisplay().getHeight() / 2.0);
		int scwidth = (wm.getDefaultDisplay().getWidth());

		// The MATCH_PARENT sizes are replaced by pixels: full width, half the display height, and
		// 400 pixels down on y. On a 1920-pixel-tall display, for example, the window is 960
		// pixels tall.
		params.height = scheight;
		params.width = scwidth;
		params.x = 0;
		params.y = 400;
		params.format = PixelFormat.TRANSLUCENT;

		lout = new LinearLayout(mcontext);
		lout.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater lif = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View hiddenInfo = lif.inflate(R.layout.popup, lout, false);

		ImageView hideButton = (ImageView) hiddenInfo
				.findViewById(R.id.hide_popup_button);
		number_main = (TextView) hiddenInfo.findViewById(R.id.number_main);
		locationName = (TextView) hiddenInfo.findViewById(R.id.location_name);

		call_network = (TextView) hiddenInfo.findViewById(R.id.number_network);
		// The name and network rows start hidden. initPopup writes the name text but never makes
		// that row visible again.
		call_network.setVisibility(View.GONE);
		locationName.setVisibility(View.GONE);

		locationDescription = (TextView) hiddenInfo
				.findViewById(R.id.location_description);
		driving_direc = (ImageView) hiddenInfo.findViewById(R.id.img_dd);
		share_loc = (ImageView) hiddenInfo.findViewById(R.id.img_share_loc);
		number_main.setText(incomingNumber);
		invite = (ImageView) hiddenInfo.findViewById(R.id.invite);
		// This must run after the TextViews above are looked up, because initPopup writes into
		// them.
		initPopup(incomingNumber, searchList2);

		hideButton.setOnClickListener(this);
		lout.addView(hiddenInfo);

		// The window stays on screen until onClick removes lout.
		wm.addView(lout, params);

	}

	private void initPopup(String incomingNumber2,
			ArrayList<TlUtils> searchList2) {

		// Only the first entry is read. The caller checks that the list is not empty before it
		// gets here.
		if (searchList2 != null) {

			// A name equal to "Unknown" in any letter case hides the name row and leaves
			// caller_name unchanged.
			if (searchList2.get(0).name.equalsIgnoreCase("Unknown")) {

				locationName.setVisibility(View.INVISIBLE);

			} else {
				caller_name = searchList2.get(0).name;

			}
			// A network equal to "UnKnown Network", ignoring case, is not copied, so
			// caller_network keeps its earlier value.
			if (!searchList2.get(0).network.equalsIgnoreCase("UnKnown Network")) {
				caller_network = searchList2.get(0).network;

			}
			caller_lattitude = searchList2.get(0).latitude;
			caller_longitude = searchList2.get(0).longitude;
			caller_address = searchList2.get(0).address;
			locationName.setText("Name:" + caller_name + "\nNetwork:"
					+ caller_network + "\n");

			caller_time = searchList2.get(0).time;

			number_main.setText(incomingNumber2);
			// When both coordinates are exactly 0.0, the install prompt and the time are shown
			// instead of an address.
			if (caller_lattitude == 0.0 && caller_longitude == 0.0) {
				caller_msg = "unknown Location! Not A User Share him to install";
				locationDescription
						.setText("Calling From :Unknown Location \nAsk him to install this application\n at "
								+ caller_time);

			} else {

				locationDescription.setText("Calling From :\n" + caller_address
						+ "\n at " + caller_time);
			}
		} else {

			// With no list, the text fields become "Unknown" but the coordinates are not reset, so
			// the connection message appears only if they are still 0.0.
			number_main.setText(incomingNumber2);
			caller_name = "Unknown";
			caller_time = "Unknown";
			caller_network = "Unknown";
			if (caller_lattitude == 0.0 && caller_longitude == 0.0) {
				caller_msg = "Something Wrong Please Check Your Internet Connection!!";
				locationDescription.setText(caller_msg);
			}

		}
	}

	private class IncomingCallDetails extends

	AsyncTask<String, String, String> {
		/**
		 * The number is kept so that the parsed reply and the popup are tied to it.
		 */
		private final String number;
		private final String type;
		private String json;

		public List<NameValuePair> params;

		public IncomingCallDetails(String incomingNumber, String post,
				ArrayList<NameValuePair> sendparams) {
			this.number = incomingNumber;
			this.type = post;
			this.params = sendparams;
		}

		@Override
		protected String doInBackground(String... params) {

			// params[0] is the URL passed to execute. this.params is the constructor's form list,
			// not the varargs that share its name.
			json = JSONParser.makeHttpRequest(params[0], "POST", this.params);

			return json;
		}

		@Override
		protected void onPostExecute(String args) {

			// Tlstatics.status is a shared static read after the request. Only 200 goes on to
			// build the popup; any other status drops the reply.
			if (Tlstatics.status == 200) {

				// searchList is the receiver's field, so each result replaces the earlier lookup.
				searchList = TlWrapperUtils.getSearchData(args, number);

				if (searchList.size() > 0) {
					NewPopUPWindow(number, searchList);
				}
			}

		}

	}
}
