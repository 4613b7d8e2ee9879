// Stand-in for the Android support library's AlertDialog, on the framework AlertDialog, and its Builder, which
// records the settings and builds the dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;
        private CharSequence[] items;
        private DialogInterface.OnClickListener itemListener;
        private int checkedItem;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These setters return void, while the library's return the Builder so that calls can
         * chain.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
        }

        public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
        }

        public void setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            itemListener = listener;
        }

        // obfuscated setters whose constant argument ProGuard folded into the library: nothing of it is left to apply
        public void b() {
        }

        public void c() {
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener((parent, row, position, id) -> itemListener.onClick(dialog, position));
                dialog.setView(list);
            } else if (view != null) {
                dialog.setView(view);
            }
            // A button is added only when its listener is non-null, whereas the library shows a
            // button for its text even with a null listener, and that button just dismisses the
            // dialog.
            if (positiveListener != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            }
            if (negativeListener != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            }
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }
    }
}
