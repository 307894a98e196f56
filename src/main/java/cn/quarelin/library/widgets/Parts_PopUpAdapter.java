/*
 * Shows one level of a cascading pop-up menu built from the JSON "item" array, where each entry
 * has an id, key, value, parent and a comma-separated cid list of child ids. A level-1 adapter
 * opens its children in mRecyclerView2 at level 2, and level 2 opens its children in
 * mRecyclerView3 at level 3. Picking an entry whose cid is empty writes its key to the chip and
 * records value and parent in the owner's hashMapOfItemValue. It then reports every recorded pick
 * through the owner's callback.
 */
package cn.quarelin.library.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.quarelin.library.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
class Parts_PopUpAdapter extends RecyclerView.Adapter<Parts_PopUpAdapter_Holder> {
    private final Context mContext;
    /**
     * Ids of the entries shown at this level; one row per id.
     */
    private final String[] mDatas;
    private final android.widget.CompoundButton mChip;
    private final RecyclerView mRecyclerView2;
    private final RecyclerView mRecyclerView3;
    private final String mJson;
    /**
     * Menu level: 1 fills mRecyclerView2 on click, any other value fills mRecyclerView3.
     */
    private final int mFlag;
    private final LayoutInflater inflater;
    private final JSONArray jsonArray;
    /**
     * Last clicked row at each level, kept so its grey highlight can be reset on the next click
     * within this adapter.
     */
    private TextView tempTV1;
    private TextView tempTV2;
    private final M_PopUpMenuView mOwner;

    /**
     * Throws JSONException when the json has no "item" array, so the caller must handle it.
     */
    Parts_PopUpAdapter(
            Context context,
            CompoundButton m_chip,
            RecyclerView recyclerView2,
            RecyclerView recyclerView3,
            String[] message,//cid列表
            String json,
            int flag,
            M_PopUpMenuView owner) throws JSONException {
        mContext = context;
        mDatas = message;
        mChip = m_chip;
        mRecyclerView2 = recyclerView2;
        mRecyclerView3 = recyclerView3;
        mJson = json;
        mFlag = flag;
        mOwner = owner;
        inflater = LayoutInflater.from(mContext);//加载本地xml布局
        jsonArray = new JSONObject(json).getJSONArray("item");//取键"item"的值
    }

    @Override
    public Parts_PopUpAdapter_Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.parts_popup_item, viewGroup, false);
        return new Parts_PopUpAdapter_Holder(view);
    }

    @Override
    public void onBindViewHolder(Parts_PopUpAdapter_Holder viewHolder, int position) {
        // All rows are parsed again on every bind, although only the entry at position is used
        // below.
        final String[] keys = new String[mDatas.length];//key
        final String[] cids = new String[mDatas.length];//cid
        final String[] values = new String[mDatas.length];//value
        final String[] parents = new String[mDatas.length];//parent
        //解析数据
        try {
            for (int i = 0; i < mDatas.length; i++) {//遍历接收过来的cid列表
                for (int j = 0; j < jsonArray.length(); j++) {//遍历json数据
                    // The inner loop does not stop on a match, so if ids repeat, the last matching
                    // entry wins.
                    if (mDatas[i].equals(jsonArray.getJSONObject(j).optString("id"))) {//json数据中寻找对应的子项
                        keys[i] = jsonArray.getJSONObject(j).optString("key");//key列表
                        cids[i] = jsonArray.getJSONObject(j).optString("cid");//cid列表
                        values[i] = jsonArray.getJSONObject(j).optString("value");//value列表
                        parents[i] = jsonArray.getJSONObject(j).optString("parent");//parent列表
                    }
                }
            }
        } catch (Exception e) {
            // On a parse failure the row is left unbound and the error text is shown as a toast.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        viewHolder.tv.setText(keys[position]);
        //cid为空表示末级项,点击即选中;否则点击展开下一级
        if (cids[position].isEmpty()) {
            // Clears any arrow left on a recycled view that last showed a branch row.
            viewHolder.tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChip.setText(keys[position]);
                    mChip.setTextColor(mContext.getColor(R.color.colorAccent));
                    mChip.setChecked(false);
                    // Example: chip id 7 picking key "Red" with value 5 and parent "color" stores
                    // "7,Red" → "5,color". Because the key includes the chip text, an earlier pick
                    // on the same chip with other text stays in the map.
                    mOwner.hashMapOfItemValue.put(mChip.getId() + "," + mChip.getText().toString(), values[position] + "," + parents[position]);//键:id+文本,值:value+parent

                    if (mOwner.m_callable != null) {
                        //拼接为 "parent":"value" 形式
                        final StringBuilder tempBuilder = new StringBuilder();
                        // Each stored "value,parent" is split on the comma, so the example entry
                        // yields "color":"5",.
                        for (final String key : mOwner.hashMapOfItemValue.keySet()) {
                            String[] temp = Objects.requireNonNull(mOwner.hashMapOfItemValue.get(key)).split(",");
                            tempBuilder.append(String.format("\"%1$s\":\"%2$s\",", temp[1], temp[0]));
                        }

                        // The map was just given an entry, so the builder is never empty and
                        // dropping its last character removes only the trailing comma.
                        mOwner.m_callable.CallBack(tempBuilder.substring(0, tempBuilder.length() - 1));
                    }
                }
            });
        } else {
            viewHolder.tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.vector_arrow_right), null);
            viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Before a new child level is shown, the previously highlighted row goes
                        // back to the normal background.
                        if (mFlag == 1) {
                            if (tempTV1 != null) {
                                tempTV1.setBackgroundColor(mContext.getColor(R.color.colorPrimaryBackground));
                            }
                            tempTV1 = (TextView) v;//记录当前点击项
                            v.setBackgroundColor(mContext.getColor(R.color.colorPrimaryBackgroundGrey));
                            // The new level-2 adapter gets a null mRecyclerView2, and
                            // mRecyclerView3 is hidden so that a stale level 3 from an earlier
                            // branch disappears.
                            mRecyclerView2.setAdapter(new Parts_PopUpAdapter(mContext, mChip, null, mRecyclerView3, cids[position].split(","), mJson, 2, mOwner));
                            mRecyclerView2.setVisibility(View.VISIBLE);
                            mRecyclerView3.setVisibility(View.GONE);
                        } else {
                            if (tempTV2 != null) {
                                tempTV2.setBackgroundColor(mContext.getColor(R.color.colorPrimaryBackground));
                            }
                            tempTV2 = (TextView) v;
                            v.setBackgroundColor(mContext.getColor(R.color.colorPrimaryBackgroundGrey));
                            // The level-3 adapter gets null for both child lists.
                            mRecyclerView3.setAdapter(new Parts_PopUpAdapter(mContext, mChip, null, null, cids[position].split(","), mJson, 3, mOwner));
                            mRecyclerView3.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per id passed in, whether or not a matching JSON entry was found.
        return mDatas.length;
    }
}
