/*
 * Listens for incoming SMS while RegisterActivity is resumed and copies a six-digit code from a
 * message by the expected sender into codeInput.
 */
package com.zaltatia.student.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegisterSmsReceiver extends BroadcastReceiver {

    final RegisterActivity activity;

    RegisterSmsReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    // Fills in the 6-digit code from the first matching verification SMS
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The parts arrive as raw PDUs under "pdus", and all of them are converted to
            // SmsMessage before any is examined.
            Object[] smsObjs = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[smsObjs.length];
            for (int i = 0; i < smsObjs.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) smsObjs[i]);
            }
            for (SmsMessage message : messages) {
                String sender = message.getOriginatingAddress();
                // Only addresses ending in this fixed suffix are accepted; every other sender is
                // ignored.
                if (sender.endsWith("840904")) {
                    String body = message.getMessageBody();
                    // The first run of six digits anywhere in the body wins: "your code is 654321"
                    // fills in "654321", and a seven-digit run gives its first six digits. The
                    // return stops any later part from overwriting it.
                    Matcher matcher = Pattern.compile("[0-9]{6}").matcher(body);
                    if (matcher.find()) {
                        activity.codeInput.setText(matcher.group());
                        return;
                    }
                }
            }
        }
    }
}
