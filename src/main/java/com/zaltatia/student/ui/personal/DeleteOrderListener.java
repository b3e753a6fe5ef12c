/*
 * Forwards a press of whichever dialog button it is set on to OrderInfoActivity.deleteOrder,
 * ignoring which button it was.
 */
package com.zaltatia.student.ui.personal;

import android.content.DialogInterface;

final class DeleteOrderListener implements DialogInterface.OnClickListener {

	final OrderInfoActivity activity;
	
	DeleteOrderListener(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OrderInfoActivity.deleteOrder(activity);
	}
}
