/*
 * Two click listeners decide where the user goes after the prompt, and neither one leaves the
 * prompt itself on the back stack.
 */
package sirius.realmobilecallerlocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Exit prompt shown as a dialog: Exit closes the app, Stay goes back to TapActivity.
 */
public class Dialogg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogg);

        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity beneath it in the task
                // that shares its affinity, so Back cannot return to earlier screens.
                finishAffinity();
            }
        });
        findViewById(R.id.stay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dialogg.this, TapActivity.class));
                // Finishing after the start keeps the prompt off the back stack, so Back from
                // TapActivity does not show it again.
                finish();
            }
        });
    }
}
