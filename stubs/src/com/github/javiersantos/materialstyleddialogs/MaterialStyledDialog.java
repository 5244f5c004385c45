/* Stand-in for MaterialStyledDialogs (not available here): shows a material-dialogs dialog. */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Each setting is handed on to a MaterialDialog.Builder. The styled header is not drawn: the header
 * colour tints the title instead, and there is no dialog animation.
 */
public final class MaterialStyledDialog {

    private MaterialStyledDialog() {
    }

    public static class Builder {
        private final MaterialDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new MaterialDialog.Builder(context);
        }

        public Builder withDialogAnimation(boolean withAnimation) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mBuilder.content(description);
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            mBuilder.titleColorRes(colorRes);
            return this;
        }

        /**
         * Handed to MaterialDialog's icon, so it shows beside the title, whereas
         * MaterialStyledDialogs draws it inside the coloured header.
         */
        public Builder setIcon(Drawable icon) {
            mBuilder.icon(icon);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            mBuilder.positiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            mBuilder.negativeText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            mBuilder.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            mBuilder.onNegative(callback);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mBuilder.cancelable(cancelable);
            return this;
        }

        /**
         * Applies to dialogs shown after this call.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            mBuilder.autoDismiss(autoDismiss);
            return this;
        }

        public MaterialDialog show() {
            return mBuilder.show();
        }
    }
}
