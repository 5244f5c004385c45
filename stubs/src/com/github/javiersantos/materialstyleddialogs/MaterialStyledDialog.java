/* Stand-in for MaterialStyledDialogs (not available here): shows a material-dialogs dialog. */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The styled header is not drawn: the header colour tints the title instead. The settings are
 * kept until show(), which builds and shows a plain MaterialDialog.
 */
public final class MaterialStyledDialog {

    private MaterialStyledDialog() {
    }

    public static class Builder {
        private final Context mContext;
        private boolean mDialogAnimation;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private int mHeaderColorRes;
        private Drawable mIcon;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private MaterialDialog.SingleButtonCallback mOnPositive;
        private MaterialDialog.SingleButtonCallback mOnNegative;
        private boolean mCancelable = true;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder withDialogAnimation(boolean withAnimation) {
            mDialogAnimation = withAnimation;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            mHeaderColorRes = colorRes;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mIcon = icon;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Applies to dialogs shown after this call.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            if (mTitle != null) {
                builder.title(mTitle);
            }
            if (mDescription != null) {
                builder.content(mDescription);
            }
            if (mHeaderColorRes != 0) {
                builder.titleColorRes(mHeaderColorRes);
            }
            if (mIcon != null) {
                builder.icon(mIcon);
            }
            if (mPositiveText != null) {
                builder.positiveText(mPositiveText);
            }
            if (mNegativeText != null) {
                builder.negativeText(mNegativeText);
            }
            if (mOnPositive != null) {
                builder.onPositive(mOnPositive);
            }
            if (mOnNegative != null) {
                builder.onNegative(mOnNegative);
            }
            builder.cancelable(mCancelable);
            builder.autoDismiss(mAutoDismiss);
            return builder.show();
        }
    }
}
