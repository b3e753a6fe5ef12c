package com.zaltatia.student.ui.personal;

import android.content.DialogInterface;

final class OrderInfoNegativeListener implements DialogInterface.OnClickListener {

	final OrderInfoActivity activity;
	
	OrderInfoNegativeListener(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OrderInfoActivity.cancelOrder(activity);
	}
}
