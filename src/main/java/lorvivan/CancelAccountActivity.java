package lorvivan;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mellaria.hygptcts.R;

/**
 * Stand-in for the account-deletion screen of the sign-in service, which is not rebuilt: it says
 * so and deletes nothing.
 */
public class CancelAccountActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.txt_cancel_account_unavailable);
        setContentView(text);
    }
}
