/*
 * Formats a view's four margins into one line of text, prints it to standard output and returns
 * it. describeView returns null when the view's layout params carry no margins.
 */
package app.view.debug;

import android.view.View;
import android.view.ViewGroup;

public class MarginDebugger {
	
	public String describeView(View view){
		String describe = null;
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			
			describe = describeMargins(params);
		}
		
		return describe;
	}
	
	public String describeMargins(ViewGroup.MarginLayoutParams params){
		String describe = "margin: left %d, top %d. right %d, bottom %d";
		
		describe = String.format(describe, params.leftMargin,params.topMargin,params.rightMargin,params.bottomMargin);
		
		System.out.println(describe);
		return describe;
	}

}
