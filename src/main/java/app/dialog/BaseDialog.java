/*
 * Base for dialogs that share the no_title_dialog style and need the Context they were built with;
 * it also declares a callback interface that passes one int selection.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obrolor.coloringbook.R;

public abstract class BaseDialog extends Dialog {
    public final Context context;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.no_title_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public interface SelectionListener {
        void onSelected(int value);
    }
}
