package com.zaltatia.student.ui.personal;

import android.content.DialogInterface;

final class OrderInfoPositiveListener implements DialogInterface.OnClickListener {

	final OrderInfoActivity activity;
	
	OrderInfoPositiveListener(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		OrderInfoActivity.deleteOrder(activity);
	}
}
