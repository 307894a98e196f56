/*
 * Shows a pre-ordered tree of TreePoint nodes as a flat ListView and recomputes the visible rows
 * in showList each time notifyDataSetChanged runs. With an empty keyword, a node is shown when all
 * of its ancestors are expanded. With a keyword, a node is shown when its own name or any
 * descendant's name contains the keyword, whatever the expand state. Tapping a row that has
 * children flips its expand flag on the shared TreePoint and rebuilds the list. Tapping a leaf
 * only reports its name and ID to the listener. The node objects and pointMap are shared with the
 * caller, so expand state survives keyword changes.
 */
package net.quarelin.hes.files.zyjk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quarelin.hes.R;

/**
 * 行业分类树的列表适配器：点击有下级的节点展开/收起，点击叶子节点回调名称和代码。
 * 输入关键字时显示名称含关键字的节点及其上级。
 */
public class TreeAdapter extends BaseAdapter {
    private final Context mcontext;
    /**
     * 已按树的顺序排好的全部节点（与对话框共用）
     */
    private final List<TreePoint> pointList;
    private final HashMap<String, TreePoint> pointMap;
    /**
     * Empty until the first notifyDataSetChanged or setKeyword call, because the constructor does
     * not build it; getCount returns 0 until then.
     */
    private final List<TreePoint> showList = new ArrayList<>();
    private String keyword = "";
    private OnItemClickListener onItemClickListener;

    public TreeAdapter(Context mcontext, List<TreePoint> pointList, HashMap<String, TreePoint> pointMap) {
        this.mcontext = mcontext;
        this.pointList = pointList;
        this.pointMap = pointMap;
    }

    /**
     * 按展开状态或关键字计算要显示的节点
     */
    private void buildShowList() {
        showList.clear();
        // A null or whitespace-only keyword means normal browsing by expand state; for example "
        // " behaves like "".
        if (keyword == null || "".equals(keyword.trim())) {
            for (TreePoint point : pointList) {
                if (isShown(point)) {
                    showList.add(point);
                }
            }
        } else {
            for (TreePoint point : pointList) {
                if (matchSelfOrChild(point)) {
                    showList.add(point);
                }
            }
        }
    }

    /**
     * 根节点总显示，其他节点在所有上级都展开时显示
     */
    private boolean isShown(TreePoint point) {
        // Walks up through pointMap until getTreePoint returns null, so a single collapsed
        // ancestor anywhere above hides the node.
        TreePoint parent = TreeUtils.getTreePoint(point.getPARENTID(), pointMap);
        while (parent != null) {
            if (!parent.isExpand()) {
                return false;
            }
            parent = TreeUtils.getTreePoint(parent.getPARENTID(), pointMap);
        }
        return true;
    }

    /**
     * 节点名称含关键字，或其下级有名称含关键字的节点
     */
    private boolean matchSelfOrChild(TreePoint point) {
        if (point.getNNAME() != null && point.getNNAME().contains(keyword)) {
            return true;
        }
        // Scans the whole list for children and recurses, so a parent row stays visible in search
        // mode when any descendant at any depth matches. A match's own children are shown only if
        // they match too.
        for (TreePoint child : pointList) {
            if (point.getID().equals(child.getPARENTID()) && matchSelfOrChild(child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding here keeps showList in step with every refresh, including the one fired from
        // a row click.
        buildShowList();
        super.notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.zyb_tree_item, parent, false);
        }
        final TreePoint point = showList.get(position);
        TextView text = convertView.findViewById(R.id.tree_item_text);
        int level = TreeUtils.getLevel(point, pointMap);
        // Indents by depth: level 0 gets 30 px of left padding and level 2 gets 30 + 2 × 40 = 110
        // px.
        text.setPadding(30 + level * 40, text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());
        if ("1".equals(point.getISLEAF())) {
            text.setText(point.getNNAME());
        } else {
            text.setText((point.isExpand() ? "－ " : "＋ ") + point.getNNAME());
        }
        // The listener is replaced on every bind; otherwise a recycled row would keep the node of
        // an earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(point.getISLEAF())) {
                    // Leaves pass their name and ID as text and code; with no listener set, a leaf
                    // tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, point.getNNAME(), point.getID());
                    }
                } else {
                    point.setExpand(!point.isExpand());
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 叶子节点点击回调：视图、名称、代码
     */
    public interface OnItemClickListener {
        void onClick(View view, String text, String code);
    }
}
