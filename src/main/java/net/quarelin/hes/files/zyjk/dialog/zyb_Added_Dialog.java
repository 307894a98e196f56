/*
 * Shows a picker dialog over a tree of entries read from the asset test.json. onCreate builds the
 * adapter and views, parses the file, and then initData flattens the nested "children" arrays
 * under "lala" into TreePoint objects. updateData indexes them by id and sorts them so each parent
 * precedes its children. The same pointList and pointMap objects are handed to TreeAdapter and are
 * only cleared and refilled, never replaced. Typing in the filter box passes the text to the
 * adapter, and choosing an item writes its text and code back to the caller, then closes the
 * dialog.
 */
package net.quarelin.hes.files.zyjk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.files.zyjk.m01_dkgl_zywsyrdw_LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zyb_Added_Dialog extends Dialog {
    private ListView listView;
    private TextView tv_close;
    private EditText et_filter;
    private TreeAdapter adapter;
    private List<TreePoint> pointList = new ArrayList<>();
    private HashMap<String, TreePoint> pointMap = new HashMap<>();
    private JSONObject jsonObject;
    private TextView mtv_v;
    private m01_dkgl_zywsyrdw_LinearLayout Mm01_dkgl_zywsyrdw_linearLayout;
    public zyb_Added_Dialog(Context context, TextView tv_v, m01_dkgl_zywsyrdw_LinearLayout m01_dkgl_zywsyrdw_linearLayout) {
        super(context, R.style.CustomDialogStyle);
        this.mtv_v=tv_v;
        this.Mm01_dkgl_zywsyrdw_linearLayout=m01_dkgl_zywsyrdw_linearLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog; it closes on an item click, or
        // through whatever listener setliebButton installs.
        setCancelable(false);
        setContentView(R.layout.zybyrdw_dialog_m);
        // The adapter must exist before initData runs, because updateData ends by calling
        // notifyDataSetChanged on it.
        adapter = new TreeAdapter(getContext(), pointList, pointMap);//新建适配器
        //实现接口中的点击事件，在点击事件中让对话框消失
        adapter.setOnItemClickListener((clickView, clickText, itemCode) -> {
            // The clicked title goes into the TextView passed to the constructor, and its code is
            // stored on the layout passed with it.
            mtv_v.setText(clickText);
            Mm01_dkgl_zywsyrdw_linearLayout.setINDUSTRY_CODE(itemCode);
            dismiss();
        });
        tv_close=findViewById(R.id.tv_close);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        et_filter = findViewById(R.id.et_filter);
        // If reading or parsing fails, the stack trace is printed and jsonObject stays unset for
        // initData.
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getContext().getAssets().open("test.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();
            inputStreamReader.close();
            jsonObject = new JSONObject(builder.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // The listener needs et_filter, so this call must follow the findViewById calls above.
        addListener();
        initData();
    }

    /**
     * tv_close is only assigned in onCreate, so this works only after the dialog has been created,
     * for example after show().
     */
    public void setliebButton(View.OnClickListener listener){
        tv_close.setOnClickListener(listener);
    }

    /**
     * 从json数据构建节点列表
     */
    private void initData() {
        // Clearing first keeps a rebuild from adding every node twice.
        pointList.clear();
        try {
            //lala为根数组
            JSONArray baseChildren = jsonObject.getJSONArray("lala");
            //主节点
            for (int sk = 0; sk < baseChildren.length(); sk++) {
                // A node with a non-empty "children" array gets flag "0" and its children are
                // walked; a node without children gets "1". Root nodes get parent id "0", which
                // TreeUtils.getLevel treats as level 0. The loop index among siblings is passed
                // last. Every entry at the first three depths must have a "children" array, or a
                // JSONException stops the build.
                if (baseChildren.getJSONObject(sk).getJSONArray("children").length() > 0) {
                    pointList.add(new TreePoint(baseChildren.getJSONObject(sk).getString("id"), baseChildren.getJSONObject(sk).getString("title"), 0 + "", "0", sk));
                    JSONArray secondChildren = baseChildren.getJSONObject(sk).getJSONArray("children");

                    //大类节点
                    for (int j = 0; j < secondChildren.length(); j++) {
                        //如果有子节点（中类节点)则继续
                        if (secondChildren.getJSONObject(j).getJSONArray("children").length() > 0) {
                            pointList.add(new TreePoint(secondChildren.getJSONObject(j).getString("id"), secondChildren.getJSONObject(j).getString("title"), baseChildren.getJSONObject(sk).getString("id"), "0", j));
                            JSONArray threeChildren = secondChildren.getJSONObject(j).getJSONArray("children");
                            //中类节点

                            for (int si = 0; si < threeChildren.length(); si++) {
                                //如果有子节点（小类节点)则继续
                                if (threeChildren.getJSONObject(si).getJSONArray("children").length() > 0) {
                                    pointList.add(new TreePoint(threeChildren.getJSONObject(si).getString("id"), threeChildren.getJSONObject(si).getString("title"), secondChildren.getJSONObject(j).getString("id"), "0", si));
                                    JSONArray fohrChildren = threeChildren.getJSONObject(si).getJSONArray("children");
                                    //小类节点
                                    for (int iss = 0; iss < fohrChildren.length(); iss++) {

                                        // Fourth-depth entries are always added with flag "1", and
                                        // their own "children" are never read.
                                        pointList.add(new TreePoint(fohrChildren.getJSONObject(iss).getString("id"), fohrChildren.getJSONObject(iss).getString("title"), threeChildren.getJSONObject(si).getString("id"), "1", iss));
                                    }
                                } else {
                                    pointList.add(new TreePoint(threeChildren.getJSONObject(si).getString("id"), threeChildren.getJSONObject(si).getString("title"), secondChildren.getJSONObject(j).getString("id"), "1", si));
                                }
                            }
                        } else {
                            pointList.add(new TreePoint(secondChildren.getJSONObject(j).getString("id"), secondChildren.getJSONObject(j).getString("title"), baseChildren.getJSONObject(sk).getString("id"), "1", j));
                        }
                    }
                } else {
                    pointList.add(new TreePoint(baseChildren.getJSONObject(sk).getString("id"), baseChildren.getJSONObject(sk).getString("title"), 0 + "", "1", sk));
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The sort in updateData places nodes by their ancestry and sibling order, so the order
        // left by the shuffle does not decide what is shown.
        Collections.shuffle(pointList);
        updateData();
    }

    public void addListener() {
        //监听过滤输入框
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //按输入内容筛选
            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter(s);
            }
        });
    }

    private void searchAdapter(Editable s) {
        adapter.setKeyword(s.toString());
    }

    /**
     * The map is filled before sorting because the comparator climbs parents through it. A
     * duplicate id keeps the later node.
     */
    private void updateData() {
        for (TreePoint point : pointList) {
            pointMap.put(point.getID(), point);
        }
        /*
            通过下面的代码，对集合进行排序
            TreePoint没有实现Comparator接口，所以通过代码实现集合的排序
            采取递归的思想，逐层的判断父节点
         */
        Collections.sort(pointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint p1, TreePoint p2) {
                // Nodes on the same level with the same parent are ordered by DISPLAY_ORDER, and
                // with different parents by their parents. A deeper node climbs its parents until
                // the levels match, and it sorts after the other node if that node is its parent.
                // Example: root A (order 0) with child A1 and root B (order 1). Comparing A1 with
                // B climbs to compare(A, B), where 0 <= 1 gives -1, so the list reads A, A1, B.
                int p1Level = TreeUtils.getLevel(p1, pointMap);
                int p2Level = TreeUtils.getLevel(p2, pointMap);
                if (p1Level == p2Level) {
                    if (p1.getPARENTID().equals(p2.getPARENTID())) {
                        return p1.getDISPLAY_ORDER() <= p2.getDISPLAY_ORDER() ? -1 : 1;
                    } else {
                        return compare(TreeUtils.getTreePoint(p1.getPARENTID(), pointMap), TreeUtils.getTreePoint(p2.getPARENTID(), pointMap));
                    }
                } else if (p1Level > p2Level) {
                    if (p1.getPARENTID().equals(p2.getID())) {
                        return 1;
                    } else {
                        return compare(TreeUtils.getTreePoint(p1.getPARENTID(), pointMap), p2);
                    }
                } else {
                    if (p2.getPARENTID().equals(p1.getID())) {
                        return -1;
                    } else {
                        return compare(p1, TreeUtils.getTreePoint(p2.getPARENTID(), pointMap));
                    }
                }
            }
        });
        // Tells the list to redraw with the sorted nodes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(): the window is centered at full width with wrapped height,
        // and 20 pixels of horizontal padding on its decor view.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(20, 0, 20, 0);
        getWindow().setAttributes(layoutParams);
    }
}
