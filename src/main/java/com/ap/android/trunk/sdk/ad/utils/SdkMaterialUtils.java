/*
 * Keeps ad UI bitmaps in static fields and builds small ImageViews and FrameLayout parameters from
 * them. loadMaterials fetches each non-null URL in an AdMaterialInfo through MaterialLoader and
 * stores the result through the matching setter. The bitmap getters return a stored bitmap if
 * there is one; otherwise they decode a bundled drawable, found by name through IdentifierGetter.
 * The ad-mark views pick a Chinese or English mark by locale, while the GDT, JD and KS marks exist
 * only once their download has succeeded. The static fields are shared by every caller of the
 * class.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LocaleUtils;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SdkMaterialUtils {

    /**
     * Each field stays null until a download succeeds or its setter is called. While a field is
     * null, its getter falls back to a bundled drawable.
     */
    public static Bitmap closeBitmap = null;
    public static Bitmap voiceBitmap = null;
    public static Bitmap muteBitmap = null;
    public static Bitmap adMarkBitmap = null;
    public static Bitmap adMarkEnBitmap = null;
    public static Bitmap webViewCloseBitmap = null;
    public static Bitmap phoneShakeBitmap = null;
    public static Bitmap rotatePhoneBitmap = null;
    public static Bitmap rotateArrowBitmap = null;
    public static Bitmap gdtMarkBitmap = null;
    public static Bitmap jdMarkBitmap = null;
    public static Bitmap ksMarkBitmap = null;

    /**
     * Selects the bitmap for getBannerAdMarkView; only API has a bundled fallback image.
     */
    public enum MarkType {
        API, GDT, JD, KS
    }

    public static Bitmap getCloseBitmap() {
        if (closeBitmap != null) {
            return closeBitmap;
        }
        // The decoded fallback is not stored in the field, so every call made while the field is
        // null decodes it again. The getters below follow the same pattern.
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_close"));
    }

    public static Bitmap getVoiceBitmap() {
        if (voiceBitmap != null) {
            return voiceBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_voice"));
    }

    public static Bitmap getMuteBitmap() {
        if (muteBitmap != null) {
            return muteBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_mute"));
    }

    public static Bitmap getWebViewCloseBitmap() {
        if (webViewCloseBitmap != null) {
            return webViewCloseBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_webview_close"));
    }

    public static Bitmap getPhoneShakeBitmap() {
        if (phoneShakeBitmap != null) {
            return phoneShakeBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_phone_shake"));
    }

    public static Bitmap getRotatePhoneBitmap() {
        if (rotatePhoneBitmap != null) {
            return rotatePhoneBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_rotate_phone"));
    }

    public static Bitmap getRotateArrowBitmap() {
        if (rotateArrowBitmap != null) {
            return rotateArrowBitmap;
        }
        return BitmapFactory.decodeResource(APCore.getContext().getResources(), IdentifierGetter.getDrawableIdentifier(APCore.getContext(), "ap_ad_rotate_arrow"));
    }

    public static View getCloseView() {
        ImageView view = new ImageView(APCore.getContext());
        // A 35x35 dp square; FIT_XY stretches the bitmap to fill it whatever the bitmap's own
        // aspect ratio.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 35));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(getCloseBitmap());
        return view;
    }

    /**
     * Each material is requested on its own. A field is set only when its onSuccess runs; on
     * failure it keeps its previous value, which is null if it was never set.
     */
    public static void loadMaterials(AdMaterialInfo info) {
        // A null URL skips that material, so any bitmap already stored for it stays.
        if (info.getAdMarkUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getAdMarkUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setAdMarkBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getGdtMarkUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getGdtMarkUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setGdtMarkBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getJdMarkUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getJdMarkUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setJdMarkBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getKsMarkUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getKsMarkUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setKsMarkBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getCloseUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getCloseUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setCloseBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getVoiceUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getVoiceUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setVoiceBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getMuteUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getMuteUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setMuteBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getWebViewCloseUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getWebViewCloseUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setWebViewCloseBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getPhoneShakeUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getPhoneShakeUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setPhoneShakeBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getRotatePhoneUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getRotatePhoneUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setRotatePhoneBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        // The English ad mark replaces adMarkBitmap when the locale is not Chinese.
        if (info.getAdMarkEnUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getAdMarkEnUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setAdMarkEnBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        if (info.getRotateArrowUrl() != null) {
            MaterialLoader.loadBitmap(APCore.getContext(), info.getRotateArrowUrl(), new MaterialLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    setRotateArrowBitmap(bitmap);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Each setter returns its argument. Passing null clears the field, so the matching getter goes
     * back to the bundled drawable.
     */
    public static Bitmap setVoiceBitmap(Bitmap voiceBitmap) {
        SdkMaterialUtils.voiceBitmap = voiceBitmap;
        return voiceBitmap;
    }

    public static Bitmap setMuteBitmap(Bitmap muteBitmap) {
        SdkMaterialUtils.muteBitmap = muteBitmap;
        return muteBitmap;
    }

    public static Bitmap setAdMarkBitmap(Bitmap adMarkBitmap) {
        SdkMaterialUtils.adMarkBitmap = adMarkBitmap;
        return adMarkBitmap;
    }

    public static Bitmap setWebViewCloseBitmap(Bitmap webViewCloseBitmap) {
        SdkMaterialUtils.webViewCloseBitmap = webViewCloseBitmap;
        return webViewCloseBitmap;
    }

    public static Bitmap setCloseBitmap(Bitmap closeBitmap) {
        SdkMaterialUtils.closeBitmap = closeBitmap;
        return closeBitmap;
    }

    public static Bitmap setPhoneShakeBitmap(Bitmap phoneShakeBitmap) {
        SdkMaterialUtils.phoneShakeBitmap = phoneShakeBitmap;
        return phoneShakeBitmap;
    }

    public static Bitmap setRotatePhoneBitmap(Bitmap rotatePhoneBitmap) {
        SdkMaterialUtils.rotatePhoneBitmap = rotatePhoneBitmap;
        return rotatePhoneBitmap;
    }

    public static Bitmap setAdMarkEnBitmap(Bitmap adMarkEnBitmap) {
        SdkMaterialUtils.adMarkEnBitmap = adMarkEnBitmap;
        return adMarkEnBitmap;
    }

    public static Bitmap setRotateArrowBitmap(Bitmap rotateArrowBitmap) {
        SdkMaterialUtils.rotateArrowBitmap = rotateArrowBitmap;
        return rotateArrowBitmap;
    }

    public static Bitmap setKsMarkBitmap(Bitmap ksMarkBitmap) {
        SdkMaterialUtils.ksMarkBitmap = ksMarkBitmap;
        return ksMarkBitmap;
    }

    public static Bitmap setJdMarkBitmap(Bitmap jdMarkBitmap) {
        SdkMaterialUtils.jdMarkBitmap = jdMarkBitmap;
        return jdMarkBitmap;
    }

    public static Bitmap setGdtMarkBitmap(Bitmap gdtMarkBitmap) {
        SdkMaterialUtils.gdtMarkBitmap = gdtMarkBitmap;
        return gdtMarkBitmap;
    }

    @Keep
    public static View getAdMarkView() {
        ImageView view = new ImageView(APCore.getContext());
        // 35x14 dp, the same size as the GDT, JD and KS mark views.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 14));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        boolean chinese = LocaleUtils.isChineseLocale();
        Bitmap bitmap = chinese ? adMarkBitmap : adMarkEnBitmap;
        String adMarkPath = chinese ? "ap_ad_mark" : "ap_ad_mark_en";
        // If the bitmap for the locale has not been downloaded, the view shows the bundled
        // drawable by resource id and decodes nothing here.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(IdentifierGetter.getDrawableIdentifier(APCore.getContext(), adMarkPath));
        }
        return view;
    }

    @Keep
    public static ViewGroup.LayoutParams getAdMarkViewPoint(ViewGroup.LayoutParams params) {
        // Copies the width and height of params and puts the view at the bottom-right of a
        // FrameLayout parent. Gravity.RIGHT is not mirrored in right-to-left layouts.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        return layoutParams;
    }

    @Keep
    public static View getBannerAdMarkView(MarkType type) {
        // For GDT, KS and JD the bitmap is null until that mark has downloaded, and the method
        // then returns null.
        Bitmap bitmap = null;
        switch (type) {
            case GDT:
                bitmap = gdtMarkBitmap;
                break;
            case KS:
                bitmap = ksMarkBitmap;
                break;
            case JD:
                bitmap = jdMarkBitmap;
                break;
            case API:
                boolean chinese = LocaleUtils.isChineseLocale();
                bitmap = chinese ? adMarkBitmap : adMarkEnBitmap;
                String adMarkPath = chinese ? "ap_ad_mark" : "ap_ad_mark_en";
                // For API a missing downloaded bitmap is replaced by the bundled drawable, read as
                // a BitmapDrawable to get its bitmap.
                bitmap = bitmap != null ? bitmap : ((BitmapDrawable) APCore.getContext().getResources().getDrawable(IdentifierGetter.getDrawableIdentifier(APCore.getContext(), adMarkPath))).getBitmap();
                break;
        }
        ImageView view = new ImageView(APCore.getContext());
        // The banner mark is 18x7 dp. The view is built before the null check and thrown away when
        // there is no bitmap.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 18), SizeUtils.dpToPx(APCore.getContext(), 7));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return view;
        }
        return null;
    }

    @Keep
    public static View getGdtAdMarkView() {
        // There is no bundled fallback here, so callers must handle null until the GDT mark has
        // downloaded. The JD and KS methods below work the same way.
        if (gdtMarkBitmap != null) {
            ImageView view = new ImageView(APCore.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 14));
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(gdtMarkBitmap);
            return view;
        }
        return null;
    }

    @Keep
    public static View getJDAdMarkView() {
        if (jdMarkBitmap != null) {
            ImageView view = new ImageView(APCore.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 14));
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(jdMarkBitmap);
            return view;
        }
        return null;
    }

    @Keep
    public static View getKSAdMarkView() {
        if (ksMarkBitmap != null) {
            ImageView view = new ImageView(APCore.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 14));
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(ksMarkBitmap);
            return view;
        }
        return null;
    }

    public static ViewGroup.LayoutParams getAdMarkLayoutParams() {
        // wrap_content size, placed at the bottom-right through getAdMarkViewPoint.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        return getAdMarkViewPoint(params);
    }

    @Keep
    public static ViewGroup.LayoutParams getSplashAdMarkPoint(int... gravities) {
        // Uses the default 35x14 dp size of the ad-mark view.
        return getSplashAdMarkPoint(new FrameLayout.LayoutParams(SizeUtils.dpToPx(APCore.getContext(), 35), SizeUtils.dpToPx(APCore.getContext(), 14)), gravities);
    }

    @Keep
    public static ViewGroup.LayoutParams getSplashAdMarkPoint(ViewGroup.LayoutParams params, int... gravities) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
        // One gravity is used as given, and two are OR'ed; for example, TOP and LEFT become
        // TOP|LEFT. With zero or more than two values the gravity is left unset.
        if (gravities.length == 1) {
            layoutParams.gravity = gravities[0];
        } else if (gravities.length == 2) {
            layoutParams.gravity = gravities[0] | gravities[1];
        }
        return layoutParams;
    }
}
