/*
 * Forwards every broadcast it receives to a PurchaseListener. It does not check the intent action,
 * so it should be registered with a filter for PURCHASES_UPDATED_ACTION.
 */
package com.torrorex.photo.editor.donate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public static final String PURCHASES_UPDATED_ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    public interface PurchaseListener{
        public void onPurchasesUpdated();
    }

    private final PurchaseListener listener;

    public IabBroadcastReceiver(PurchaseListener listener){
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the broadcast is ignored.
        if(listener != null){
            listener.onPurchasesUpdated();
        }
    }
}
