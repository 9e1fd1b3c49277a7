/*
 * Shows a modal permission prompt built from the dialog_permissions layout. The constructor finds
 * the views and wires both buttons to forward clicks to whichever OnClickBottomListener is set at
 * click time. The setters return the dialog, so they can be chained before show(). Clicks do not
 * dismiss the dialog themselves, so the listener must do that.
 */
package com.ss.fire.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.fire.R;

/**
 * 权限提示框: title, image, message and one or two buttons.
 */
public class PermissionsDialog extends Dialog {
    public TextView titleTv;
    public TextView messageTv;
    public ImageView imageIv;
    public Button positiveBn;
    public Button negtiveBn;
    public OnClickBottomListener onClickBottomListener;

    public PermissionsDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_permissions);
        // Only outside touches are blocked; the back key can still cancel the dialog, since it
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.permissions_title);
        messageTv = findViewById(R.id.permissions_message);
        imageIv = findViewById(R.id.permissions_image);
        positiveBn = findViewById(R.id.permissions_positive);
        negtiveBn = findViewById(R.id.permissions_negtive);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set or replaced after
                // construction; with none set, clicks do nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    public PermissionsDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public PermissionsDialog setImageResId(int imageResId) {
        imageIv.setImageResource(imageResId);
        // The image is made visible only here, so without this call it keeps whatever visibility
        // the layout gives it.
        imageIv.setVisibility(View.VISIBLE);
        return this;
    }

    public PermissionsDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * Single: only the positive button is shown.
     */
    public PermissionsDialog setSingle(boolean single) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        negtiveBn.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public PermissionsDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    /**
     * Both callbacks come from the buttons' click listeners, so they run on the main thread.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
