/*
 * Shows the intro layout, and its one button writes a flag to shared preferences and replaces this
 * screen with TapActivity.
 */
package sirius.realmobilecallerlocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Explains the app. Its button marks the intro as seen ("activity_executed" in "ActivityPREF",
 * which the call receiver waits for) and moves on to TapActivity.
 */
public class WizardMediaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        findViewById(R.id.wizard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("ActivityPREF", MODE_PRIVATE).edit();
                editor.putBoolean("activity_executed", true);
                // commit writes synchronously, so the flag is stored before the next screen
                // starts.
                editor.commit();
                startActivity(new Intent(WizardMediaActivity.this, TapActivity.class));
                // Finishing removes the intro from the back stack, so Back from TapActivity does
                // not return to it.
                finish();
            }
        });
    }
}
