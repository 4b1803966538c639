package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the store's in-app billing, which is not rebuilt here. It answers unpaid: code 0
 * and no owned item, and a purchase request buys nothing. Only a test's own call to
 * setOwnedItems gives it owned items.
 */
public class InAppBilling {

    private static final ArrayList<String> ownedItems = new ArrayList<>();

    /** The owned items, in the answer's form: RESPONSE_CODE and INAPP_PURCHASE_ITEM_LIST. */
    public static Bundle getPurchases() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedItems));
        return answer;
    }

    /** Buys nothing: answers the item only when it is owned already, else null. */
    public static String purchase(String itemId) {
        return ownedItems.contains(itemId) ? itemId : null;
    }

    /** For tests only. */
    public static void setOwnedItems(String... itemIds) {
        ownedItems.clear();
        ownedItems.addAll(Arrays.asList(itemIds));
    }
}
