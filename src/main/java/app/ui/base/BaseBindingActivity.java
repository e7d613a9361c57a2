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

    /** The binding's inflation; subclasses override this or one of its other names (onCreateBinding, inflate). */
    @NonNull
    public T inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return onCreateBinding(layoutInflater);
    }

    @NonNull
    public T onCreateBinding(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater);
    }

    @NonNull
    public T inflate(@NonNull LayoutInflater layoutInflater) {
        throw new IllegalStateException(getClass().getName() + " inflates no binding");
    }

    /** getBinding's other name. */
    @NonNull
    public T requireBinding() {
        return getBinding();
    }

    public void onBindingReady(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        onBindingCreated(binding, savedInstanceState);
    }

    /** The hook most subclasses override; onBindingReady calls it. By default it calls initBinding. */
    public void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        initBinding(binding, savedInstanceState);
    }

    /** The hook's other name (the camera screen overrides it). By default it calls initView. */
    public void initBinding(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        initView(binding, savedInstanceState);
    }

    /** The hook's name in the media screens. Does nothing by default. */
    public void initView(@NonNull T binding, @Nullable Bundle savedInstanceState) {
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
