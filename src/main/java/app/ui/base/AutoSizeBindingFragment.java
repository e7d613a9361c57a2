/*
 * Base fragment that pads the root view's top by the status bar height once the binding exists,
 * unless a subclass turns that off. It also tells the AutoSize library to scale layouts against a
 * 360 dp width.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.viewbinding.ViewBinding;

import me.jessyan.autosize.internal.CustomAdapt;

import app.runtime.checks.NullChecks;

import app.ui.gallery.Decryptor;

public abstract class AutoSizeBindingFragment<T extends ViewBinding> extends BaseBindingFragment<T> implements LazyOwner, CustomAdapt {
    @CallSuper
    @Override
    public void onBindingCreated(T binding, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(binding, Decryptor.decrypt("AwNXMQQPDQ=="));
        // This is checked on each binding. The padding adds to the existing top padding, so
        // applying it twice to one root would double it.
        if (shouldApplyStatusPadding()) {
            StatusBarPadding.applyStatusBarPadding(binding);
        }
    }


    public boolean shouldApplyStatusPadding() {
        return true;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 360f;
    }

}
