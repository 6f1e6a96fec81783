/*
 * Callback contract with lifecycle hooks, attachment to an EmvController with a Context, and
 * methods that return strings, CardInfo lists and byte blocks.
 */
package unionpay.emv;

import android.content.Context;

import java.util.ArrayList;

import card.CardInfo;

public interface EmvCallback {
    void onStart();
    void onFinish();
    void onAttach(EmvController emvController, Context context);
    void onDestroy();

    void reset();
    String fetchPayload(String raw);
    ArrayList<CardInfo> parseRecords(EmvRequest data);
    byte[] encryptBlock(byte[] data, int mode);
}
