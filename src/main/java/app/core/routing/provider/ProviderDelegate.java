/*
 * A ContentProvider that wraps another provider and holds back the wrapped provider's attachInfo
 * until the first call that needs it. attachInfo on the wrapper only stores the ProviderInfo. Each
 * query, getType, insert, bulkInsert, delete, update, file, call and batch method first runs
 * ensureInitialized, which attaches the delegate once under a lock, then forwards its arguments
 * unchanged. onCreate does no work, and shutdown reaches the delegate only if it has already been
 * attached.
 */
package app.core.routing.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 代理 ContentProvider：首次访问时才把 ProviderInfo 交给被代理的 provider 完成初始化，之后的调用都转发给它。
 */
public abstract class ProviderDelegate extends ContentProvider {
    /**
     * Also serves as the monitor that ensureInitialized locks on.
     */
    public final ContentProvider delegate;

    /**
     * 被代理的 provider 是否已完成 attachInfo。
     */
    public volatile boolean initialized;

    /**
     * Written by attachInfo and read on the first forwarded call; if it is still null then,
     * ensureInitialized fails its null check.
     */
    public ProviderInfo providerInfo;

    public ProviderDelegate(ContentProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The super call runs first so that getContext() is set before any delegate attach passes
        // it on.
        super.attachInfo(context, info);
        this.providerInfo = info;
    }

    @Override
    public boolean onCreate() {
        // Reports success without touching the delegate, whose setup waits for the first forwarded
        // call.
        return true;
    }

    @Override
    public void shutdown() {
        // Skips an unattached delegate, so shutting down never triggers initialization.
        if (initialized) delegate.shutdown();
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        ensureInitialized();
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder,
                        @Nullable CancellationSignal cancellationSignal) {
        ensureInitialized();
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable Bundle queryArgs,
                        @Nullable CancellationSignal cancellationSignal) {
        ensureInitialized();
        return delegate.query(uri, projection, queryArgs, cancellationSignal);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        ensureInitialized();
        return delegate.getType(uri);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        ensureInitialized();
        return delegate.insert(uri, values);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        ensureInitialized();
        return delegate.bulkInsert(uri, values);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        ensureInitialized();
        return delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri,
                      @Nullable ContentValues values,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        ensureInitialized();
        return delegate.update(uri, values, selection, selectionArgs);
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        ensureInitialized();
        return delegate.openFile(uri, mode);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        ensureInitialized();
        return delegate.openFile(uri, mode, signal);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        ensureInitialized();
        return delegate.openAssetFile(uri, mode);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        ensureInitialized();
        return delegate.openAssetFile(uri, mode, signal);
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        ensureInitialized();
        return delegate.call(method, arg, extras);
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ensureInitialized();
        return delegate.applyBatch(operations);
    }

    public final void ensureInitialized() {
        // The unlocked first check keeps calls after setup free of locking; volatile makes the
        // flag written inside the lock visible to other threads.
        if (!initialized) {
            synchronized (delegate) {
                // This second check stops a thread that waited on the lock from attaching the
                // delegate a second time.
                if (!initialized) {
                    // Throws NullPointerException if the framework has not yet called attachInfo
                    // on this wrapper.
                    Intrinsics.checkNotNull(providerInfo);
                    attachDelegateInfo(providerInfo);
                    // Set only after attaching returns, so if attaching throws, the next forwarded
                    // call tries again.
                    initialized = true;
                }
                Unit appHost = Unit.INSTANCE;
            }
        }
    }

    public final void attachDelegateInfo(ProviderInfo info) {
        // ContentProvider.attachInfo also runs the delegate's onCreate, so the delegate's setup
        // happens here, on the thread of the first forwarded call.
        delegate.attachInfo(getContext(), info);
    }
}
