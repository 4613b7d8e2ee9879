// Stand-in for the Android support library's AlertDialog.Builder (obfuscated as `ab`): records the settings
// and builds the AlertDialog stand-in `aa`.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ab {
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

    public ab(Context context) {
        this.context = context;
    }

    // setTitle
    public void a(String title) {
        this.title = title;
    }

    // setMessage
    public void b(String message) {
        this.message = message;
    }

    // setView
    public void b(View view) {
        this.view = view;
    }

    // setPositiveButton
    public void a(int textId, DialogInterface.OnClickListener listener) {
        positiveText = textId;
        positiveListener = listener;
    }

    // setNegativeButton
    public void b(int textId, DialogInterface.OnClickListener listener) {
        negativeText = textId;
        negativeListener = listener;
    }

    // setOnDismissListener
    public void a(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    // setSingleChoiceItems(items, 0, listener)
    public void a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        itemListener = listener;
    }

    // obfuscated setters whose constant argument ProGuard folded into the library: nothing of it is left to apply
    public void b() {
    }

    public void c() {
    }

    // create
    public aa d() {
        aa dialog = new aa(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.a(message);
        }
        if (items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(0, true);
            list.setOnItemClickListener((parent, row, position, id) -> itemListener.onClick(dialog, position));
            dialog.setView(list);
        } else if (view != null) {
            dialog.setView(view);
        }
        if (positiveListener != null) {
            dialog.a(DialogInterface.BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
        }
        if (negativeListener != null) {
            dialog.a(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
        }
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }
}
