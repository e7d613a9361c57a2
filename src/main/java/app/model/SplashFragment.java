package app.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.SdkInitializer;
import app.startup.StartupManager;
import app.ui.splash.model.Album;
import app.util.text.TextLinkHelper;

/**
 * The splash: asks for the privacy agreement until it is agreed (nothing starts before), then shows
 * the brand for a moment and marks the splash over, which sends its activity on.
 */
public final class SplashFragment extends Fragment {

    static final long SPLASH_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable splashOver = () -> new ViewModelProvider(this).get(Album.class).getState().setValue(false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View panel = view.findViewById(R.id.agreement_panel);
        if (!SdkInitializer.instance.needsPrivacyAgreement(requireContext())) {
            panel.setVisibility(View.GONE);
            showSplash();
            return;
        }
        panel.setVisibility(View.VISIBLE);
        TextLinkHelper.INSTANCE.bindLinks(requireContext(), (TextView) view.findViewById(R.id.agreement_text));
        view.findViewById(R.id.agree_button).setOnClickListener(v -> {
            StartupManager.agree(requireContext());
            panel.setVisibility(View.GONE);
            showSplash();
        });
        view.findViewById(R.id.disagree_button).setOnClickListener(v -> requireActivity().finish());
    }

    private void showSplash() {
        handler.postDelayed(splashOver, SPLASH_MILLIS);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(splashOver);
        super.onDestroyView();
    }
}
