package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared; getBinding throws if called before onCreate.
     */
    public T binding;

    @NonNull
    public T getBinding() {
        return Objects.requireNonNull(binding);
    }

    public void onPreCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate; does nothing by default.
    }

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    public void onBindingReady(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        onBindingCreated(binding, savedInstanceState);
    }

    /** The hook most subclasses override; onBindingReady calls it. By default it calls initBinding. */
    public void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        initBinding(binding, savedInstanceState);
    }

    /** The hook's other name (the camera screen overrides it). Does nothing by default. */
    public void initBinding(@NonNull T binding, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        // Called after setContentView, so the binding's root is already the activity's content
        // view.
        onBindingReady(binding, savedInstanceState);
    }
}
