/*
 * Adapts the JD splash ad SDK to the AdSplash base class. realCreate needs the Activity from
 * setActivity, turns the JSON arguments into JadPlacementParams, prepares a skip-time countdown
 * and builds a JadSplash whose listener is a reflective proxy; realLoadAd then loads it.
 * realShowAd lays out an ad container, with an optional bottom view below it, inside the host
 * view. It refuses areas under 75% of the screen height and adds a watcher that runs the countdown
 * and tracks window focus. Callbacks, focus and countdown share isReady, isClickAd, isAdVisible
 * and remainingTime to decide when a close is reported.
 */
package com.ap.android.trunk.sdk.ad.wrapper.jd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.utils.CountTimer;
import com.ap.android.trunk.sdk.ad.utils.SdkMaterialUtils;
import com.ap.android.trunk.sdk.ad.utils.SplashMistakeUtils;
import com.ap.android.trunk.sdk.ad.utils.ViewShowStateWatcher;
import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class JDAdSplash extends AdSplash {

    /**
     * Created at the end of realCreate and used directly by realLoadAd and realShowAd; destroyAd
     * destroys and clears it.
     */
    public JadSplash splashAd;

    public Activity activity;

    public boolean isLoadFailed;

    /**
     * Key for the mistake-click config and records, read from the slotId argument.
     */
    public String slotId;
    public AdListener mListener;
    public Context mContext;

    public View bottomView;
    /**
     * Holds bottomView; kept GONE until buildBottomAndMark runs after showAd.
     */
    public FrameLayout bottomContainer;
    /**
     * Container the SDK renders into, also searched for the skip button; null before the first
     * realShowAd.
     */
    public ViewGroup adContainer;

    /**
     * Set on a click and not reset in this class; together with focus and the countdown it decides
     * whether a dismissal or a regained focus reports a close.
     */
    public boolean isClickAd = false;
    /**
     * Mirrors the layout's window focus, updated by the watcher in realShowAd.
     */
    public boolean isAdVisible = true;
    /**
     * Milliseconds left on the countdown, set on each tick and 0 at finish.
     */
    public long remainingTime = 0;

    /**
     * Set only by onAdRenderSuccess; until then exposure and dismissal callbacks are ignored, and
     * after it a render failure counts as a show error.
     */
    public boolean isReady = false; //标记广告为可用或不可用

    /**
     * Computed on each realShowAd: true only when the slot has mistake-click enabled and a
     * non-empty config.
     */
    public boolean clickByMistake;
    public View skipView;
    public CountTimer countTimer;

    /**
     * Host view of the last realShowAd; a repeat show empties the previous host first.
     */
    public ViewGroup rootView;

    @Override
    public void initPlugin() {

    }

    @Override
    public void setDeeplinkShowTips(String content) {
        super.setDeeplinkShowTips(content);
    }

    @Override
    public void setBottomView(View bottomView) {
        super.setBottomView(bottomView);
        this.bottomView = bottomView;
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        this.activity = activity;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Clearing the field after destroy means a second destroyAd skips the SDK ad.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void realCreate(Context context, String strArgs, final AdListener listener) throws Exception {
        mContext = context;
        mListener = listener;
        // The Activity must be set before create. Without it, creation stops with
        // AD_RESULT_LOAD_ERROR and splashAd stays null.
        if (activity == null) {
            listener.onCallback(AD_RESULT_LOAD_ERROR, "Current Activity is null");
            return;
        }
        JSONObject jsonObject = new JSONObject(strArgs);
        // strArgs must hold slotId, placementId, width, height, showInterval and load_timeout; a
        // missing key throws before splashAd is created.
        slotId = jsonObject.getString("slotId");
        String posId = jsonObject.getString("placementId");

        float width = jsonObject.getInt("width");
        float height = jsonObject.getInt("height");
        // showInterval is the skip time: it sizes the countdown and goes to setSkipTime.
        int skipTime = jsonObject.getInt("showInterval");
        double tolerateTime = jsonObject.getDouble("load_timeout");

        // The countdown is built here but only starts when the layout attaches in realShowAd.
        setupCountDownTimer(skipTime);

        JadPlacementParams adSlot = new JadPlacementParams.Builder()
                .setPlacementId(posId)
                .setSize(width, height)
                .setSupportDeepLink(true)
                .setTolerateTime((float) tolerateTime)
                .setSkipTime(skipTime)
                .setSplashAdClickAreaType(JadPlacementParams.ClickAreaType.SERVER.getType())
                .build();

        Class objInterface = RefUtils.getClass("com.jd.ad.sdk.imp.JadListener");
        // A dynamic proxy of the listener interface looked up by name receives each SDK callback
        // in invoke, keyed by method name; other methods fall through and return null.
        Object adListenerObj = RefUtils.newInterfaceInstance(objInterface, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onAdLoadFailed":
                        LogUtils.e("AdWrap", processingErrorMessage("load", args));
                        // The SDK arguments are only logged; the listener gets a fixed message.
                        mListener.onCallback(AD_RESULT_LOAD_ERROR, "load failed.");
                        break;
                    case "onAdRenderSuccess":
                        isReady = true;
                        mListener.onCallback(AD_RESULT_SUCCESS, null);
                        break;
                    case "onAdRenderFailed":
                        if (isReady) {
                            mListener.onCallback(AD_RESULT_SHOW_ERROR, "repeat call back error");
                        } else {
                            LogUtils.e("AdWrap", processingErrorMessage("render", args));
                            mListener.onCallback(AD_RESULT_ERROR, "render failed.");
                        }
                        break;
                    case "onAdClicked":
                        isClickAd = true;
                        mListener.onCallback(AD_RESULT_CLICKED, null);
                        // With mistake-click on, each click is recorded for this slot, and the
                        // skip view disabled at exposure is enabled again.
                        if (clickByMistake) {
                            SplashMistakeUtils.recordMistakeClick(mContext, slotId);
                            enableSkipView();
                        }
                        break;
                    case "onAdExposure":
                        // Exposure before a successful render is logged and dropped.
                        if (!isReady) {
                            LogUtils.e("AdWrap", "jd ad not ready, error return exposure callback.");
                            break;
                        }
                        mListener.onCallback(AD_RESULT_EXPOSURE, null);
                        if (clickByMistake) {
                            doClickByMistakeStuffAfterADExposured();
                        }
                        break;
                    case "onAdDismissed":
                        if (!isReady) {
                            LogUtils.e("AdWrap", "jd ad not ready, error return dismissed callback.");
                            break;
                        }
                        // After a click, dismissal is dropped while countdown time remains or the
                        // layout lacks focus. For example, a click 3 s into a 5 s countdown leaves
                        // remainingTime near 2000, so the dismissal is ignored and the close comes
                        // from the focus handler when focus returns.
                        if (remainingTime > 0 && isClickAd) {
                            LogUtils.w("AdWrap", "The remaining time is greater than 0. Ignore this operation.");
                            break;
                        }
                        if (isClickAd && !isAdVisible) {
                            LogUtils.w("AdWrap", "Intercept closes the callback");
                            break;
                        }
                        mListener.onCallback(AD_RESULT_CLOSE, null);
                        break;
                }
                return null;
            }
        });

        splashAd = new JadSplash(activity, adSlot, (JadListener) adListenerObj);
    }

    private void setupCountDownTimer(int skipTime) {
        // CountTimer gets skipTime * 1000 and 1000, so a skipTime of 5 gives 5000 counted in steps
        // of 1000, and each tick stores the remaining value.
        countTimer = new CountTimer(skipTime * 1000, 1000);
        countTimer.setCallback(new CountTimer.TimerCallback() {
            @Override
            public void onFinish() {
                remainingTime = 0;
            }

            @Override
            public void onTick(long remaining) {
                remainingTime = remaining;
            }
        });
    }

    /*
     * 误点防止：广告曝光后寻找开屏的跳过按钮并将其禁用。
     * */
    private void doClickByMistakeStuffAfterADExposured() {
        // All three touch flags are turned off on the found button; enableSkipView restores them
        // after a click.
        skipView = findSkipView();
        if (skipView != null) {
            skipView.setEnabled(false);
            skipView.setFocusableInTouchMode(false);
            skipView.setClickable(false);
        }
    }

    private View findSkipView() {
        View skipButton = null;
        // The id is looked up by resource name at run time; -1 means no such id, which leaves the
        // result null. adContainer must already exist, which realShowAd ensures.
        int id = IdentifierGetter.getIDIdentifier(mContext, "jad_splash_skip_btn");
        if (id != -1) {
            skipButton = adContainer.findViewById(id);
        }
        return skipButton;
    }

    private void enableSkipView() {
        if (skipView != null) {
            skipView.setEnabled(true);
            skipView.setClickable(true);
            skipView.setFocusableInTouchMode(true);
        }
    }

    private String processingErrorMessage(String from, Object[] args) {
        // Joins the stage name with the string form of every argument; for stage render and
        // arguments x and y it yields 'render failed, msg : x  y  '. Null args gives a fixed note
        // instead.
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append(from).append(" failed, msg : ");
        if (args != null) {
            try {
                for (Object s : args) {
                    errorMsg.append(s).append("  ");
                }
            } catch (Exception ignored) {
            }
        } else {
            errorMsg.append("error message not returned");
        }
        return errorMsg.toString();
    }

    @Override
    public void realLoadAd() {
        // splashAd is null when realCreate returned early, so this needs a completed realCreate.
        splashAd.loadAd();
    }

    @Override
    public void realShowAd(Object objBind) throws Exception {
        super.realShowAd(objBind);
        // Evaluated on each show, before the layout is built.
        clickByMistake = SplashMistakeUtils.isMistakeClickEnabled(mContext, slotId) && !TextUtils.isEmpty(SplashMistakeUtils.getMistakeClickConfig(slotId));
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        rootView = (ViewGroup) objBind;
        // The layout runs later on the host's message queue, so getHeight below is read at that
        // time; any exception inside is logged and handed to CoreUtils.handleExceptions instead of
        // escaping.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout parentLayout = new LinearLayout(mContext);
                    parentLayout.removeAllViews();
                    parentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    parentLayout.setOrientation(LinearLayout.VERTICAL);

                    adContainer = new FrameLayout(mContext);

                    if (bottomView != null) {
                        // With a bottom view, the ad area is the root height minus the bottom
                        // height, and it must be at least 75% of the screen. For example, on a
                        // 2000 px screen a 1600 px root with a 300 px bottom leaves 1300 px, which
                        // is below 1500 and is refused with AD_RESULT_SHOW_ERROR.
                        int minImageHolderHeight = (int) (CoreUtils.getScreenHeight(mContext) * 0.75);
                        int bottomViewHeight = CoreUtils.getMeasuredHeight(bottomView);
                        int initHeight = rootView.getHeight() - bottomViewHeight;

                        if (initHeight < minImageHolderHeight) {
                            mListener.onCallback(AD_RESULT_SHOW_ERROR, "");
                            return;
                        }
                        // The ad container gets the computed height and the bottom container the
                        // bottom view's measured height, stacked vertically.
                        parentLayout.addView(adContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initHeight));
                        bottomContainer = new FrameLayout(mContext);
                        bottomContainer.setVisibility(View.GONE);
                        parentLayout.addView(bottomContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomViewHeight));
                        bottomContainer.addView(bottomView);
                    } else {
                        parentLayout.addView(adContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Without a bottom view the whole host must reach 75% of the screen
                        // height: on a 2000 px screen a 1400 px host is refused.
                        float screenHeight = CoreUtils.getScreenHeight(mContext);
                        float adContainerHeight = rootView.getHeight();
                        if (adContainerHeight < screenHeight * 0.75) {  //如果广告的高度 小于全屏的75% refuse show
                            mListener.onCallback(AD_RESULT_SHOW_ERROR, "");
                            return;
                        }
                    }

                    rootView.addView(parentLayout);

                    // The watcher is added inside the layout so its focus and attach events follow
                    // the ad; its show check is turned off.
                    ViewShowStateWatcher watcher = new ViewShowStateWatcher(mContext, parentLayout);
                    watcher.setViewShowStateChangeListener(new ViewShowStateWatcher.ShowStateListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            LogUtils.v("AdWrap", "parentLayout -> onWindowFocusChanged : " + hasFocus + " , click : " + isClickAd);
                            // Regaining focus after a click reports a close; losing focus pauses
                            // the countdown.
                            isAdVisible = hasFocus;
                            if (hasFocus) {
                                if (isClickAd) {
                                    mListener.onCallback(AD_RESULT_CLOSE, null);
                                }
                            } else {
                                if (countTimer != null) {
                                    countTimer.pause();
                                }
                            }
                        }

                        @Override
                        public void onAttachedToWindow() {
                            // The countdown starts on attach, not at create.
                            if (countTimer != null) {
                                countTimer.start();
                            }
                        }

                        @Override
                        public void onDetachedFromWindow() {
                            // Detach stops the countdown for good and destroys the SDK ad, though
                            // splashAd stays set.
                            if (countTimer != null) {
                                countTimer.pause();
                                countTimer = null;
                            }
                            if (splashAd != null) {
                                splashAd.destroy();
                            }
                        }

                        @Override
                        public void onContentViewSet(View contentView) {
                        }
                    });
                    watcher.setNeedCheckingShow(false);
                    parentLayout.addView(watcher);

                    // showAd runs only after the layout is in the host; the bottom view and mark
                    // are revealed after it.
                    splashAd.showAd(adContainer);
                    buildBottomAndMark();
                } catch (Throwable e) {
                    LogUtils.e("AdWrap", "realShowAd exception.", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        });
    }

    private void buildBottomAndMark() {
        // bottomContainer exists only once a bottom view has passed the height check, so otherwise
        // this step is skipped.
        if (bottomContainer != null && bottomView != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        View markView = SdkMaterialUtils.getJDAdMarkView();
        if (markView != null) {
            // The mark is placed at the bottom left of the ad container.
            adContainer.addView(markView, SdkMaterialUtils.getSplashAdMarkPoint(new int[]{Gravity.BOTTOM, Gravity.LEFT}));
        }
    }

}
