/*
 * Builds one text value from the labels of a group of checkboxes. Each box except the last two
 * gets a listener that appends a prefixed copy of its label when checked and cuts that copy out
 * when unchecked. The caller reads the collected text through getIllegalResult.
 */
package net.quarelin.hes.core;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxProcessor {
	private CheckBox cb;
	private CheckBox cb_jycx;
	private CheckBox cb_ybcx;
	private StringBuffer sb;
	public CheckBoxProcessor(CheckBox[] cbs,int type){
		// Only type 1 wires the listeners and creates the buffer; for any other type sb stays
		// null.
		if(type==1){
			processIllegal(cbs);
		}
	}
	// The last two boxes are cleared whenever any of the others changes
	private void processIllegal(CheckBox[] illegalCBs){
		sb = new StringBuffer();
		cb_jycx = illegalCBs[illegalCBs.length-2];
		cb_ybcx = illegalCBs[illegalCBs.length-1];
		for(int i=0;i<illegalCBs.length-2;i++){
			cb = illegalCBs[i];
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						sb.append("\ufffd?");
						sb.append(buttonView.getText().toString());
					}else{
						sb.delete(sb.indexOf("\ufffd?"+buttonView.getText().toString()),
								sb.indexOf("\ufffd?"+buttonView.getText().toString())+("\ufffd?"+buttonView.getText().toString()).length());
					}
					cb_jycx.setChecked(false);
					cb_ybcx.setChecked(false);
				}
			});
		}
	}
	public String getIllegalResult(){
		// An empty buffer gives an empty string; otherwise the first character of the buffer is
		// dropped before returning.
		return sb.length()==0 ? "" : sb.substring(1).toString();
	}
}
