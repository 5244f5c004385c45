package sirius.realmobilecallerlocation;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

import sirius.realmobilecallerlocation.notification.NotificationOpenedHandler;

public class Oneservice extends Application {

    public static Oneservice mInstance;
    public Context currentContext;

	@Override
	public void onCreate() {
		super.onCreate();

        currentContext = getApplicationContext();


        // Set in onCreate, so getInstance returns null until the Application has been created.
        mInstance = this;

        // OneSignal starts once per process here, with notification taps routed to
        // NotificationOpenedHandler.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(getApplicationContext()))
                .autoPromptLocation(true)
                .init();
        OneSignal.setInFocusDisplaying(2);




	}
    public static synchronized Oneservice getInstance() {
        return mInstance;
    }
}
