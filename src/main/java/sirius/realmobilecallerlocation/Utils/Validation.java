/*
 * Two static checks read an EditText's trimmed text, clear any old error, and on failure set a new
 * error and return false; isPhoneNumber reuses hasText for the required case.
 */
package sirius.realmobilecallerlocation.Utils;

import android.widget.EditText;

/**
 * Field checks for the registration form. A failed check sets the field's error and returns false.
 */
public class Validation {

    /**
     * Applied after spaces and hyphens are removed: an optional "+" then 6 to 15 digits, so "+91
     * 98765-43210" becomes "+919876543210", which has 12 digits and passes.
     */
    private static final String PHONE_REGEX = "\\+?\\d{6,15}";
    private static final String REQUIRED_MSG = "required";
    private static final String PHONE_MSG = "invalid phone number";

    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (required && !hasText(editText)) {
            return false;
        }
        // An empty field that is not required skips this check and passes.
        if (text.length() > 0 && !text.replaceAll("[\\s-]", "").matches(PHONE_REGEX)) {
            editText.setError(PHONE_MSG);
            return false;
        }
        return true;
    }
}
