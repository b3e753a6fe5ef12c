/*
 * Dialog listener that calls OrderInfoActivity.cancelOrder for any button it is set on; the which
 * argument is never read.
 */
package com.zaltatia.student.ui.personal;

import android.content.DialogInterface;

final class CancelOrderListener implements DialogInterface.OnClickListener {

	final OrderInfoActivity activity;
	
	CancelOrderListener(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OrderInfoActivity.cancelOrder(activity);
	}
}
