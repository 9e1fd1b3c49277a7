/*
 * Collects the device OAID in the background and serves it from SharedPrefsHandler under
 * OAID_KEY_NAME. When DeviceParamsUtils.canUseOaid allows it and the SDK level is at least
 * MIN_SDK_FOR_OAID, initOaid submits MsaOaidTask and DeviceOaidTask to APThreadPool. Each task
 * asks its provider for an OAID and stores it on success. getOaid returns the stored value, or ""
 * until a task has stored one. Both tasks write the shared oaidSupported flag and the same key,
 * and nothing shown orders them, so the later write decides.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.core.utils.oaid.OaidCallback;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProvider;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProviderFactory;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OaidUtils
 */

public class OaidUtils {

  /**
   * TAG
   */
  public static final String OAID_TAG = "OaidUtils";

  /**
   * 存储oaid的key名称
   */
  public static final String OAID_KEY_NAME = "KEY_OAID";

  /**
   * OAID起始SDK版本
   */
  public static final int MIN_SDK_FOR_OAID = Build.VERSION_CODES.Q;

  /**
   * 设备是否支持OAID
   */
  public static AtomicBoolean oaidSupported = new AtomicBoolean(true);

  /**
   * Returns the shared flag object itself, not a snapshot, so holders see later updates from the
   * tasks; getOaidSupportedState hands out the same instance.
   */
  public static AtomicBoolean getOaidSupported() {
    return oaidSupported;
  }

  /**
   * 初始化OAID功能
   *
   * @param context Context
   */
  public static void initOaid(Context context) {

    //如果开发者禁止了OAID的获取，则直接返回
    if (!DeviceParamsUtils.canUseOaid()) {
      LogUtils.d(OAID_TAG, "开发者禁止获取OAID操作.");
      return;
    }

    //获取oaid
    if (Build.VERSION.SDK_INT >= MIN_SDK_FOR_OAID) {
      try {
        LogUtils.i(OAID_TAG, "Start getting oaid.");
        // A throw while scheduling is logged and ends initOaid; a task already submitted keeps
        // running.
        APThreadPool.getInstance().exec(new MsaOaidTask(context));
        APThreadPool.getInstance().exec(new DeviceOaidTask(context));
      } catch (Throwable e) {
        LogUtils.e(OAID_TAG, "", e);
      }
    }
  }

  /**
   * 获取OAID数据
   *
   * @param context Context
   * @return oaid
   */
  public static String getOaid(Context context) {
    //如果开发者禁止了OAID的获取，则返回DeviceParamsUtils中的值
    if (!DeviceParamsUtils.canUseOaid()) {
      return DeviceParamsUtils.getOaid();
    }
    // Stays "" while no task has stored an OAID, which includes every device below
    // MIN_SDK_FOR_OAID.
    return SharedPrefsHandler.getInstance(context).getString(OAID_KEY_NAME, "");
  }

  /**
   * 获取是否支持OAID的状态
   * @return AtomicBoolean,true支持OAID，false不支持
   */
  public static AtomicBoolean getOaidSupportedState() {
    return oaidSupported;
  }

  /**
   * 基于SDK内的oaid获取
   */
  public static class DeviceOaidTask implements Runnable {

    public Context context;

    public DeviceOaidTask(Context context) {
      this.context = context;
    }

    @Override
    public void run() {
      OaidProvider oaidProvider = OaidProviderFactory.createProvider(context);
      if (oaidProvider != null) {
        // The flag starts true and is overwritten here with this provider's answer; an unsupported
        // provider returns before requestOaid is called.
        oaidSupported.set(oaidProvider.isSupported());
        if (!oaidSupported.get()) {
          LogUtils.e(OAID_TAG, "Unsupported devices!");
          return;
        }
        oaidProvider.requestOaid(new OaidCallback() {
          @Override
          public void onSuccess(@NonNull String oaid) {
            LogUtils.i(OAID_TAG, String.format("Get oaid (%s) and store it!", oaid));
            //存储Oaid
            SharedPrefsHandler.getInstance(context).putString(OAID_KEY_NAME, oaid);
          }

          @Override
          public void onUnsupported() {
            LogUtils.e(OAID_TAG, "Unsupported devices!");
            oaidSupported.set(false);
          }

          // Errors are only logged, so the flag and any OAID already stored stay as they were.
          @Override
          public void onError(@NonNull Exception exception) {
            LogUtils.e(OAID_TAG, "Get oaid exception！", exception);
          }
        });
      }
    }
  }

  /**
   * 通过集成第三方sdk获取的oaid
   */
  public static class MsaOaidTask implements Runnable {

    public Context context;

    public MsaOaidTask(Context context) {
      this.context = context;
    }

    @Override
    public void run() {
      OaidProvider oaidProvider = OaidProviderFactory.createMsaProvider(context);
      // When createMsaProvider returns null, this task only logs and leaves the flag for
      // DeviceOaidTask to set.
      if (oaidProvider != null) {
        oaidSupported.set(oaidProvider.isSupported());
        if (!oaidSupported.get()) {
          LogUtils.e(OAID_TAG, "Unsupported devices!");
          return;
        }
        oaidProvider.requestOaid(new OaidCallback() {
          @Override
          public void onSuccess(@NonNull String oaid) {
            LogUtils.i(OAID_TAG, String.format("Msa get oaid (%s) and store it!", oaid));
            //存储Oaid
            SharedPrefsHandler.getInstance(context).putString(OAID_KEY_NAME, oaid);
          }

          @Override
          public void onUnsupported() {
            LogUtils.e(OAID_TAG, "Unsupported devices!");
            oaidSupported.set(false);
          }

          @Override
          public void onError(@NonNull Exception exception) {
            LogUtils.e(OAID_TAG, "Msa get oaid exception！", exception);
          }
        });
      } else {
        LogUtils.e(OAID_TAG, "msa sdk not exist.");
      }
    }
  }
}
