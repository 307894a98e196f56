/*
 * Shows a list of VerificationCartridgeDate entries as rows, one row per entry. The adapter keeps
 * the list it is given by reference and reads it on each call. getView fetches the entry through
 * getItem and sets the unit type text. It then uses the entry's boolean state to choose the status
 * icon and whether the tips text shows.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;

public class VerificationCartridgeMyListAdapter extends BaseAdapter {

    private List<VerificationCartridgeDate>mVerificationCartridgeDate;
    private LayoutInflater inflater;
    public VerificationCartridgeMyListAdapter(List<VerificationCartridgeDate>mVerificationCartridgeDate,
                                              Context context){
        this.mVerificationCartridgeDate=mVerificationCartridgeDate;
        this.inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return mVerificationCartridgeDate==null?0:mVerificationCartridgeDate.size();
    }

    @Override
    public Object getItem(int position) {
        return mVerificationCartridgeDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and any recycled convertView passed in is replaced.
        convertView=inflater.inflate(R.layout.verificationcartridgemylistadapter,null);
        VerificationCartridgeDate model=(VerificationCartridgeDate)getItem(position);

        ImageView state = convertView.findViewById(R.id.verificationcartridgemylistadapter_state);
        TextView unittype = convertView.findViewById(R.id.verificationcartridgemylistadapter_unittype);
        TextView tips= convertView.findViewById(R.id.verificationcartridgemylistadapter_tips);

        unittype.setText(model.getUnittype());

        // True shows the success icon and hides the tips text; false shows the fail icon and makes
        // the tips visible.
        if (model.getState()){
            state.setImageResource(R.mipmap.success);
            tips.setVisibility(View.GONE);
        }else {
            state.setImageResource(R.mipmap.fail);
            tips.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
