package app.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that does nothing; pages override the callbacks they need (the text create page: afterTextChanged). */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
