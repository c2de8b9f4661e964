package com.lanneria.sepatuindonesia.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

/**
 * Static-only helper that opens the system share chooser for one image.
 */
public class ShareHelper {

	public static final String NAME = "FacebookHelper";	
	
	/**
	 * The same subject string goes into title, subject and body text, so each target app picks
	 * whichever extra it reads. Any failure, such as no activity to handle the chooser, is logged
	 * and not rethrown.
	 */
	public static void share(Uri uri, String subject, Context context) {	
		try{
			Intent intent = new Intent(Intent.ACTION_SEND);				
			// The wildcard image type lets the chooser offer every app that accepts images,
			// whatever the actual format behind the uri.
			intent.setType("image/*");	
			intent.putExtra(Intent.EXTRA_STREAM, uri);	
			intent.putExtra(Intent.EXTRA_TITLE , subject);	
			intent.putExtra(Intent.EXTRA_SUBJECT , subject);	
			intent.putExtra(Intent.EXTRA_TEXT, subject);	
			context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_listing)));
		}
		catch (Exception e) {
    		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME,"share facebook", e));			
		}
	}
}
