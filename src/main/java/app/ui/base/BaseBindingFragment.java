/*
 * Fragment base that inflates a ViewBinding in onCreateView and holds it only while the view
 * exists. Once the view is created it passes the binding through a chain of hooks. Inflation runs
 * inflateBinding then createBinding, and a subclass must override one of them. After the view is
 * created, onBindingReady calls onBindingCreated, then setupBinding, onViewBound and the binding
 * overload of onViewCreated. Each link only forwards by default, so a subclass overrides whichever
 * name it uses. The lazy visibility callbacks come from LazyFragment.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public abstract class BaseBindingFragment<T extends ViewBinding> extends LazyFragment {
    @Nullable
    public T binding;

    @NonNull
    public T getBinding() {
        // This throws NullPointerException before onCreateView and after onDestroyView, while the
        // field is null.
        return Objects.requireNonNull(binding);
    }

    @NonNull
    public T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return createBinding(inflater, container);
    }

    public void onBindingReady(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        onBindingCreated(binding, savedInstanceState);
    }

    /** The other name subclasses give inflateBinding; a subclass overrides one of the two. */
    public T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        throw new IllegalStateException(getClass().getName() + " overrides neither inflateBinding nor createBinding");
    }

    /** The hook subclasses override; onBindingReady calls it. By default it calls setupBinding. */
    public void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        setupBinding(binding, savedInstanceState);
    }

    /** The hook's other names (the video editors, the sticker page): setupBinding, onViewBound, onViewCreated. */
    public void setupBinding(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        onViewBound(binding, savedInstanceState);
    }

    public void onViewBound(@NonNull T binding, @Nullable Bundle savedInstanceState) {
        onViewCreated(binding, savedInstanceState);
    }

    /**
     * This is the end of the chain and is empty by default. It differs from Fragment's
     * onViewCreated(View, Bundle) only by its parameter type.
     */
    public void onViewCreated(@NonNull T binding, @Nullable Bundle savedInstanceState) {
    }

    /** getBinding's other name. */
    @NonNull
    public T requireBinding() {
        return getBinding();
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field is set before the root is returned, so getBinding already works in
        // onViewCreated.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Clearing the field lets the old view tree be collected while the fragment itself lives
        // on, for example in the back stack.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This cannot fail, because onCreateView has just set the binding.
        onBindingReady(getBinding(), savedInstanceState);
    }

}
