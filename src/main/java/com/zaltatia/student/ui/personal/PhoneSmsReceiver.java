/*
 * Listens for incoming SMS while the phone-change screen registers it and copies a six-digit code
 * from a message whose sender ends in a fixed suffix into the activity's code input.
 */
package com.zaltatia.student.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhoneSmsReceiver extends BroadcastReceiver {
	final ModifyPhoneActivity activity;

	PhoneSmsReceiver(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	// Fills in the six-digit verification code from an incoming SMS of the service number.
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The raw PDUs of one received broadcast; a long SMS can arrive as several parts, each
			// decoded separately below.
			Object[] pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] messages = new SmsMessage[pdus.length];
			for (int i = 0; i < pdus.length; i++) {
				byte[] pdu = (byte[]) pdus[i];
				messages[i] = SmsMessage.createFromPdu(pdu);
			}
			for (SmsMessage message : messages) {
				// Messages from any other sender are ignored.
				if (message.getOriginatingAddress().endsWith("840904")) {
					String body = message.getMessageBody();
					// Takes the first run of six digits: "code 123456, valid 5 minutes" gives
					// "123456", and a longer run such as 12345678 gives its first six digits
					// "123456".
					Pattern p = Pattern.compile("[0-9]{6}");
					Matcher m = p.matcher(body);
					if (m.find()) {
						activity.codeInput.setText(m.group());
						// Stops at the first matching message, so only one code is filled in per
						// broadcast.
						break;
					}
				}
			}
		}
	}
}
