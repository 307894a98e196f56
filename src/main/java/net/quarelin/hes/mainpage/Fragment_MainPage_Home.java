/*
 * Builds the main page from the JSON array text held in Login.MainPage. Each top-level entry
 * becomes a module with a name, an icon string and a list of ActionIcon shortcuts made from its
 * children (icon, name, href), and the modules are added to ActionHomeItemLayout in array order.
 * The toolbar title is then chosen from Login.LAYER. A JSONException stops the build where it
 * occurs: modules already added stay on screen and the title is not set.
 */
package net.quarelin.hes.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quarelin.library.framework.M_BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.home.ActionHomeItemLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.home.ActionIcon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MainPage_Home extends M_BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_page_home, container, false);/*1.加载视图*/

        TextView toolbar = (TextView) view.findViewById(R.id.toolbar);
        ActionHomeItemLayout layout = (ActionHomeItemLayout) view.findViewById(R.id.homeItemLayout);

        String layer = Login.LAYER;//2.获取当前登录用户级别

        List<String> nameList = new ArrayList<>();//主页模块名称集合
        List<String> iconList = new ArrayList<>();//主页模块对应图标集合
        List<String> childrenList = new ArrayList<>();//主页对应模块其他信息集合

        try {
            // Each entry must have name, icon and children keys, because getString throws on a
            // missing key. children is read as text and parsed again below as a JSON array.
            JSONArray nameArray = new JSONArray(Login.MainPage);/*3.获取主页模块信息*/
            //初始化模块名称、模块图标、模块其他信息
            for (int i = 0; i < nameArray.length(); i++) {
                JSONObject jsonObject = nameArray.getJSONObject(i);
                nameList.add(jsonObject.getString("name"));
                iconList.add(jsonObject.getString("icon"));
                childrenList.add(jsonObject.getString("children"));
            }

            List<Map<String, Object>> dataList = new ArrayList<>();
            //封装到ActionIcon
            for (int i = 0; i < nameList.size(); i++) {
                // Each child object needs icon, name and href. For example, a children array of 3
                // objects gives a funList of 3 ActionIcons for that module.
                JSONArray funArray = new JSONArray(childrenList.get(i).toString());
                List<ActionIcon> funList = new ArrayList<>();
                for (int j = 0; j < funArray.length(); j++) {
                    funList.add(new ActionIcon(
                            funArray.getJSONObject(j).getString("icon"),
                            funArray.getJSONObject(j).getString("name"),
                            funArray.getJSONObject(j).getString("href")));
                }
                Map<String, Object> map = new HashMap<>();
                // The key spelled "moduleLsit" must match the lookup in the next loop exactly, or
                // the cast there gets null.
                map.put("moduleLsit", funList);
                map.put("moduleName", nameList.get(i));
                map.put("moduleDrawable", iconList.get(i));
                dataList.add(map);
            }

            //封装
            for (int i = 0; i < dataList.size(); i++) {
                // Rebuilds each module's shortcuts as new ActionIcon objects from the stored ones'
                // getters, then adds one module per dataList entry to the layout with its name and
                // icon string.
                ArrayList<ActionIcon> list = new ArrayList<>();
                List<ActionIcon> moduleLsit = (List<ActionIcon>) dataList.get(i).get("moduleLsit");
                for (int j = 0; j < moduleLsit.size(); j++) {
                    list.add(new ActionIcon(moduleLsit.get(j).getiId(),
                            moduleLsit.get(j).getiName(), moduleLsit.get(j).getActivity()));
                }
                String nameDate = (String) dataList.get(i).get("moduleName");
                String iconDate = (String) dataList.get(i).get("moduleDrawable");
                layout.SetModule(list, nameDate, iconDate, getActivity());
            }

            // Unknown levels keep the default title
            int LayerLogin = -1;
            // Maps the login level to a title index, from "5" to 0 (村版) up to "1" to 4 (省版). For
            // example, LAYER "3" gives 2 and the 区县版 title.
            switch (layer) {
                case "5":
                    LayerLogin = 0;
                    break;
                case "4":
                    LayerLogin = 1;
                    break;
                case "3":
                    LayerLogin = 2;
                    break;
                case "2":
                    LayerLogin = 3;
                    break;
                case "1":
                    LayerLogin = 4;
                    break;
            }
            switch (LayerLogin) {
                case 0:
                    toolbar.setText("湖南省卫监综合执法平台(村版)");
                    break;
                case 1:
                    toolbar.setText("湖南省卫监综合执法平台(乡镇版)");
                    break;
                case 2:
                    toolbar.setText("湖南省卫监综合执法平台(区县版)");
                    break;
                case 3:
                    toolbar.setText("湖南省卫监综合执法平台(市州版)");
                    break;
                case 4:
                    toolbar.setText("湖南省卫监综合执法平台(省版)");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

}
