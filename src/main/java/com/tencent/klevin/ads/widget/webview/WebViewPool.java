/*
 * Keeps one pre-built idle ad web view ready so obtainWebView can usually skip creation. Views are
 * created over a MutableContextWrapper around the application context, and its base context is
 * swapped to the caller's context when handed out and back when released. After init and after
 * each handout of the idle view a replacement is scheduled, as a main-thread idle handler or a
 * two-second delayed task, one at a time. Views are tracked weakly, released views are destroyed
 * rather than reused, and releaseAllWebViews cancels pending work and destroys what remains.
 */
package com.tencent.klevin.ads.widget.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebViewPool {
    private static final String logTag = "KLEVINSDK_WebViewPool";

    /**
     * Weak references, so tracking does not keep a view alive; both idle and handed-out views are
     * added.
     */
    public List<WeakReference<AdWebView>> webViews = new ArrayList<>();
    public AdWebView idleWebView = null;
    public volatile boolean initialized = false;
    /**
     * Pending creations; scheduleIdleCreate only adds one when both queues are empty, and
     * releaseAllWebViews cancels whatever is in them.
     */
    public Queue<IdleCreateHandler> idleHandlers = new LinkedBlockingQueue<>();
    public Queue<DelayedCreateTask> delayedTasks = new LinkedBlockingQueue<>();

    private AdWebView createWebView(MutableContextWrapper contextWrapper) {
        WebViewFactory factory = new WebViewFactory(contextWrapper);
        AdWebView adWebView = factory.createWebView();
        onWebViewCreated(adWebView);
        return adWebView;
    }

    private void onWebViewCreated(AdWebView adWebView) {
    }

    private void createNewWebView(Context context) {
        synchronized (this) {
            // Holds the pool lock, so it cannot interleave with obtainWebView.
            AdWebView webView = createWebView(new MutableContextWrapper(context.getApplicationContext()));
            ARMLog.d(logTag, "createNewWebView: " + webView);
            // If creation fails nothing is tracked and no retry is scheduled; later obtainWebView
            // calls then build views on their own thread.
            if (webView != null) {
                webViews.add(new WeakReference<>(webView));
                idleWebView = webView;
                ARMLog.d(logTag, "createNewWebView add webview: " + webView);
            }
        }
    }

    /**
     * Destroys each tracked view identical to the given one and drops its entry. A view the pool
     * does not track is destroyed as well. Cleared references stay in the list.
     */
    private void removeWebView(AdWebView adWebView) {
        boolean tracked = false;
        Iterator<WeakReference<AdWebView>> iterator = webViews.iterator();
        while (iterator.hasNext()) {
            WeakReference<AdWebView> weakReference = iterator.next();
            AdWebView reference = weakReference != null ? weakReference.get() : null;
            if (reference != null && reference == adWebView) {
                reference.destroy();
                ARMLog.d(logTag, "releaseWebView: " + reference);
                iterator.remove();
                tracked = true;
            }
        }
        if (!tracked && adWebView != null) {
            adWebView.destroy();
        }
    }

    /**
     * Returns false, changing nothing, when the view or its web view is null or its context is not
     * a MutableContextWrapper.
     */
    private boolean rebindContext(AdWebView adWebView, Context context) {
        if (adWebView != null && adWebView.getWebView() != null) {
            Context baseContext = adWebView.getWebView().getContext();
            if (baseContext != null && baseContext instanceof MutableContextWrapper) {
                ((MutableContextWrapper) baseContext).setBaseContext(context);
                return true;
            }
        }
        return false;
    }

    private void clearWebView(AdWebView adWebView) {
        if (adWebView == null) return;
        // Loads a blank page, then detaches the view from its parent, which is cast to ViewGroup.
        adWebView.loadUrl("about:blank");
        View webView = adWebView.getWebView();
        if (webView == null) return;
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    private void scheduleIdleCreate(Context context) {
        if (idleHandlers.size() == 0 && delayedTasks.size() == 0) {
            // On the main thread creation waits until the main queue is idle; on any other thread
            // it is posted through ThreadUtils after 2000 ms.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                IdleCreateHandler handler = new IdleCreateHandler(this, context, Looper.myQueue());
                Looper.myQueue().addIdleHandler(handler);
                idleHandlers.add(handler);
            } else {
                DelayedCreateTask task = new DelayedCreateTask(this, context);
                ThreadUtils.postDelayed(task, 2000L);
                delayedTasks.add(task);
            }
        }
    }

    public synchronized void releaseAllWebViews() {
        // Does nothing before init; afterwards initialized stays true, so a later init on this
        // pool schedules nothing.
        if (!initialized) return;

        Iterator<IdleCreateHandler> handlerIterator = idleHandlers.iterator();
        while (handlerIterator.hasNext()) {
            IdleCreateHandler handler = handlerIterator.next();
            if (handler != null && handler.messageQueue != null) {
                handler.messageQueue.removeIdleHandler(handler);
            }
            handlerIterator.remove();
        }
        Iterator<DelayedCreateTask> taskIterator = delayedTasks.iterator();
        while (taskIterator.hasNext()) {
            DelayedCreateTask delayedTask = taskIterator.next();
            if (delayedTask != null) {
                ThreadUtils.removeCallbacks(delayedTask);
            }
            taskIterator.remove();
        }

        // Destruction is posted through ThreadUtils and runs after this method returns: the idle
        // view goes through removeWebView first, then every tracked view still reachable is
        // destroyed and dropped.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (idleWebView != null) {
                        removeWebView(idleWebView);
                        idleWebView = null;
                    }

                    Iterator<WeakReference<AdWebView>> iterator = webViews.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<AdWebView> weakReference = iterator.next();
                        AdWebView adWebView = weakReference != null ? weakReference.get() : null;
                        if (adWebView != null) {
                            adWebView.destroy();
                            ARMLog.d(logTag, "releaseWebViews: " + adWebView);
                            iterator.remove();
                        }
                    }
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
    }

    public synchronized void init(Context context) {
        ARMLog.d(logTag, "init");
        if (initialized) return;
        scheduleIdleCreate(context.getApplicationContext());
        initialized = true;
    }

    /**
     * Blanks and detaches the view, points its context back at the application context so the
     * caller's context is no longer referenced, then destroys it and drops its entry.
     */
    public synchronized void releaseWebView(AdWebView adWebView, Context context) {
        ARMLog.d(logTag, "releaseWebView: " + adWebView);
        clearWebView(adWebView);
        rebindContext(adWebView, context.getApplicationContext());
        removeWebView(adWebView);
    }

    public synchronized AdWebView obtainWebView(Context context) {
        AdWebView adWebView;
        // The idle view is used only if its context can be rebound to the caller's; otherwise it
        // stays idle and a new view is built.
        if (idleWebView != null && rebindContext(idleWebView, context)) {
            adWebView = idleWebView;
            idleWebView = null;
            // Only this branch schedules a replacement, with the application context so the
            // pending task holds no activity.
            scheduleIdleCreate(context.getApplicationContext());
        } else {
            ARMLog.d(logTag, "create new webview on current thread");
            // Built synchronously on the calling thread over the application context, then rebound
            // to the caller's context like a pooled view.
            adWebView = createWebView(new MutableContextWrapper(context.getApplicationContext()));
            if (adWebView != null) {
                rebindContext(adWebView, context);
                webViews.add(new WeakReference<>(adWebView));
                ARMLog.d(logTag, "createNewWebView: " + adWebView);
            }
        }
        ARMLog.d(logTag, "getWebView: " + adWebView);
        return adWebView;
    }

    public static class IdleCreateHandler implements MessageQueue.IdleHandler {
        public WeakReference<WebViewPool> poolRef;
        public Context context;
        public MessageQueue messageQueue;

        private IdleCreateHandler(WebViewPool webViewPool, Context context, MessageQueue messageQueue) {
            this.poolRef = new WeakReference<>(webViewPool);
            this.context = context;
            this.messageQueue = messageQueue;
        }

        @Override
        public boolean queueIdle() {
            WebViewPool pool = (poolRef == null) ? null : poolRef.get();
            if (pool != null) {
                pool.createNewWebView(context);
                pool.removeIdleHandler(this);
            }
            // Returning false makes the message queue drop this handler after one run; the pool's
            // own queue is cleared in the call above.
            return false;
        }
    }

    public static class DelayedCreateTask implements Runnable {
        public WeakReference<WebViewPool> poolRef;
        public Context context;

        private DelayedCreateTask(WebViewPool webViewPool, Context context) {
            this.poolRef = new WeakReference<>(webViewPool);
            this.context = context;
        }

        @Override
        public void run() {
            try {
                WebViewPool pool = (poolRef == null) ? null : poolRef.get();
                if (pool != null) {
                    // Runs once; a collected pool means nothing is created, and exceptions are
                    // reported instead of thrown.
                    pool.createNewWebView(context);
                    pool.removeDelayedTask(this);
                }
            } catch (Throwable e) {
                KlevinManager.reportException(e);
            }
        }
    }

    private synchronized void removeIdleHandler(IdleCreateHandler idleCreateHandler) {
        if (idleCreateHandler != null && idleHandlers.contains(idleCreateHandler)) {
            idleHandlers.remove(idleCreateHandler);
        }
    }

    private void removeDelayedTask(DelayedCreateTask delayedCreateTask) {
        if (delayedCreateTask != null && delayedTasks.contains(delayedCreateTask)) {
            delayedTasks.remove(delayedCreateTask);
        }
    }
}
