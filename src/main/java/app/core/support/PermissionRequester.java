/*
 * Runs an Android runtime-permission request for a target object and reports the result back to
 * that target. Results reach the target either through the PermissionCallback interface or through
 * methods that PermissionUtils selects by annotation and request code. A caller creates an
 * instance, sets the permissions and target, then calls execute. execute checks the list, records
 * what is already granted, and then either reports success at once or hands the request off. In
 * the host process the request goes to an activity that receives the request time and permissions
 * as extras. In other processes it goes through a bound PermissionService binder, using static
 * state shared by all instances: the binder, a binding flag, a pending queue, a callback map and a
 * reference count. Requests made while a bind is in progress are queued and sent once it connects.
 * The class also maps the device manufacturer to a settings screen, falling back to the app
 * details page when that screen cannot be opened.
 */
package app.core.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import lorvivan.PermissionService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import app.ui.gallery.Decryptor;
import app.core.support.annotation.PermissionDenied;
import app.core.support.annotation.PermissionRationale;
import app.core.support.annotation.PermissionRequestDelegate;
import app.core.support.annotation.PermissionSettings;

public class PermissionRequester {
    /**
     * Receives the outcome: a PermissionCallback is called directly, and any other object is
     * passed to PermissionUtils.invokeRequest with requestCode and an annotation class.
     */
    public Object target;
    public String[] permissions;
    /**
     * When true, validatePermissions rejects more than one permission and execute looks only at
     * permissions[0].
     */
    public boolean singleMode = false;
    /**
     * When true and not every permission is held, execute only hands the target a listener and
     * sends no request.
     */
    public boolean rationaleMode = false;
    /**
     * Passed to PermissionUtils so it can choose the annotated method for this code; nothing in
     * this class assigns it, so it stays 0 unless set from outside.
     */
    public int requestCode = 0;
    /**
     * Filled by recordGrantedPermissions, mapping each permission already held at execute time to
     * true.
     */
    public HashMap<String,Boolean> grantedPermissions=new HashMap();
    public Context context;
    /**
     * Key that identifies this request across processes: the RequestCache entry, the intent extra
     * and the callback registration id all use it.
     */
    public long requestTime=0L;
    /**
     * Shared by all instances; null until onServiceConnected, and cleared again on disconnect or
     * when the last outstanding request unbinds.
     */
    public static IServerBinder serverBinder;
    /**
     * Counts requests registered with the service and not yet released. For example, with two
     * registered requests the first answer drops it to 1 and keeps the binding, and the second
     * drops it to 0 and unbinds.
     */
    public static AtomicInteger pendingCount=new AtomicInteger(0);
    /**
     * Requests made while a bind is in progress; onServiceConnected sends them through
     * flushPendingRequests.
     */
    public static ArrayList<PendingRequest> pendingRequests=new ArrayList();
    /**
     * The resultCallback of each queued request, keyed by its requestTime, so flushPendingRequests
     * registers the right callback for each one.
     */
    public static HashMap<Long,IResultCallback> callbacks=new HashMap();
    /**
     * Set and read under the class lock in dispatchRequest; while true, new requests are queued
     * instead of starting a second bind.
     */
    public static volatile boolean binding=false;
    /**
     * The connection passed to bindService, held statically so that whichever instance's unbind
     * brings the count to zero unbinds that same connection.
     */
    private static ServiceConnection boundConnection;
    /**
     * Binder stub that the service calls with the outcome; both methods end in unbind to release
     * this request's share of the binding.
     */
    public IResultCallback resultCallback=new IResultCallback.Stub() {

        @Override
        public void accept(String[] permissions) {
            // Exceptions thrown by the target are swallowed so that unbind still runs.
            try {
                if(target instanceof PermissionCallback){
                    // A PermissionCallback gets onGranted only when getOrder returns 0.
                    if(((PermissionCallback)target).getOrder()==0){
                        ((PermissionCallback)target).onGranted(permissions);
                    }
                }else {
                    PermissionUtils.invokeRequest(target,requestCode,PermissionRequestDelegate.class,permissions);
                }
            }catch (Exception e){}
           unbind();
        }

        @Override
        public void deny(String[] permissions) {
            // Splits the refused permissions: a PermissionUtils state of 1 goes to the rationale
            // list, and any other state goes to the denied list.
            ArrayList<String> rationalePermissions=new ArrayList();
            ArrayList<String> deniedPermissions=new ArrayList();
            for (String s: permissions) {
                int state=PermissionUtils.checkPermission(context,s);
                if(state==1){
                    rationalePermissions.add(s);
                }else{
                    deniedPermissions.add(s);
                }
            }

            // Stays 0 unless a PermissionCallback received onRationale; a nonzero getOrder then
            // suppresses onDenied. For example, with one rationale and one denied permission and
            // getOrder returning 2, only onRationale runs.
            int rationaleOrder=0;
            if(rationalePermissions.size()!=0){
                if(target instanceof PermissionCallback){
                    ((PermissionCallback)target).onRationale((String[]) rationalePermissions.toArray(new String[rationalePermissions.size()]));
                    rationaleOrder=((PermissionCallback)target).getOrder();
                }else {
                    // Annotated targets get both the PermissionRationale and the PermissionDenied
                    // calls, whatever the order.
                    PermissionUtils.invokeRequest(target,requestCode,PermissionRationale.class,(String[]) rationalePermissions.toArray(new String[rationalePermissions.size()]));
                }
            }
            if(deniedPermissions.size()!=0){
                if(target instanceof PermissionCallback){
                    if(rationaleOrder==0){
                        ((PermissionCallback)target).onDenied((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]));
                    }
                }else {
                    PermissionUtils.invokeRequest(target,requestCode,PermissionDenied.class,(String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]));
                }
            }
            unbind();
        }
    };


    public ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stored in the static field so later requests from any instance reuse this binder.
            serverBinder=IServerBinder.Stub.asInterface(service);
            try {
                // Clears the flag and counts the request that started the bind. Only its callback
                // is registered here, since its time and permissions were already sent in the bind
                // intent's extras.
                binding=false;
                pendingCount.incrementAndGet();
                serverBinder.registerCallback(requestTime,resultCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Queued requests are sent only after the starting request's callback is registered.
            flushPendingRequests();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The next dispatchRequest then sees a null binder and takes the bind path.
            serverBinder=null;
        }
    };



    public final void unbind(){
        // The decrement and the unbind happen under the class lock, so a concurrent
        // dispatchRequest cannot pick up the binder between the count reaching zero and the
        // unbind.
        synchronized (PermissionRequester.class) {
            if(pendingCount.decrementAndGet() ==0){
                context.getApplicationContext().unbindService(boundConnection);
                // Clearing the binder makes the next remote request bind again.
                serverBinder=null;
            }
        }
    }

    public PermissionRequester(Context context){
        // The context is used for permission checks, starting activities and binding the service.
        this.context=context;
    }

    public static PermissionRequester create(Context context){
        // Every call returns a new, unconfigured instance; with, get and getInstance all delegate
        // here.
        return new PermissionRequester(context);
    }

    /** The names the app's permission screens call {@link #create} by. */
    public static PermissionRequester with(Context context){
        return create(context);
    }

    public static PermissionRequester get(Context context){
        return create(context);
    }

    /**
     * Despite the name, this returns a fresh instance rather than a shared one.
     */
    public static PermissionRequester getInstance(Context context){
        return create(context);
    }

    /** {@link #withPermissions} under the name the permission helper calls. */
    public PermissionRequester setPermissions(String[] permissions){
        return withPermissions(permissions);
    }

    /** {@link #checkPermissionState} under the names the permission screens call. */
    public PermissionState checkPermission(String permission) {
        return checkPermissionState(permission);
    }

    public PermissionState checkState(String permission) {
        return checkPermissionState(permission);
    }

    /** {@link #resolvePermissionState} under the name the permission dialog calls. */
    public PermissionState getState(String[] permissions) {
        return resolvePermissionState(permissions);
    }

    /** {@link #openManufacturerSettings} under the name the permission screens call. */
    public void openSettings(Context context, int... requestCodes) {
        openManufacturerSettings(context, requestCodes);
    }

    /**
     * 绑定申请服务进行跨进程的回调通信。
     * 根据业务需要，将多个待申请的权限进行合并处理，当进度可以处理的时候对所有进程中的申请进行回调
     */
    public final void dispatchRequest(){
        // Above API 17 the elapsed-realtime nanosecond clock is used, otherwise wall-clock
        // milliseconds. Distinct values matter because requestTime keys the cache and the
        // callbacks.
        if (Build.VERSION.SDK_INT > 17) {
            requestTime= SystemClock.elapsedRealtimeNanos();
        }else{
            requestTime=System.currentTimeMillis();
        }
        // In the host process the target is parked in RequestCache under requestTime and the
        // permission activity is started. NEW_TASK is set because the context need not be an
        // Activity. An ActivityNotFoundException is ignored, and the target then hears nothing.
        if(isHostProcess()){
            RequestCache.getInstance().putEntry(requestTime, target);
            Intent hostIntent = new Intent();
            hostIntent.setClass(context, PermissionActivityRef.get());
            hostIntent.setPackage(context.getPackageName());
            hostIntent.putExtra(RequestCache.keyA, requestTime);
            hostIntent.putExtra(RequestCache.keyB, permissions);
            hostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(hostIntent);
            }catch (ActivityNotFoundException e){}
        }else{
            IServerBinder binder;
            // Under the lock: with no binder and a bind already in progress, the request is
            // queued. With no binder and no bind, a bind starts. Both cases return without
            // touching pendingCount, which onServiceConnected or flushPendingRequests increments
            // later.
            synchronized (PermissionRequester.class) {
                binder=serverBinder;
                if(binder==null){
                    if(binding){
                        callbacks.put(requestTime,resultCallback);
                        addPendingRequest(requestTime,permissions);
                    }else{
                        binding=true;
                        Intent remoteIntent = new Intent();
                        remoteIntent.setClass(context, PermissionService.class);
                        Bundle bundle=new Bundle();
                        bundle.putLong(RequestCache.keyA, requestTime);
                        bundle.putStringArray(RequestCache.keyB, permissions);
                        remoteIntent.putExtras(bundle);
                        boundConnection=serviceConnection;
                        context.getApplicationContext().bindService(remoteIntent, serviceConnection,
                                Context.BIND_AUTO_CREATE);
                    }
                    return;
                }
                // The count is taken before leaving the lock, so the binding is counted as in use
                // while the calls below run outside it.
                pendingCount.incrementAndGet();
            }
            // If either binder call throws, unbind releases the count just taken.
            try {
                binder.registerCallback(requestTime,resultCallback);
                binder.requestpermission(requestTime,permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
                unbind();
            }
        }
    }

    /**
     * 添加待申请的权限
     */
    public final void addPendingRequest(long time,String[] permissions){
        // Called under the class lock from dispatchRequest; the list itself is a plain ArrayList.
        pendingRequests.add(new PendingRequest(time,permissions));
    }

    /**
     * 发送待申请的权限
     */
    public final void flushPendingRequests(){
        // For each queued request, counts it, registers its stored callback and sends its
        // permissions over the new binder.
        for (PendingRequest pendingRequest : pendingRequests){
            try {
                pendingCount.incrementAndGet();
                serverBinder.registerCallback(pendingRequest.requestTime,callbacks.get(pendingRequest.requestTime));
                serverBinder.requestpermission(pendingRequest.requestTime,pendingRequest.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both collections are emptied after the loop, so each queued request is sent once.
        callbacks.clear();
        pendingRequests.clear();
    }


    /**
     * 创建权限申请设定包含的权限
     */
    public PermissionRequester withPermissions(String[] permissions){
        // Keeps the caller's array reference; validatePermissions later rejects null.
        this.permissions=permissions;
        return this;
    }


    /**
     * Holds a queued request's time and permissions. As a non-static inner class, each instance
     * also refers to the requester that created it.
     */
    public class PendingRequest{
        public PendingRequest(long time,String[] permissions){
            this.requestTime=time;
            this.permissions=permissions;
        }
        public long requestTime;
        public String[] permissions;
    }


    /**
     * 进行合法的权限检查
     */
    public final void validatePermissions() {
        // A null array, or more than one permission in singleMode, throws
        // IllegalArgumentException. An empty array passes.
        if (permissions == null) {
            throw new IllegalArgumentException(Decryptor.decrypt(""));
        }else if(singleMode && permissions.length>1){
            throw new IllegalArgumentException(Decryptor.decrypt(""));
        }
    }

    /**
     * 记录已经有权限的不需要申请的权限
     */
    public final void recordGrantedPermissions(){
        // Only results equal to PackageManager.PERMISSION_GRANTED are recorded; other permissions
        // are left out of the map.
        if(permissions!=null && permissions.length>0){
            for(String permission : permissions){
                int result= PermissionUtils.checkPermission(context,permission);
                if(result==PackageManager.PERMISSION_GRANTED){
                    grantedPermissions.put(permission,true);
                }
            }
        }
    }

    /**
     * 进行权限的申请
     * 如果已经是通过的权限那么直接就不需要进行申请操作。
     * 如果是6.0以前没有权限动态申请
     * 如果是6.0以后需要申请将进行申请处理
     */
    public void execute(){
        validatePermissions();
        recordGrantedPermissions();
        // Below Android 6.0 permissions are granted at install time, so the target is told they
        // are granted without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (target instanceof PermissionCallback){
                    ((PermissionCallback)target).onGranted(permissions);
                }else {
                    PermissionUtils.invokeRequest(target, requestCode, PermissionRequestDelegate.class, permissions);
                }
            }catch (Exception e){}
        } else {
            // When every permission is already held, success is reported without any dispatch; an
            // empty array counts as all held.
            if (areAllGranted(permissions)) {
                try{
                    if (target instanceof PermissionCallback){
                        ((PermissionCallback)target).onGranted(permissions);
                    }else {
                        PermissionUtils.invokeRequest(target,requestCode, PermissionRequestDelegate.class, permissions);
                    }
                }catch (Exception e){}
            } else if (rationaleMode) {
                // rationaleMode ends here: the target receives an empty PermissionListener through
                // setListener, or through its PermissionSettings method, and no request is sent.
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback)target).setListener(new PermissionListener() {});
                } else {
                    PermissionUtils.invokeRequestCallback(target, requestCode, PermissionSettings.class,
                            new PermissionListener() {});
                }
            } else if (singleMode ) {
                // In singleMode the first permission is checked through PermissionUtils. If it
                // reports granted, the target gets a rationale listener; otherwise the request is
                // dispatched.
                if(PermissionUtils.checkPermission(context,permissions[0])==PackageManager.PERMISSION_GRANTED) {
                    if(target instanceof PermissionCallback){
                        ((PermissionCallback)target).setRationaleListener(new PermissionListener() {});
                    }else {
                        PermissionUtils.invokeRequestCallback(target, requestCode, PermissionSettings.class,
                                new PermissionListener() {});
                    }
                }else{
                    dispatchRequest();
                }
            } else {
                dispatchRequest();
            }
        }
    }

    public final boolean isHostProcess(){
        // An app's main process is normally named after its package, so any other process name
        // sends requests through the service.
        if(context.getPackageName().equals(PermissionUtils.readProcessName())){
            return true;
        }
        return false;
    }

    public final boolean isActivity(Context context){
        // Used by the settings openers to decide between startActivityForResult and a plain
        // startActivity.
        if(context instanceof Activity){
            return true;
        }
        return false;
    }

    public final boolean areAllGranted(String[] permissions) {
        // A null array counts as all granted; only PERMISSION_DENIED is treated as missing.
        if(permissions==null){
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 检查是否拥有指定的权限，使用PackageManager检查权限
     * @param permission 待检查的权限
     * @return DENIED(拒绝)，GRANTED(通过)
     */
    public PermissionState checkPermissionState(String permission) {
        // Any exception from the check is reported as DENIED rather than thrown.
        try {
            int result= ContextCompat.checkSelfPermission(context, permission);
            if(result==PackageManager.PERMISSION_GRANTED){
                return PermissionState.GRANTED;
            }
            return PermissionState.DENIED;
        }catch (Exception e){}
        return PermissionState.DENIED;
    }

    /**
     * 检查是否拥有指定的权限，使用PackageManager检查权限
     * @param permissions 待检测的权限
     * @return DENIED(拒绝)，GRANTED(通过)
     */
    public PermissionState resolvePermissionState(String[] permissions) {
        // A null array is GRANTED, and the loop stops at the first denied permission. For example,
        // [granted A, denied B] returns DENIED at B.
        if(permissions==null){
            return PermissionState.GRANTED;
        }
        for (String permission : permissions) {
            PermissionState state=checkPermissionState(permission);
            if(state==PermissionState.DENIED){
                return PermissionState.DENIED;
            }
        }
        return PermissionState.GRANTED;
    }

    /**
     * 根据手机厂商打开对应的权限设置页面
     */
    public void openManufacturerSettings(Context context, int... requestCodes) {
        // Matching on hashCode and then confirming with equals means a different manufacturer
        // string with the same hash still falls through to index -1.
        String manufacturer = Build.MANUFACTURER;
        String packageName = context.getApplicationInfo().packageName;
        int index;
        switch (manufacturer.hashCode()) {
            case -1678088054:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -1675632421:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 2427:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 2432928:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 2582855:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 3620012:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 74224812:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 1864941562:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 2141820391:
                if (manufacturer.equals(Decryptor.decrypt(""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // The index chooses an opener. Indexes 1, 2, 3 and 6 and any unmatched manufacturer end on
        // the app details page.
        switch (index) {
            case 0:
                openComponentInNewTask(context, requestCodes, packageName);
                break;
            case 1:
                openPlainAppSettings(context, requestCodes);
                break;
            case 2:
                openStandardAppSettings(context, requestCodes);
                break;
            case 3:
                openGenericAppSettings(context, requestCodes);
                break;
            case 4:
                openSettingsWithPackageExtra(context, requestCodes, packageName);
                break;
            case 5:
                openSettingsByRomVersion(context, requestCodes, packageName);
                break;
            case 6:
                Log.d(Decryptor.decrypt(""), Decryptor.decrypt(""));
                openDefaultAppSettings(context, requestCodes);
                break;
            case 7:
                openComponentSettings(context, requestCodes, packageName);
                break;
            case 8:
                openComponentSettingsQuietly(context, requestCodes, packageName);
                break;
            default:
                openAppDetailsSettings(context, requestCodes);
                break;
        }
    }

    /**
     * This and the three openers below it all forward to openAppDetailsSettings.
     */
    public final void openPlainAppSettings(Context context, int[] requestCodes) {
        openAppDetailsSettings(context, requestCodes);
    }

    public final void openStandardAppSettings(Context context, int[] requestCodes) {
        openAppDetailsSettings(context, requestCodes);
    }

    public final void openGenericAppSettings(Context context, int[] requestCodes) {
        openAppDetailsSettings(context, requestCodes);
    }

    public final void openDefaultAppSettings(Context context, int[] requestCodes) {
        openAppDetailsSettings(context, requestCodes);
    }

    /**
     * 打开本应用的详情设置页面，其他设置页面打开失败时也走这里
     */
    public final void openAppDetailsSettings(Context context, int... requestCodes) {
        // Serves as the fallback for every other opener. Exceptions are not caught here, so a
        // failure at this point reaches the caller.
        Intent intent = new Intent(Decryptor.decrypt(""));
        intent.setData(Uri.fromParts(Decryptor.decrypt(""), context.getPackageName(), null));
        if (context instanceof Activity) {
            // With exactly one code given it is used; with none or several, 152 is used. For
            // example, openSettings(ctx) yields 152 and openSettings(ctx, 7) yields 7.
            int code = requestCodes.length == 1 ? requestCodes[0] : 152;
            ((Activity) context).startActivityForResult(intent, code);
        } else {
            // A non-Activity context needs NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void openComponentInNewTask(Context context, int[] requestCodes, String packageName) {
        try {
            // Uses the package name as the action, with an explicit component; NEW_TASK is set
            // even when the context is an Activity.
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(Decryptor.decrypt(""),
                    Decryptor.decrypt("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here falls back to the app details page.
            openAppDetailsSettings(context, requestCodes);
        }
    }

    public final void openSettingsWithPackageExtra(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(Decryptor.decrypt(""));
            intent.addCategory(Decryptor.decrypt(""));
            intent.putExtra(Decryptor.decrypt(""), packageName);
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            openAppDetailsSettings(context, requestCodes);
        }
    }

    /**
     * 根据系统版本选择要打开的权限设置页面，无法识别的版本打开应用详情页面
     */
    public final void openSettingsByRomVersion(Context context, int[] requestCodes, String packageName) {
        // The first line of command output selects the screen: two values lead to one component,
        // three other values lead to a second one, and any other output, including null, opens app
        // details.
        String version = readCommandOutput();
        Intent intent = new Intent();
        if (!Decryptor.decrypt("").equals(version)
                && !Decryptor.decrypt("").equals(version)) {
            if (!Decryptor.decrypt("").equals(version)
                    && !Decryptor.decrypt("").equals(version)
                    && !Decryptor.decrypt("").equals(version)) {
                openAppDetailsSettings(context, requestCodes);
                return;
            }
            intent.setAction(Decryptor.decrypt(""));
            intent.setClassName(Decryptor.decrypt(""),
                    Decryptor.decrypt(""));
            intent.putExtra(Decryptor.decrypt(""), packageName);
        } else {
            intent.setAction(Decryptor.decrypt(""));
            intent.setClassName(Decryptor.decrypt(""),
                    Decryptor.decrypt(""));
            intent.putExtra(Decryptor.decrypt(""), packageName);
        }
        try {
            // The toast uses the instance's own context, not the parameter, and is shown before
            // the launch is attempted.
            Toast.makeText(this.context, this.context.getString(PermissionStrings.permission_fail), Toast.LENGTH_SHORT).show();
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            openAppDetailsSettings(context, requestCodes);
        }
    }

    public final void openComponentSettings(Context context, int[] requestCodes, String packageName) {
        try {
            // Same as openComponentInNewTask except that no NEW_TASK flag is set.
            Intent intent = new Intent(packageName);
            intent.setComponent(new ComponentName(Decryptor.decrypt(""),
                    Decryptor.decrypt("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings(context, requestCodes);
        }
    }

    public final void openComponentSettingsQuietly(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            intent.setComponent(new ComponentName(Decryptor.decrypt(""),
                    Decryptor.decrypt("")));
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Falls back without printing the stack trace.
            openAppDetailsSettings(context, requestCodes);
        }
    }

    /**
     * 执行命令并读取输出的第一行，失败时返回null
     */
    public final String readCommandOutput() {
        // Runs the command and reads its first line through a 1 KB buffer. It returns null when
        // there is no output or on an IOException.
        String argument = Decryptor.decrypt("");
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(Decryptor.decrypt("") + argument);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing again after the early close in the try block is harmless for BufferedReader;
            // the process is destroyed in every case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Thin wrappers over the platform request for callers that hold an Activity or Fragment;
        // nothing in this class calls them.
        ActivityCompat.requestPermissions(activity,permissions,requestCode);
    }

    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions,requestCode);
    }


    public PermissionRequester setTarget(Object target){
        // Returns this so it can be chained with withPermissions before execute.
        this.target=target;
        return this;
    }


}
