/*
 * Runs one HTTP POST off the main thread and hands the response text back to the component that
 * started it. The URL comes from the first argument to execute, and the form fields come from the
 * constructor. A progress dialog is built before the request, shown only when enabled, and
 * dismissed after the callback has run on the main thread.
 */
package sirius.realmobilecallerlocation.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class Connections extends AsyncTask<String, String, String> {

    private static String number = null;
    private final boolean enabledialog;
    public Context context;
    public String type;
    public List<NameValuePair> params;
    public OnAsyncRequestComplete caller;
    private ProgressDialog pg;
    private String json;

    public Connections(Context tlContext, String post,
                       List<NameValuePair> params, boolean b) {
        // Throws ClassCastException if the context does not implement OnAsyncRequestComplete, so
        // only such a context can start a request.
        this.caller = (OnAsyncRequestComplete) tlContext;
        this.context = tlContext;
        this.type = post;
        this.params = params;
        this.enabledialog = b;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is always built but shown only when enabledialog is true. onPostExecute
        // checks isShowing before it dismisses the dialog.
        pg = new ProgressDialog(context);
        pg.setMessage("Please wait");
        pg.setCanceledOnTouchOutside(false);
        if (enabledialog) {
            pg.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {

        json = JSONParser.makeHttpRequest(params[0], "POST",
                this.params);

        return json;
    }

    @Override
    protected void onPostExecute(String args) {

        super.onPostExecute(args);
        // Runs on the main thread before the dialog is dismissed, so the dialog stays visible
        // while the callback works.
        caller.asyncResponse(args);
        if (pg != null && pg.isShowing()) {
            pg.dismiss();
        }

    }

    public interface OnAsyncRequestComplete {
        void asyncResponse(String response);
    }

}
