/*
 * A progress dialog that shows an indeterminate spinner from the loader layout, tinted opaque
 * light grey, and forwards the back key to the host activity.
 */
package in.freecharge.checkout.android.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import in.freecharge.checkout.android.R$id;
import in.freecharge.checkout.android.R$layout;

/*
 * Custom AlertDialog that is used to display progress
 */
public class SdkProgressDialog extends AlertDialog {
	private Activity mContext;
	private ProgressBar mProgress;
	
	public SdkProgressDialog(Context context){
		super(context);
		// The context must be an Activity; any other context throws ClassCastException here, as in
		// the themed constructor.
		this.mContext = (Activity) context;
	}

	public SdkProgressDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = (Activity) context;
	}

	@Override
	public void onBackPressed(){
		// Runs the activity's own back handling instead of Dialog's default back handling, which
		// would cancel the dialog.
		mContext.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R$layout.loader_layout);
		mProgress = (ProgressBar) findViewById(R$id.progressBar);
		mProgress.getIndeterminateDrawable().setColorFilter(0xFFCCCCCC,PorterDuff.Mode.SRC_IN);
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
}
